/*
 * Connects alarm storage, system alarm scheduling and the alarm screen. Adding an item stores it,
 * schedules it and reloads the list into the view. Deleting removes the row, cancels its alarms
 * and reloads the same way. Each item's system alarms use request codes derived from its rmId, and
 * an on/off flag per id is kept in the "Alarm" shared preferences file, which the fragment also
 * uses for its id counter.
 */
package com.minovel.healthfitnessexcercise.alarmfragment.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmItem;
import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmManagerBroadcastReceiver;
import com.minovel.healthfitnessexcercise.alarmfragment.view.IAlarmFragmentView;
import com.minovel.healthfitnessexcercise.untils.Database;

public class Srk_AlarmItemPresenter implements IAlarmItemPresenter {

    Srk_AlarmManagerBroadcastReceiver mAlarmManager;
    Database mModel;
    IAlarmFragmentView mView;

    Context mContext;
    public Srk_AlarmItemPresenter(Context context, IAlarmFragmentView view, Database model, Srk_AlarmManagerBroadcastReceiver alarmManager) {
        mView = view;
        mModel = model;
        mAlarmManager = alarmManager;
        mContext = context;
    }

    @Override
    public void getAllAlarm() {
        mView.showListAlarm(mModel.getAllAlarm());
    }

    @Override
    public void cancelAlarmItem(Srk_AlarmItem alarmItem) {

        // Marks the item off under the key "STATUS_" plus its rmId before its alarms are
        // cancelled.
        setStatusAlarmSPR(mContext, alarmItem.rmId, false);


        // Cancels codes rmId*10 through rmId*10+7, which covers the one-time code (offset 0) and
        // all seven repeat codes, so an item is cleared whichever way it was scheduled; for rmId 3
        // that is codes 30 to 37.
        for (int i = 0; i < 8; ++i) {
            mAlarmManager.cancelAlarm(mContext, alarmItem.rmId * 10 + i);

        }
    }

    @Override
    public void setAlarmItem(Srk_AlarmItem alarmItem) {

        setStatusAlarmSPR(mContext, alarmItem.rmId, true);


        String title = alarmItem.title;

        // A repeating item gets one alarm for each box flag equal to 1, using code rmId*10 plus
        // the box number and passing that number along; a non-repeating item ignores t1 to t7 and
        // gets a single alarm with code rmId*10.
        if (alarmItem.isRepeat == 1) {

            if (alarmItem.t1 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 1), alarmItem.hours, alarmItem.min, 1);

            if (alarmItem.t2 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 2), alarmItem.hours, alarmItem.min, 2);

            if (alarmItem.t3 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 3), alarmItem.hours, alarmItem.min, 3);

            if (alarmItem.t4 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 4), alarmItem.hours, alarmItem.min, 4);

            if (alarmItem.t5 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 5), alarmItem.hours, alarmItem.min, 5);

            if (alarmItem.t6 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 6), alarmItem.hours, alarmItem.min, 6);

            if (alarmItem.t7 == 1)
                mAlarmManager.setAlarmRepeat(mContext, title, (alarmItem.rmId * 10 + 7), alarmItem.hours, alarmItem.min, 7);


        } else {
            mAlarmManager.setOnetimeOnDay(mContext, alarmItem.rmId, title, (alarmItem.rmId * 10), alarmItem.hours, alarmItem.min);
        }

    }

    @Override
    public void addAlarmItem(Srk_AlarmItem alarmItem) {

        mModel.insertAlarm(alarmItem);
        setAlarmItem(alarmItem);
        // The list is reloaded last so that it reads the table after the insert.
        getAllAlarm();
    }

    @Override
    public void deleteAlarmItem(Srk_AlarmItem alarmItem) {

        mModel.deleteAlarm(alarmItem.rmId);
        cancelAlarmItem(alarmItem);
        getAllAlarm();
    }

    @Override
    public void showDialogDeleteAlarmItem(Srk_AlarmItem alarmItem) {
        mView.showDialogDeleteAlarm(alarmItem);
    }
    /**
     * Uses commit, which writes synchronously, so the flag is stored before the method returns.
     */
    public void setStatusAlarmSPR(Context context,int alarmID, boolean status) {

        SharedPreferences edr = context.getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = edr.edit();
        editor.putBoolean("STATUS_" + alarmID, status);
        editor.commit();
    }
}
