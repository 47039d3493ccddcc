/*
 * Builds exercise, plan-day and category lists from JSON asset files. An asset is read into a
 * string, parsed with org.json and mapped onto model objects. getListExericesInDay joins the plan
 * days with the exercise catalogue for the chosen language, using each actionId as an index into
 * that catalogue and into the unit resource array. Parse errors are printed and give whatever was
 * built before the error.
 */
package com.minovel.healthfitnessexcercise.untils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.mainplan.model.CategoryWorkoutItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReadJsonCustom {
    Context mContext;
    /**
     * Speeds from a resource array, matched to exercises by position in the catalogue.
     */
    int[] speed;

    public ReadJsonCustom(Context context) {
        mContext = context;
        speed = mContext.getResources().getIntArray(R.array.speed);
    }

    /**
     * Reads the asset whole, using available() as its size, with the platform default charset. On
     * IOException it returns an empty string, which then fails JSON parsing and gives an empty
     * list.
     */
    private String loadJsonFromAsset(String data) {
        String json = "";
        try {
            InputStream is = mContext.getAssets().open(data);
            if (is != null) {
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                json = new String(buffer);
            }
        } catch (IOException ex) {
            ex.printStackTrace();

        }
        return json;
    }

    /**
     * The speed array needs at least as many entries as the catalogue, since entry nI gets
     * speed[nI] and an out-of-range index is not caught here.
     */
    public List<ExerciseItem> getListExercise(String data) {
        List<ExerciseItem> list = new ArrayList<>();
        try {
            JSONArray exercises = new JSONArray(loadJsonFromAsset(data));
            for (int nI = 0; nI < exercises.length(); nI++) {
                JSONObject exerciseJson = exercises.getJSONObject(nI);
                ExerciseItem item =new ExerciseItem();
                item.name = exerciseJson.getString("name");
                item.description = exerciseJson.getString("description");
                item.image = exerciseJson.getString("image");
                item.id = exerciseJson.getInt("id");
                item.speed = speed[nI];
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Each day holds a name and a list of (actionId, time) pairs in file order.
     */
    public List<WoDayPlanItem> getListWorkout(String data) {
        List<WoDayPlanItem> list = new ArrayList<WoDayPlanItem>();
        try {
            JSONArray days = new JSONArray(loadJsonFromAsset(data));
            for (int nI = 0; nI < days.length(); nI++) {
                JSONObject dayJson = days.getJSONObject(nI);
                WoDayPlanItem item = new WoDayPlanItem();
                item.name  = dayJson.getString("name");
                JSONArray exs = dayJson.getJSONArray("exercise");
                Log.d("HEHEHAHA",item.name + " vs " +   exs.length());
                for ( int i =0 ;i <exs.length();i++) {
                    WoDayPlanItem.Exercise ex = new WoDayPlanItem.Exercise();
                    JSONObject exJson = exs.getJSONObject(i);
                    ex.actionId = exJson.getInt("actionId");
                    ex.time = exJson.getInt("time");
                    item.exercise.add(ex);
                }
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Picks the catalogue by the LANGUAGE_SETTING preference; an unmatched value falls back to the
     * English file.
     */
    public List<DayExerciseItem> getListExericesInDay(String data) {
        SharedPreferences pr_setting  = PreferenceManager.getDefaultSharedPreferences(mContext);
        String ln = pr_setting.getString( "LANGUAGE_SETTING","English");
        String allData ="all_exercise.json";
        if(ln.equals("English") ) {
            allData = "all_exercise.json";
        } else  if(ln.equals("Portuguese") ) {
            allData = "all_exercise_pt.json";
        }else  if(ln.equals("French") ) {
            allData = "all_exercise_fr1.json";
        }else  if(ln.equals("Vietnamese") ) {
            allData = "all_exercise_vi.json";
        }else  if(ln.equals("Spanish") ) {
            allData = "all_exercise_es.json";
        }
        else  if(ln.equals("German") ) {
            allData = "all_exercise_de.json";
        }
        List<ExerciseItem> list =getListExercise(allData);
        Log.d("HEHEHAHA","size = "+ (list != null ? list.size() : "NULL"));
        List<WoDayPlanItem> planDays = getListWorkout(data);
        List<DayExerciseItem> rets = new ArrayList<>();
        String[] units = mContext.getResources().getStringArray(R.array.unit_array);
        if (list != null) {
            for (int i =0 ;i < planDays.size(); i++) {
                rets.add(new DayExerciseItem());
                for (WoDayPlanItem.Exercise ex : planDays.get(i).exercise) {
                    // actionId is a 0-based position in the catalogue and in unit_array, so both
                    // must list exercises in the same order. Copying keeps the shared catalogue
                    // item unchanged.
                    ExerciseItem item = new ExerciseItem(list.get(ex.actionId));
                    // A unit of "s" marks a timed exercise; any other unit turns real-time play
                    // off.
                    if (units[ex.actionId].equals("s")) {
                        item.isRealTimePlay = true;
                    }else {
                        item.isRealTimePlay = false;
                    }
                    item.time =  ex.time;
                    rets.get(i).exerciseItemList.add(item);
                }
            }
        }
        return rets;
    }

    public List<CategoryWorkoutItem> getListCategory() {
        List<CategoryWorkoutItem> list = new ArrayList<>();
        try {
            // Each plan entry must have name, icon, begin, medium and hard, or the loop stops at
            // that entry.
            JSONArray categories = new JSONArray(loadJsonFromAsset("workout_plan.json"));
            for (int nI = 0; nI < categories.length(); nI++) {
                JSONObject categoryJson = categories.getJSONObject(nI);
                CategoryWorkoutItem item =new CategoryWorkoutItem();
                item.name = categoryJson.getString("name");
                item.icon = categoryJson.getString("icon");
                item.begin = categoryJson.getInt("begin");
                item.medium = categoryJson.getInt("medium");
                item.hard = categoryJson.getInt("hard");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }

    public List<CategoryWorkoutItem> getListDailyCategory() {
        List<CategoryWorkoutItem> list = new ArrayList<>();
        try {
            // Daily entries read only name, icon and begin.
            JSONArray categories = new JSONArray(loadJsonFromAsset("workout_daily_plan.json"));
            for (int nI = 0; nI < categories.length(); nI++) {
                JSONObject categoryJson = categories.getJSONObject(nI);
                CategoryWorkoutItem item =new CategoryWorkoutItem();
                item.name = categoryJson.getString("name");
                item.icon = categoryJson.getString("icon");
                item.begin = categoryJson.getInt("begin");
                list.add(item);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
