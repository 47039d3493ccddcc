// Stand-in for com.applandeo:material-calendar-view (listeners.OnDayClickListener); the served
// 1.9.x is Kotlin on AndroidX and cannot live beside support library 25.
package com.applandeo.materialcalendarview.listeners;

import com.applandeo.materialcalendarview.EventDay;

public interface OnDayClickListener {
    void onDayClick(EventDay eventDay);
}
