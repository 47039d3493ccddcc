/*
 * Groups the exercises of one plan day under a display name and lets the group pass through a
 * Parcel. writeToParcel writes the list and then the name, and the Parcel constructor reads them
 * back in that same order, with each exercise handled by ExerciseItem.CREATOR.
 */
package com.minovel.healthfitnessexcercise.untils;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class DayExerciseItem implements Parcelable {

    public List<ExerciseItem> exerciseItemList;
    public String  name = "Day Workouts";
    public DayExerciseItem() {
        exerciseItemList = new ArrayList<>();


    }

    /**
     * Read order must match writeToParcel; the name from the parcel replaces the default.
     */
    protected DayExerciseItem(Parcel in) {
        exerciseItemList = in.createTypedArrayList(ExerciseItem.CREATOR);
        name = in.readString();
    }

    static class DayExerciseItemCreator implements Creator<DayExerciseItem> {
        @Override
        public DayExerciseItem createFromParcel(Parcel source) {
            return new DayExerciseItem(source);
        }

        @Override
        public DayExerciseItem[] newArray(int size) {
            return new DayExerciseItem[size];
        }
    }
    /**
     * Parcelable requires a public static CREATOR field; the platform uses it to rebuild instances
     * from a Parcel.
     */
    public static final Creator<DayExerciseItem> CREATOR = new DayExerciseItem.DayExerciseItemCreator();


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(exerciseItemList);
        dest.writeString(name);
    }
}
