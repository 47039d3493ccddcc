/*
 * Stores user settings, 30-day plan progress and a log of finished workouts in the private
 * "HOMEWORKOUT" preferences file. Lists are kept as Gson JSON strings: progress under PROGRESS_WID
 * plus the plan id, and workouts under TRACKER_WORKOUT. Each update reads the whole list, changes
 * it and writes it back. The date methods group logged workouts by calendar day for charts and
 * daily totals.
 */
package com.minovel.healthfitnessexcercise.untils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.format.DateUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class MySharePreference {
    SharedPreferences mSharedPreferences;
    /**
     * One editor is created up front and reused by every setter.
     */
    SharedPreferences.Editor mEditor;
    Context mContext;

    public MySharePreference(Context context) {
        mSharedPreferences = context.getSharedPreferences("HOMEWORKOUT", Context.MODE_PRIVATE);
        mContext = context;
        mEditor = mSharedPreferences.edit();
    }


    /**
     * False only on Android 4.4 (API 19).
     */
    public boolean isCanShowAd() {
        return Build.VERSION.SDK_INT != Build.VERSION_CODES.KITKAT;
    }


    public boolean isRated() {
        return mSharedPreferences.getBoolean("IS_RATED", false);
    }
    public void setRated() {
        mEditor.putBoolean("IS_RATED", true);
        mEditor.apply();
        mEditor.commit();
    }
    public int getCurrentPlanId() {
        return mSharedPreferences.getInt("CURRENT_PLAN_ID", 0);
    }
    public void setCurrentPlanId(int id) {
        mEditor.putInt("CURRENT_PLAN_ID", id);
        mEditor.apply();
        mEditor.commit();
    }
    public int getCurrentDay() {
        return mSharedPreferences.getInt("CURRENT_DAY", 0);
    }

    public void setCurrentDay(int id) {
        mEditor.putInt("CURRENT_DAY", id);
        mEditor.apply();
        mEditor.commit();
    }

    public void setProgressInPlan(int planId,List<Integer> data) {
        Gson gson = new Gson();
        String json = gson.toJson(data);
        mEditor.putString("PROGRESS_WID"+planId, json);
        mEditor.apply();
        mEditor.commit();
    }

    /**
     * Gson returns null for the empty default string, so a plan with no saved value gets 30 zeros,
     * which are also stored. A value of 100 marks a finished day.
     */
    public List<Integer> getProgressInPlan(int planId) {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString("PROGRESS_WID"+planId, "");
        Type type = new IntegerListTypeToken().getType();
        List<Integer> data = gson.fromJson(json, type);
        if (data == null) {
            resetProgressInPlan(planId);
            data = new ArrayList<>();
            for (int i=0;i<30;i++) {
                data.add(0);
            }
        }
        return data;
    }

    /**
     * day is a 0-based index into the list and must be below its size, otherwise List.set throws.
     */
    public void setProgressInPlanInDay(int planId,int day,int value) {
        List<Integer> data = getProgressInPlan(planId);
        data.set(day,value);
        setProgressInPlan(planId,data);
    }

    public void resetProgressInPlan(int planId) {
        ArrayList<Integer> data = new ArrayList<>();
        for (int i=0;i<30;i++) {
            data.add(0);
        }
        Gson gson = new Gson();
        String json = gson.toJson(data);
        mEditor.putString("PROGRESS_WID"+planId, json );
        mEditor.commit();
        mEditor.apply();
    }

    /**
     * Integer percentage of the 30 days finished, e.g. 7 days gives 700/30 = 23.
     */
    public int getProgressOfPlan(int planId) {
       List<Integer> data = getProgressInPlan(planId);
       int correct=0;
       for (int i=0;i<data.size();i++) {
           if (data.get(i) == 100) {
               correct = correct+1;
           }
       }
           return correct*100/30;
    }
    public int getProgressDayOfPlan(int planId) {
        List<Integer> data = getProgressInPlan(planId);
        int correct=0;
        for (int i=0;i<data.size();i++) {
            if (data.get(i) == 100) {
                correct = correct+1;
            }
        }
        return correct;
    }

    /**
     * Returns the first day below 100, or 31 once every day is finished.
     */
    public int getCurrentPlay(int planId) {
        List<Integer> data = getProgressInPlan(planId);
        for (int i=0;i<data.size();i++) {
            if (data.get(i) < 100) {
                return i;
            }
        }
        return 31;
    }

    /**
     * An empty or missing key gives a new empty list, so callers can always append.
     */
    public List<TrackWorkoutItem> getListTrackerWorkout() {
        Gson gson = new Gson();
        String json = mSharedPreferences.getString("TRACKER_WORKOUT", "");
        Type type = new TrackWorkoutListTypeToken().getType();
        List<TrackWorkoutItem> data = gson.fromJson(json, type);
        if (data == null) {
            return new ArrayList<>();
        }
        return data;
    }
    public void setListTrackerWorkout(List<TrackWorkoutItem> data) {
        Gson gson = new Gson();
        String json = gson.toJson(data,new TrackWorkoutListSaveTypeToken().getType()  );
        mEditor.putString("TRACKER_WORKOUT", json );
        mEditor.commit();
        mEditor.apply();
    }

    /**
     * Reads the whole log, appends one item and rewrites the whole JSON string.
     */
    public  void addTrackerWorkout(TrackWorkoutItem item) {
        List<TrackWorkoutItem> data = getListTrackerWorkout();
        data.add(item);
        setListTrackerWorkout(data);
    }


    /**
     * Marks index d when a workout started d whole days before today's midnight, for d from 0 to
     * 29. Workouts from today give zero or a negative difference and are not marked; older ones
     * are dropped.
     */
    @SuppressLint("WrongConstant")
    public List<Boolean> get30DayStatus() {
        List<Boolean> data = new ArrayList<>();
        for (int i =0 ;i < 30;i++) {
            data.add(false);
        }
        List<TrackWorkoutItem> trackers = getListTrackerWorkout();
        Calendar midnight = Calendar.getInstance();
        midnight.set(Calendar.HOUR_OF_DAY,0);
        midnight.set(Calendar.MINUTE,0);
        long midnightTime =  midnight.getTimeInMillis();
        for (TrackWorkoutItem item : trackers) {
            long start = midnightTime - item.startTime;
            if (start > 0) {
                // Whole days, e.g. 36 hours earlier gives day 1.
                long day = start/DateUtils.DAY_IN_MILLIS;
                if (day < 30) {
                    data.set((int)day ,true );
                }
            }
        }
        for (int i = 0; i < 30; i++){
            Log.d("HEHEHAHA",data.get(i) + " ");
        }
        return data;
    }

    /**
     * Matches by formatting both times as day/month/year in the default locale and time zone, so
     * any hour of the same date counts.
     */
    public List<TrackWorkoutItem> getListTrackerInDay(Calendar calendar) {
        List<TrackWorkoutItem> trackers = getListTrackerWorkout();
        List<TrackWorkoutItem> rets = new ArrayList<>();
        String sDate1 =new SimpleDateFormat("dd/MMM/yyyy").format(calendar.getTimeInMillis() );
        for (TrackWorkoutItem item : trackers) {
            if (new SimpleDateFormat("dd/MMM/yyyy").format(item.startTime).contains(sDate1 ))  {
                rets.add(item);
            }
        }
        return rets;
    }

    /**
     * Adds end minus start, in milliseconds, for each workout on that date and formats the total.
     */
    public String getTimeTrackerInDay(Calendar calendar) {
        List<TrackWorkoutItem> trackers = getListTrackerWorkout();
        long ret = 0;
        String sDate1 =new SimpleDateFormat("dd/MMM/yyyy").format(calendar.getTimeInMillis() );
        for (TrackWorkoutItem item : trackers) {
            if (new SimpleDateFormat("dd/MMM/yyyy").format(item.startTime).contains(sDate1 ))  {
                ret += item.endTime - item.startTime;
            }
        }
        return getDuration(ret);
    }

    /**
     * Example: 125000 ms becomes 125 seconds, giving "2 Minutes 5seconds".
     */
    public String getDuration(long mSeconds) {
        mSeconds /=1000;
        return mSeconds/60+" Minutes "+(int)mSeconds%60 + "seconds";
    }

    /**
     * Subclassing TypeToken keeps the generic list type, so Gson can build the right element
     * types.
     */
    class IntegerListTypeToken extends TypeToken<List<Integer>> {

    }

    class TrackWorkoutListTypeToken extends TypeToken<List<TrackWorkoutItem>> {

    }

    class TrackWorkoutListSaveTypeToken extends TypeToken<List<TrackWorkoutItem>> {

    }
}
