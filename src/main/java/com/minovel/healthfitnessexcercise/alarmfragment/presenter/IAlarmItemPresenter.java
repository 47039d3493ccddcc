/*
 * Operations a presenter offers for alarm items: listing them, scheduling or cancelling their
 * system alarms, adding or deleting them, and asking for delete confirmation.
 */
package com.minovel.healthfitnessexcercise.alarmfragment.presenter;

import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmItem;

public interface IAlarmItemPresenter {

    void getAllAlarm();

    void cancelAlarmItem(Srk_AlarmItem alarmItem);

    void setAlarmItem(Srk_AlarmItem alarmItem);

    void addAlarmItem(Srk_AlarmItem alarmItem);

    void deleteAlarmItem(Srk_AlarmItem alarmItem);

    void showDialogDeleteAlarmItem(Srk_AlarmItem alarmItem);


}
