/*
 * Describes one exercise: its text, image, time, speed and whether it runs as a timed, real-time
 * step. Items can be copied field by field or passed through a Parcel, whose write and read sides
 * use one fixed field order.
 */
package com.minovel.healthfitnessexcercise.untils;

import android.os.Parcel;
import android.os.Parcelable;

public class ExerciseItem implements Parcelable {
    public int id;
    public String name;
    public String image;
    public int time;
    public  boolean isRealTimePlay;
    public String description;
    public int speed;

    /**
     * Copies all seven fields, so a plan can set its own time and mode without changing the shared
     * source item.
     */
    public ExerciseItem(ExerciseItem item) {
        this.id = item.id;
        this.name = item.name;
        this.time = item.time;
        this.image   = item.image;
        this.description = item.description;
        this.isRealTimePlay = item.isRealTimePlay;
        this.speed = item.speed;
    }

    /**
     * Order is id, name, description, image, time, speed and a byte flag, matching writeToParcel;
     * any change must be made on both sides.
     */
    protected ExerciseItem(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description =  in.readString();
        image = in.readString();
        time = in.readInt();
        speed =  in.readInt();
        isRealTimePlay =  in.readByte() != 0;
    }

    static class ExerciseItemCreator implements Creator<ExerciseItem> {
        @Override
        public ExerciseItem createFromParcel(Parcel source) {
            return new ExerciseItem(source);
        }

        @Override
        public ExerciseItem[] newArray(int size) {
            return new ExerciseItem[size];
        }
    }
    public static final Creator<ExerciseItem> CREATOR = new ExerciseItemCreator();

    /**
     * New items default to real-time play; the other fields keep Java defaults.
     */
    public ExerciseItem() {
        isRealTimePlay=true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(image);
        dest.writeInt(time);
        dest.writeInt(speed);
        // The boolean is stored as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (isRealTimePlay ? 1 : 0));
    }
}
