/*
 * Shows workout categories as rows in a RecyclerView. Each row has a name in a custom font, an
 * icon loaded by Glide from the app assets, and three donut rings with stored progress for the
 * category's beginner, medium and hard plans. setDatas copies the rows in. The context and
 * preference helper are captured when a row view is created and reused by every bind. A row tap
 * reports its adapter position to the ICategoryWorkoutView, which decides what to show.
 */
package com.minovel.healthfitnessexcercise.mainplan.model;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.mainplan.view.ICategoryWorkoutView;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;

import java.util.ArrayList;
import java.util.List;

public class CategoryWorkoutAdapter extends RecyclerView.Adapter<CategoryWorkoutAdapter.CategoryViewHolder> {
    /**
     * The adapter owns this copy, and setDatas replaces its contents, so later changes to the
     * caller's list do not appear here.
     */
    List<CategoryWorkoutItem> datas = new ArrayList<CategoryWorkoutItem>();
    ICategoryWorkoutView mView;
    /**
     * Set in onCreateViewHolder. RecyclerView creates a holder before it binds one, so
     * onBindViewHolder can rely on this and mySharePreference being set.
     */
    Context mContext;
    MySharePreference mySharePreference;

    public CategoryWorkoutAdapter(ICategoryWorkoutView mView) {
        this.mView = mView;
    }

    /**
     * Clears and then copies, so calling it again replaces the rows rather than appending to them.
     */
    public void setDatas(List<CategoryWorkoutItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.srk_workout_category_item_layout, null);
        mContext = parent.getContext();
        mySharePreference = new MySharePreference(mContext);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        // In Glide a later transformation replaces an earlier one, so centerCrop decides the
        // result: the icon fills the view and any overflow is cropped.
        requestOptions.fitCenter().centerCrop();
        holder.mWorkoutNameTxt.setText(datas.get(position).name);
        holder.mWorkoutNameTxt.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/gothampro.OTF"));
        Glide.with(mContext).load("file:///android_asset/" + datas.get(position).icon).apply(requestOptions).into(holder.mIconImg);
        // With a max of 100, each ring fills in proportion to its stored value, so 25 draws a
        // quarter ring.
        holder.mBeginProgress.setMax(100);
        holder.mMediumProgress.setMax(100);
        holder.mHardProgress.setMax(100);
        // The item's begin, medium and hard fields are passed as plan ids to the preference
        // lookup, so each ring shows the saved progress of that plan id.
        holder.mBeginProgress.setProgress(mySharePreference.getProgressOfPlan(datas.get(position).begin));
        holder.mMediumProgress.setProgress(mySharePreference.getProgressOfPlan(datas.get(position).medium));
        holder.mHardProgress.setProgress(mySharePreference.getProgressOfPlan(datas.get(position).hard));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is captured when the row is bound, and the view turns it into plan
                // ids itself.
                mView.showPlanId(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the row's child views once per inflated row, so binds only set content.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        DonutProgress mBeginProgress;
        DonutProgress mMediumProgress;
        DonutProgress mHardProgress;
        ImageView mIconImg;
        TextView mWorkoutNameTxt;
        LinearLayout mBGLayout;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mIconImg = (ImageView) itemView.findViewById(R.id.img_icon_workout_category);
            mWorkoutNameTxt = (TextView) itemView.findViewById(R.id.txt_workout_category);
            mBGLayout = (LinearLayout) itemView.findViewById(R.id.category_bg_ly);
            mBeginProgress = (DonutProgress) itemView.findViewById(R.id.prg_begin);
            mMediumProgress = (DonutProgress) itemView.findViewById(R.id.prg_medium);
            mHardProgress = (DonutProgress) itemView.findViewById(R.id.prg_hard);
        }
    }
}
