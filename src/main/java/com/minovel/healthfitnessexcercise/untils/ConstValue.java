/*
 * Holds the SQLite file name and the alarm table name that the database helper reads and writes.
 */
package com.minovel.healthfitnessexcercise.untils;

public final class ConstValue {
    public static final String TABLE_REMINDER_NAME = "Reminder";
    public static final String DATABASE_NAME = "workout.db";
}
