/*
 * Grid adapter for recent-day history where each position holds a flag for whether that day was
 * completed, shown as a done or not-yet icon with a day label. Position 0 is yesterday and
 * position n is n+1 days before today. His30DayDetail uses the same offset, so a tapped cell opens
 * the matching day. Taps are forwarded to the owning His30DayStatus.
 */
package com.minovel.healthfitnessexcercise.history.model;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.history.view.His30DayStatus;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DayStatusAdapter extends RecyclerView.Adapter<DayStatusAdapter.ViewHolder>{
    List<Boolean> datas=new ArrayList<>();
    His30DayStatus mView;
    public void setDatas(List<Boolean> datas) {
        // The contents are replaced rather than the reference, so the adapter keeps its own list;
        // then every cell is redrawn.
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }
    public DayStatusAdapter(His30DayStatus context){
        this.mView=context;
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.srk_status_30day_layout_item,null));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The Boolean is unboxed here, so a null entry would throw.
        if (datas.get(position))
            holder.mImageView.setImageResource(R.drawable.ic_done);
        else holder.mImageView.setImageResource(R.drawable.ic_yet);
        holder.mDayName.setText(getNameMonth(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the raw position is passed on; showDetail turns it back into a day using
                // the same offset.
                mView.showDetail(position);
            }
        });

    }

    @SuppressLint("WrongConstant")
    String getNameMonth(int positon){
        Calendar calendar= Calendar.getInstance();
        // Subtracts position+1 days: position 0 gives yesterday and position 29 gives thirty days
        // ago.
        calendar.add(Calendar.DAY_OF_MONTH,-(positon+1));
        // Formats as a two-digit day and a short month name in the default locale.
        DateFormat dateFormat=new SimpleDateFormat("dd/MMM");
        return  dateFormat.format(calendar.getTimeInMillis());
    }
    @Override
    public int getItemCount() {
        return datas.size();
    }
    class ViewHolder extends RecyclerView.ViewHolder{
        TextView mDayName;
        ImageView mImageView;
        public ViewHolder(View itemView) {
            super(itemView);
            mImageView=(ImageView)itemView.findViewById(R.id.img_day);
            mDayName=(TextView)itemView.findViewById(R.id.txt_status_day);

        }
    }
}
