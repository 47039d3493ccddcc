/*
 * Callbacks a presenter uses to drive the alarm screen: the time and day dialogs, the alarm list
 * and delete confirmation.
 */
package com.minovel.healthfitnessexcercise.alarmfragment.view;

import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmItem;

import java.util.List;

public interface IAlarmFragmentView {

    void showDialogAlarm();

    void showSelectDay(int hours, int min);

    void showListAlarm(List<Srk_AlarmItem> listAlarm);

    void showDialogDeleteAlarm(Srk_AlarmItem alarmItem);
}
