/*
 * Marks on a calendar each day with a successful tracked workout, and on a day tap shows a toast
 * with that day's workout time. onCreateView inflates the view, finds the calendar and places a
 * banner fragment. onViewCreated then populates the calendar, which needs mCalendarView already
 * found. The preference helper created in loadData is reused by the click listener, so taps depend
 * on loadData having run first.
 */
package com.minovel.healthfitnessexcercise.history.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.applandeo.materialcalendarview.CalendarView;
import com.applandeo.materialcalendarview.EventDay;
import com.applandeo.materialcalendarview.listeners.OnDayClickListener;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.TrackWorkoutItem;
import com.health.adsFragments.BannerFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class CalendarTracker extends Fragment {
    CalendarView mCalendarView;
    MySharePreference mySharePreference;
    List<TrackWorkoutItem> mTrackerWorkoutList;
    List<EventDay> mEventList;
    private void showFragmentFBBanner(Fragment fragment) {
        // Replaces whatever fragment sits in the banner container with the given one; commit
        // schedules the transaction rather than running it at once.
        FragmentManager fm=getFragmentManager();
        FragmentTransaction ft=fm.beginTransaction();
        ft.replace(R.id.myContainer_fbBanner,fragment).commit();

    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.srk_fragment_canlendar_tracker,container,false);
        mCalendarView=(CalendarView) view.findViewById(R.id.calendarView);

        // A new banner fragment is created every time the view is created.
        showFragmentFBBanner(new BannerFragment());
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();

    }
    @SuppressLint("WrongConstant")
    private void loadData(){
        mySharePreference=new MySharePreference(getContext());
        mTrackerWorkoutList=mySharePreference.getListTrackerWorkout();
        mEventList= new ArrayList<>();
        // Each successful entry adds its own event, so several successes on one day give several
        // events for that day.
        for(TrackWorkoutItem trackWorkoutItem: mTrackerWorkoutList){
            Calendar calendar= Calendar.getInstance();
            // Set to the entry's start instant, so the mark lands on the day the workout started
            // in the device time zone.
            calendar.setTimeInMillis(trackWorkoutItem.startTime);
            if (trackWorkoutItem.isSuccess) {
                EventDay eventDay = new EventDay(calendar, R.drawable.ic_checked);
                mEventList.add(eventDay);
            }
        }

        Calendar min = Calendar.getInstance();
        min.add(Calendar.YEAR, -1); // Minimum date will be one year behind current date

        Calendar max = Calendar.getInstance();
        // Together with the line above, the selectable range is one year either side of now.
        max.add(Calendar.YEAR, 1);

        mCalendarView.setMinimumDate(min);
        mCalendarView.setMaximumDate(max);
        mCalendarView.setEvents(mEventList);
        mCalendarView.setOnDayClickListener(new WorkoutDayClickListener());
    }
    class WorkoutDayClickListener implements OnDayClickListener{

        @SuppressLint("WrongConstant")
        @Override
        public void onDayClick(EventDay eventDay) {
            // The tapped day's calendar goes to the preference helper, which supplies the text
            // after "Workout time: ".
            Toast.makeText(getContext(), "Workout time: "+
                    mySharePreference.getTimeTrackerInDay(eventDay.getCalendar()), Toast.LENGTH_SHORT).show();
        }
    }
}
