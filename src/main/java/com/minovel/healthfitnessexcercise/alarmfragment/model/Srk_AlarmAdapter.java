/*
 * setDatas replaces the rows with a copy of the given list and redraws them all. onBindViewHolder
 * fills a row from its Srk_AlarmItem and attaches listeners that hold that item, so toggling and
 * deleting act on the reminder the row showed when bound. The switch writes the new state into the
 * item and asks the presenter to schedule or cancel it; delete only hands the item to the
 * presenter.
 */
package com.minovel.healthfitnessexcercise.alarmfragment.model;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.alarmfragment.presenter.Srk_AlarmItemPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One row per reminder: its time, title and days, a switch that schedules or cancels it and a
 * delete button that asks the presenter for the delete dialog.
 */
public class Srk_AlarmAdapter extends RecyclerView.Adapter<Srk_AlarmAdapter.ViewHolder> {

    /**
     * Day names for t1..t7, in java.util.Calendar order (1 = Sunday).
     */
    private static final String[] DAY_NAMES = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    Context mContext;
    Srk_AlarmItemPresenter mPresenter;
    /**
     * Owned by the adapter: setDatas copies the caller's items into it, so later changes to that
     * list show only after the next setDatas.
     */
    List<Srk_AlarmItem> mDatas = new ArrayList<>();

    public Srk_AlarmAdapter(Context context, Srk_AlarmItemPresenter presenter) {
        mContext = context;
        mPresenter = presenter;
    }

    public void setDatas(List<Srk_AlarmItem> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.srk_alarm_item_layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Srk_AlarmItem item = mDatas.get(position);
        // Zero-padded to two digits each: hours 7 and min 5 give "07:05". Locale.US keeps the
        // digits ASCII whatever the device locale.
        holder.mTimeTxt.setText(String.format(Locale.US, "%02d:%02d", item.hours, item.min));
        holder.mTitleTxt.setText(item.title);
        holder.mDaysTxt.setText(getDaysText(item));
        // The old listener is removed first, so showing a recycled row's state does not count as
        // a user toggle.
        holder.mOnOffSwitch.setOnCheckedChangeListener(null);
        holder.mOnOffSwitch.setChecked(item.swOnOf == 1);
        holder.mOnOffSwitch.setOnCheckedChangeListener(new OnOffChangeListener(item));
        // Each bind installs a fresh listener for the current item, so a recycled row never
        // deletes the item it showed before.
        holder.mDeleteImg.setOnClickListener(new DeleteClickListener(item));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    String getDaysText(Srk_AlarmItem item) {
        // Any isRepeat value other than 1 counts as one-time and ignores the day flags.
        if (item.isRepeat != 1) {
            return "Once";
        }
        // Index i holds flag t(i+1), so it lines up with DAY_NAMES: t2 and t4 set give "Mon, Wed".
        int[] days = {item.t1, item.t2, item.t3, item.t4, item.t5, item.t6, item.t7};
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < days.length; i++) {
            if (days[i] == 1) {
                // A separator goes before every name but the first.
                if (builder.length() > 0) {
                    builder.append(", ");
                }
                builder.append(DAY_NAMES[i]);
            }
        }
        // Repeat with no day ticked schedules nothing, and the row says so.
        if (builder.length() == 0) {
            return "No day";
        }
        return builder.toString();
    }

    class OnOffChangeListener implements CompoundButton.OnCheckedChangeListener {
        Srk_AlarmItem mItem;

        OnOffChangeListener(Srk_AlarmItem item) {
            mItem = item;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The item in mDatas changes in place, so a later rebind of this row shows the new
            // state.
            mItem.swOnOf = isChecked ? 1 : 0;
            // The presenter gets the item with swOnOf already updated and does the scheduling or
            // cancelling.
            if (isChecked) {
                mPresenter.setAlarmItem(mItem);
            } else {
                mPresenter.cancelAlarmItem(mItem);
            }
        }
    }

    class DeleteClickListener implements View.OnClickListener {
        Srk_AlarmItem mItem;

        DeleteClickListener(Srk_AlarmItem item) {
            mItem = item;
        }

        @Override
        public void onClick(View v) {
            mPresenter.showDialogDeleteAlarmItem(mItem);
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTimeTxt;
        TextView mTitleTxt;
        TextView mDaysTxt;
        SwitchCompat mOnOffSwitch;
        ImageView mDeleteImg;

        public ViewHolder(View itemView) {
            super(itemView);
            mTimeTxt = (TextView) itemView.findViewById(R.id.txt_alarm_time);
            mTitleTxt = (TextView) itemView.findViewById(R.id.txt_alarm_title);
            mDaysTxt = (TextView) itemView.findViewById(R.id.txt_alarm_days);
            mOnOffSwitch = (SwitchCompat) itemView.findViewById(R.id.sw_alarm_on_off);
            mDeleteImg = (ImageView) itemView.findViewById(R.id.img_alarm_delete);
        }
    }
}
