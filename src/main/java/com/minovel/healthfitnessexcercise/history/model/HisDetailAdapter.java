/*
 * List adapter with one row per tracked workout: title, duration and start time, the last two
 * formatted by TrackWorkoutItem itself. His30DayDetail fills it through setDatas before attaching
 * it to its ListView.
 */
package com.minovel.healthfitnessexcercise.history.model;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.untils.TrackWorkoutItem;

import java.util.ArrayList;
import java.util.List;

public class HisDetailAdapter extends BaseAdapter {
    Context mContext;
    public List<TrackWorkoutItem> datas =new ArrayList<>();

    public void setDatas(List<TrackWorkoutItem> datas) {
        // Clears and copies so the adapter owns its list; a null argument would make addAll throw.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public HisDetailAdapter(Context context){
        this.mContext=context;
    }
    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public TrackWorkoutItem getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the data is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.srk_his_tracker_item_layout,null);
        TextView txtTimeStart=(TextView)view.findViewById(R.id.txt_start_time);
        TextView txtDuration=(TextView)view.findViewById(R.id.txt_duration);
        TextView txtTittle=(TextView)view.findViewById(R.id.txt_title);
        txtTittle.setText(datas.get(position).titleWorkouts);
        // Only the labels are added here; TrackWorkoutItem builds the duration and start-time
        // text.
        txtDuration.setText("Duration: "+datas.get(position).getDuration());
        txtTimeStart.setText("Start from: "+datas.get(position).startTimeToString());
        return view;
    }
}
