/*
 * Pager adapter for the history screen's two tabs: the calendar at position 0 and the last-30-days
 * grid at position 1. Because getCount fixes the count at 2, the null fragment and default title
 * fallbacks are reached only for positions outside that range.
 */
package com.minovel.healthfitnessexcercise.history.model;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.minovel.healthfitnessexcercise.history.view.CalendarTracker;
import com.minovel.healthfitnessexcercise.history.view.His30DayStatus;

public class TabHistoryAdapter extends FragmentPagerAdapter {
    public TabHistoryAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        switch (position){
            case 0: return new CalendarTracker();
            case 1: return new His30DayStatus();
        }
        return null;
    }
    @Override
    public CharSequence getPageTitle(int position) {
        switch (position){
            case 0: return "Calendar Tracker";
            case 1: return "Last 30 days";
        }
        return super.getPageTitle(position);
    }

    @Override
    public int getCount() {
        // Must match the cases handled in getItem and getPageTitle.
        return 2;
    }
}
