/*
 * Records one workout session: start and end times in epoch milliseconds, calories, success flag
 * and title, with Calendar copies of both times. It also formats the session length and the start
 * time for display.
 */
package com.minovel.healthfitnessexcercise.untils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class TrackWorkoutItem {
    public long startTime;
    public long endTime;
    public int  kCalor;
    public boolean isSuccess;

    public String titleWorkouts;
    public Calendar calendarStartTime   = Calendar.getInstance();
    public Calendar calendarEndTime ;

    /**
     * The Calendar fields mirror the two timestamps, so later changes to startTime or endTime do
     * not update them.
     */
    public TrackWorkoutItem(long startTime, long endTime, int kCalor,  boolean isSuccess, String titleWorkouts) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.kCalor = kCalor;

        this.isSuccess = isSuccess;
        this.titleWorkouts = titleWorkouts;
        calendarStartTime.setTimeInMillis(startTime);
        calendarEndTime = Calendar.getInstance();
        calendarEndTime.setTimeInMillis(endTime);
    }

    /**
     * Example: a 95000 ms session gives 95 seconds, shown as "1m:35s".
     */
    public String getDuration() {
        long mSeconds = (endTime-startTime) /1000;
        return mSeconds/60+"m:"+(int)mSeconds%60 + "s";
    }

    public String startTimeToString() {
        // HH is the 24-hour clock, so afternoon times differ from morning ones.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(startTime);
    }


}
