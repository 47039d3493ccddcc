/*
 * A Parcelable value that holds a category's display name, its asset icon path, three plan ids and
 * three progress ints, so category rows can be passed between Android components.
 */
package com.minovel.healthfitnessexcercise.mainplan.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CategoryWorkoutItem implements Parcelable {
    public String name;
    public String icon;
    public int begin;
    public int medium;
    public int hard;
    public int prgBegin;
    public int prgMedium;
    public int prgHard;

    /**
     * The plan ids start at 0, and name and icon stay null until they are assigned.
     */
    public CategoryWorkoutItem() {
        begin = 0;
        hard = 0;
        medium = 0;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Reordering only one side
     * would shift every later value.
     */
    protected CategoryWorkoutItem(Parcel in) {
        name = in.readString();
        icon = in.readString();
        begin = in.readInt();
        medium = in.readInt();
        hard = in.readInt();
        prgBegin = in.readInt();
        prgMedium = in.readInt();
        prgHard = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(icon);
        dest.writeInt(begin);
        dest.writeInt(medium);
        dest.writeInt(hard);
        dest.writeInt(prgBegin);
        dest.writeInt(prgMedium);
        dest.writeInt(prgHard);
    }

    /**
     * A value of 0 means the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this static CREATOR field by name to rebuild items, and uses newArray to
     * rebuild arrays of them.
     */
    public static final Creator<CategoryWorkoutItem> CREATOR = new ParcelCreator();

    static class ParcelCreator implements Parcelable.Creator<CategoryWorkoutItem> {

        @Override
        public CategoryWorkoutItem createFromParcel(Parcel source) {
            return new CategoryWorkoutItem(source);
        }

        @Override
        public CategoryWorkoutItem[] newArray(int size) {
            return new CategoryWorkoutItem[size];
        }
    }
}
