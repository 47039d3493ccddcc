/*
 * Shows daily workout categories as image rows, each with a name in a custom font and a background
 * image that Glide loads from the assets folder. A tap hands the item's begin value, not its row
 * position, to the IDailyCategoryWorkoutView, which uses it as the plan index to start.
 */
package com.minovel.healthfitnessexcercise.mainplan.model;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.mainplan.view.IDailyCategoryWorkoutView;

import java.util.ArrayList;
import java.util.List;

public class DailyCategoryAdapter extends RecyclerView.Adapter<DailyCategoryAdapter.DailyViewHolder> {
    List<CategoryWorkoutItem> datas = new ArrayList<CategoryWorkoutItem>();
    IDailyCategoryWorkoutView mView;
    Context mContext;

    public DailyCategoryAdapter(IDailyCategoryWorkoutView mView) {
        this.mView = mView;
    }

    /**
     * Replaces the rows with a copy of the given list and then redraws them all, so it works after
     * the adapter is already attached.
     */
    public void setDatas(List<CategoryWorkoutItem> datas) {
        this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.srk_daily_workout_category_item_layout, null);
        // Kept for loading the font and images at bind time. It is set before any bind, because
        // RecyclerView creates a holder before binding it.
        mContext = parent.getContext();
        return new DailyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyViewHolder holder, final int position) {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.fitCenter().centerCrop();
        // The font is loaded from assets on every bind of a row.
        holder.mName.setTypeface(Typeface.createFromAsset(mContext.getAssets(), "fonts/gothampro.OTF"));
        holder.mName.setText(datas.get(position).name);
        Glide.with(mContext).load("file:///android_asset/" + datas.get(position).icon).apply(requestOptions).into(holder.mIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads begin when the click happens, using the position captured at bind. For
                // example, an item with begin 4 asks the view for plan 4.
                mView.showDailyPlan(datas.get(position).begin);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class DailyViewHolder extends RecyclerView.ViewHolder {
        ImageView mIcon;
        TextView mName;

        public DailyViewHolder(View itemView) {
            super(itemView);
            mIcon = (ImageView) itemView.findViewById(R.id.img_background_daily);
            mName = (TextView) itemView.findViewById(R.id.txt_daily_name);
        }
    }
}
