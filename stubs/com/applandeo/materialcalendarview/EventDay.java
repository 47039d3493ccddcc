// Stand-in for com.applandeo:material-calendar-view (EventDay); the served 1.9.x is Kotlin on
// AndroidX and cannot live beside support library 25.
package com.applandeo.materialcalendarview;

import java.util.Calendar;

/**
 * A day of the calendar, with the drawable resource shown on it (0 for none).
 */
public class EventDay {

    private Calendar mDay;
    private int mImageDrawable;

    public EventDay(Calendar day) {
        this(day, 0);
    }

    public EventDay(Calendar day, int imageDrawable) {
        mDay = day;
        mImageDrawable = imageDrawable;
    }

    public Calendar getCalendar() {
        return mDay;
    }

    public int getImageDrawable() {
        return mImageDrawable;
    }
}
