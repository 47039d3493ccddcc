/*
 * Shows the exercises of one day's workout as an expandable list: each exercise is a numbered
 * group row with its name and time. Under each group sits exactly one child row, with the
 * exercise's animated image and a button for its description. Group and child both read the same
 * exerciseItemList entry by group position. The child's button calls back into the hosting
 * Srk_DoExerciseActivity, which is why the adapter holds that activity type instead of a plain
 * Context.
 */
package com.minovel.healthfitnessexcercise.doexercise.model;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.doexercise.view.Srk_DoExerciseActivity;
import com.minovel.healthfitnessexcercise.untils.DayExerciseItem;
import com.minovel.healthfitnessexcercise.untils.ExerciseItem;

public class Srk_ExerciseListPreAdapter extends BaseExpandableListAdapter{
    DayExerciseItem datas;
    Srk_DoExerciseActivity mContext;


    public Srk_ExerciseListPreAdapter(Srk_DoExerciseActivity context, DayExerciseItem datas){
        this.mContext=context;
        this.datas=datas;
    }
    @Override
    public int getGroupCount() {
        return datas.exerciseItemList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every exercise has a single child: the detail panel for that same exercise.
        return 1;
    }

    @Override
    public ExerciseItem getGroup(int groupPosition) {
        return datas.exerciseItemList.get(groupPosition);
    }

    @Override
    public ExerciseItem getChild(int groupPosition, int childPosition) {
        // The child is the group's own item; childPosition is ignored because it can only be 0.
        return datas.exerciseItemList.get(groupPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // With one child per group this is always 0, which is acceptable only because hasStableIds
        // reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view=  LayoutInflater.from(mContext).inflate(R.layout.srk_exercise_list_pre_item,null);
        TextView txtName= (TextView) view.findViewById(R.id.txt_name_exercise_item);
        TextView txtTime= (TextView) view.findViewById(R.id.txt_exercise_time);
        TextView txtSTT= (TextView) view.findViewById(R.id.txt_stt);
        // Rows are numbered from 1, so group 0 shows "1".
        txtSTT.setText((groupPosition+1)+"");
        txtName.setText(getGroup(groupPosition).name+"");
        // The "s" suffix is added only when isRealTimePlay is true, so a time of 30 shows "30s",
        // otherwise just "30".
        txtTime.setText(getGroup(groupPosition).time+""+ (getGroup(groupPosition).isRealTimePlay?"s":""));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.srk_exercise_child_item_layout, null);
        ImageView imgShowDescription = (ImageView) view.findViewById(R.id.img_description);
        ImageView imgShowEx = (ImageView) view.findViewById(R.id.img_exercise_show);
        String path="g";

        Glide.with(mContext).load("file:///android_asset/img/"+path+getGroup(groupPosition).image+".gif").into(imgShowEx);
        imgShowDescription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up again at click time from the captured group position, and
                // its description is handed to the activity to display.
                mContext.showDescription(getGroup(groupPosition).description);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }
}
