/*
 * Supplies the rows of a fixed 30-day plan list to a RecyclerView. Each row shows a one-based day
 * label and a donut progress read from mProgressList; a full day shows a check icon instead, and a
 * day without exercises shows a coffee icon. The row at currentPosition gets the highlighted
 * background and a looping animation built by setAnimation. Each setter copies its input and calls
 * notifyDataSetChanged so every row rebinds, and a tap on a row passes its position to the
 * IDayPlanWorkoutView.
 */
package com.minovel.healthfitnessexcercise.dayplan.model;

import android.annotation.SuppressLint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.dayplan.view.IDayPlanWorkoutView;
import com.minovel.healthfitnessexcercise.untils.DayExerciseItem;

import java.util.ArrayList;
import java.util.List;

public class Srk_DayPlanAdapter extends RecyclerView.Adapter<Srk_DayPlanAdapter.ViewHolder> {
    /**
     * Receives the position of each tapped row.
     */
    IDayPlanWorkoutView mView;

    /**
     * Per-day progress in percent, read by position for every row; it starts as 30 zeros so rows
     * can bind before setProgressList runs, and must keep at least 30 entries since getItemCount
     * is fixed at 30.
     */
    List<Integer> mProgressList;
    /**
     * May hold fewer than 30 days; onBindViewHolder checks its size before reading it.
     */
    List<DayExerciseItem> mListPlanExercise;
    /**
     * The row drawn highlighted and animated; 0 until setCurrentPosition is called.
     */
    int currentPosition = 0;

    public Srk_DayPlanAdapter(IDayPlanWorkoutView mView) {
        this.mView = mView;
        mProgressList = new ArrayList<>();
        mListPlanExercise = new ArrayList<>();

        //init progress list
        for (int i = 0; i < 30; i++) {
            mProgressList.add(0);
        }
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list are
     * not seen until this is called again.
     */
    public void setDayExerciseItem(List<DayExerciseItem> listPlanExercise) {

        mListPlanExercise.clear();
        mListPlanExercise.addAll(listPlanExercise);
        notifyDataSetChanged();
    }

    public void setCurrentPosition(int position) {
        currentPosition = position;
        notifyDataSetChanged();
    }

    /**
     * The parameter shares the field's name, so this. picks the field; the entries are copied the
     * same way as in setDayExerciseItem.
     */
    public void setProgressList(List<Integer> mProgressList) {
        this.mProgressList.clear();
        this.mProgressList.addAll(mProgressList);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.srk_day_item_plan_layout, null);


        return new ViewHolder(itemView);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // A recycled holder bound to another position has its running animation stopped, with
        // its listener removed first so the chain does not start its next step.
        if (position == currentPosition) {
            // Restarts the looping chain each time the current row is bound.
            setAnimation(holder.mDayNameTxt);
            holder.mLayout.setBackgroundResource(R.drawable.list_view_item_background_done);
        } else {
            if (holder.mDayNameTxt.getAnimation() != null)
                holder.mDayNameTxt.getAnimation().setAnimationListener(null);
            holder.mDayNameTxt.clearAnimation();
            holder.mLayout.setBackgroundResource(R.drawable.list_view_item_background);
        }

        holder.mDayNameTxt.setText("Day " + (position + 1));


        // A maximum of 100 makes the stored values percentages.
        holder.mProgress.setMax(100);

        holder.mProgress.setProgress(mProgressList.get(position));

        // Only exactly 100 counts as done; lower values keep the ring or the coffee icon.
        if (mProgressList.get(position) == 100) {
            holder.mCoffeeIcon.setImageResource(R.drawable.ic_checked);
            holder.mCoffeeIcon.setVisibility(View.VISIBLE);
            holder.mProgress.setVisibility(View.INVISIBLE);
        } else {
            // A position with no plan entry shows as a day without exercises.
            if (position >= mListPlanExercise.size() || mListPlanExercise.get(position).exerciseItemList == null || mListPlanExercise.get(position).exerciseItemList.size() == 0) {
                holder.mCoffeeIcon.setImageResource(R.drawable.ic_coffee);
                holder.mCoffeeIcon.setVisibility(View.VISIBLE);
                holder.mProgress.setVisibility(View.INVISIBLE);
            } else {
                holder.mCoffeeIcon.setVisibility(View.INVISIBLE);
                holder.mProgress.setVisibility(View.VISIBLE);
            }
        }

        // The listener is replaced on every bind, so a recycled holder reports the position it was
        // last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mView.showDayExercise(position);
            }
        });
    }

    /**
     * Loops five animations forever: scale out, rotation, left, right, scale in, then scale out
     * again, each started from the previous one's onAnimationEnd. Setting the listeners after the
     * first startAnimation still works because the end is reported on a later frame. The loop
     * stops only when a listener is removed, as onBindViewHolder does for rows that are not
     * current.
     */
    void setAnimation(final View view) {
        final Animation animScaleIn = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_in);
        final Animation animScaleOut = AnimationUtils.loadAnimation(view.getContext(), R.anim.scale_out);
        final Animation animRotation = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotation_item);
        final Animation animLeft = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotation_left);
        final Animation animRight = AnimationUtils.loadAnimation(view.getContext(), R.anim.rotation_right);

        view.startAnimation(animScaleOut);
        animScaleOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animRotation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animRotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animLeft);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animLeft.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animRight);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animRight.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.startAnimation(animScaleIn);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animScaleIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Closes the loop back to the first step.
                view.startAnimation(animScaleOut);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // Always 30 rows whatever the plan length, matching the 30 entries the progress list
        // starts with.
        return 30;
    }

    /**
     * Holds the four views of a row, looked up once per inflated layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mDayNameTxt;
        DonutProgress mProgress;
        LinearLayout mLayout;
        ImageView mCoffeeIcon;

        public ViewHolder(View itemView) {
            super(itemView);
            mDayNameTxt = (TextView) itemView.findViewById(R.id.txt_day_name_item);
            mProgress = (DonutProgress) itemView.findViewById(R.id.progress_day);
            mLayout = (LinearLayout) itemView.findViewById(R.id.layout_day);
            mCoffeeIcon = (ImageView) itemView.findViewById(R.id.img_day_item_coffee);
        }
    }
}
