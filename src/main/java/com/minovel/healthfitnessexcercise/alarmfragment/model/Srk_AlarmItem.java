package com.minovel.healthfitnessexcercise.alarmfragment.model;

/**
 * One reminder as stored in the Reminder table: time, title, repeat mode, on/off state and the
 * seven weekday flags t1..t7 (1 = Sunday .. 7 = Saturday, as java.util.Calendar counts them).
 */
public class Srk_AlarmItem {
    public int rmId;
    public int hours;
    public int min;
    /**
     * swOnOf, isRepeat and t1..t7 are used as flags, and the code treats only 1 as set.
     */
    public int swOnOf;
    public int isRepeat;
    public int t1;
    public int t2;
    public int t3;
    public int t4;
    public int t5;
    public int t6;
    public int t7;
    public String title;
}
