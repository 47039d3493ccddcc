/*
 * Tests the history screen. log stores a workout record with a start time, a duration and a
 * finished flag through MySharePreference; at and daysAgo build the local times; openHistory opens
 * the screen from the main menu. The first test draws the calendar onto DayMarks to learn which
 * day numbers get a mark, then taps a day cell. The second test reads the 30-day grid, opens one
 * day's sessions and goes back.
 */
package com.minovel.healthfitnessexcercise;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.TrackWorkoutItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Test
    public void calendarMarksOnlyFinishedWorkoutDaysAndATapToastsTheDaysTime() {
        // Day 3 of the current month, 25 min 30 s, finished; the day-5 record is unfinished and
        // must not be marked.
        log(at(3, 10, 0), 25 * 60 + 30, true, "Full Body Beginner [Day 1]");
        log(at(5, 10, 0), 60, false, "Abs Beginner [Day 1]");
        Srk_MainActivity main = openHistory();
        View calendar = main.findViewById(R.id.calendarView);
        // An exact 700 x 760 px size fixes the geometry the tap relies on: seven 100 px columns.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(760, View.MeasureSpec.EXACTLY));
        calendar.layout(0, 0, 700, 760);

        // DayMarks does no real drawing; it records the last day number drawn before each bitmap.
        DayMarks marks = new DayMarks();
        calendar.draw(marks);
        assertEquals(Arrays.asList("3"), marks.markedDays);

        // Gives the grid index of day 3: the 1st's DAY_OF_WEEK minus SUNDAY is its column (Sunday
        // = 0), and adding 3 - 1 moves to day 3. For example, if the 1st is a Wednesday (value 4),
        // cell = 4 - 1 + 2 = 5.
        int cell = at(1, 0, 0).get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY + 3 - 1;
        // The cell centre is taken as column × 100 + 50 across and 160 + row × 100 + 50 down; for
        // cell 5 that is (550, 210).
        tap(calendar, cell % 7 * 100 + 50, 160 + cell / 7 * 100 + 50);
        // 25 × 60 + 30 = 1530 s, shown as 25 minutes and 30 seconds.
        assertEquals("Workout time: 25 Minutes 30seconds", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void lastThirtyDaysGridOpensTheDaysSessionsAndBackReturnsToIt() {
        // Three days back holds one finished and one unfinished record, and four days back one
        // finished record; a day with a finished record is expected to show as done.
        log(daysAgo(3, 12), 20 * 60 + 5, true, "Full Body Beginner [Day 1]");
        log(daysAgo(3, 15), 180, false, "Abs Beginner [Day 2]");
        log(daysAgo(4, 12), 60, true, "Leg Beginner [Day 1]");
        Srk_MainActivity main = openHistory();
        ((TabLayout) main.findViewById(R.id.tabs_history)).getTabAt(1).select();
        shadowOf(getMainLooper()).idle();
        RecyclerView grid = (RecyclerView) main.findViewById(R.id.lv_30day_status);
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 4000);

        List<Integer> done = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getItemCount(); i++) {
            // findViewHolderForAdapterPosition returns a holder only for laid-out positions, which
            // the 4000 px layout above is meant to cover.
            ImageView icon = (ImageView) grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.img_day);
            // The shadow reports the resource a drawable was created from, and this identifies the
            // done icon.
            if (shadowOf(icon.getDrawable()).getCreatedFromResId() == R.drawable.ic_done) {
                done.add(i);
            }
        }
        // Position 2 is the day three days back, as the date check below confirms, so the done
        // positions are the two logged days.
        assertEquals(Arrays.asList(2, 3), done);
        View third = grid.findViewHolderForAdapterPosition(2).itemView;
        assertEquals(new SimpleDateFormat("dd/MMM").format(daysAgo(3, 12).getTime()),
                ((TextView) third.findViewById(R.id.txt_status_day)).getText().toString());

        // The day's session list shows both of its records, finished or not.
        third.performClick();
        shadowOf(getMainLooper()).idle();
        ListView sessions = (ListView) main.findViewById(R.id.lv_tracker_in_day);
        assertEquals(2, sessions.getAdapter().getCount());
        View first = sessions.getAdapter().getView(0, null, sessions);
        assertEquals("Full Body Beginner [Day 1]", ((TextView) first.findViewById(R.id.txt_title)).getText().toString());
        // 20 × 60 + 5 = 1205 s is printed as 20m:5s, and 180 s as 3m:0s, without zero padding.
        assertEquals("Duration: 20m:5s", ((TextView) first.findViewById(R.id.txt_duration)).getText().toString());
        View second = sessions.getAdapter().getView(1, null, sessions);
        assertEquals("Duration: 3m:0s", ((TextView) second.findViewById(R.id.txt_duration)).getText().toString());

        // Back must close the session list and show the grid again inside the same activity,
        // starting nothing new.
        main.onBackPressed();
        shadowOf(getMainLooper()).idle();
        assertNull(main.findViewById(R.id.lv_tracker_in_day));
        assertEquals(View.VISIBLE, main.findViewById(R.id.lv_30day_status).getVisibility());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static Srk_MainActivity openHistory() {
        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_history);
        shadowOf(getMainLooper()).idle();
        return main;
    }

    /**
     * The duration becomes an end time in milliseconds; 1000L keeps the product in long
     * arithmetic.
     */
    private static void log(Calendar start, int seconds, boolean finished, String title) {
        long begin = start.getTimeInMillis();
        new MySharePreference(RuntimeEnvironment.getApplication())
                .addTrackerWorkout(new TrackWorkoutItem(begin, begin + seconds * 1000L, 100, finished, title));
    }

    /**
     * Keeps the current month and year and sets the given day and time, clearing seconds and
     * milliseconds so times compare exactly.
     */
    private static Calendar at(int dayOfMonth, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar daysAgo(int days, int hour) {
        // Starts from today at the given hour; add then moves back across a month boundary when
        // needed, so 3 days before the 2nd falls in the previous month.
        Calendar calendar = at(Calendar.getInstance().get(Calendar.DAY_OF_MONTH), hour, 0);
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        return calendar;
    }

    /**
     * A down and an up at the same point and time form a tap that the calendar's touch handling
     * receives.
     */
    private static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** The calendar draws each day's number, then the marks of that day's events. */
    static class DayMarks extends Canvas {
        /**
         * Day numbers, in drawing order, that were followed by a bitmap.
         */
        final List<String> markedDays = new ArrayList<>();
        /**
         * The most recently drawn text, taken as the day that the next bitmap belongs to.
         */
        String lastText;

        @Override
        public void drawText(String text, float x, float y, Paint paint) {
            lastText = text;
        }

        /**
         * Both bitmap overloads count as a mark for the day last drawn.
         */
        @Override
        public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
            markedDays.add(lastText);
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            markedDays.add(lastText);
        }
    }
}
