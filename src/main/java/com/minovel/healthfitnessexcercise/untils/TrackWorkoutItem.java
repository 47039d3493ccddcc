package com.minovel.healthfitnessexcercise.untils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * One recorded workout session; times are epoch milliseconds.
 */
public class TrackWorkoutItem {
    public long startTime;
    public long endTime;
    public int  kCalor;
    public boolean isSuccess;

    public String titleWorkouts;
    public Calendar calendarStartTime   = Calendar.getInstance();
    public Calendar calendarEndTime ;

    public TrackWorkoutItem(long startTime, long endTime, int kCalor,  boolean isSuccess, String titleWorkouts) {
        this.startTime = startTime;
        this.endTime = endTime;
        this.kCalor = kCalor;

        this.isSuccess = isSuccess;
        this.titleWorkouts = titleWorkouts;
        calendarStartTime.setTimeInMillis(startTime);
        // Both fields hold the same Calendar object, so the end calendar reflects the start time.
        calendarEndTime =calendarStartTime;
    }

    public String getDuration() {
        // E.g. 95000 ms gives "1m:35s".
        long mSeconds = (endTime-startTime) /1000;
        return mSeconds/60+"m:"+(int)mSeconds%60 + "s";
    }

    public String startTimeToString() {
        // hh is a 12-hour clock with no AM/PM marker.
        String ret = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(startTime);
        return ret;
    }


}
