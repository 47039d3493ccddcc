/*
 * Drives the exercise screen for Full Body Beginner days, reached the way a user reaches it: a
 * plan screen is built, a day row is clicked, and the started intent is replayed into
 * Srk_DoExerciseActivity. The main looper's clock is moved forward so the screen's timers run the
 * preparation countdown, the exercise countdown and the rep count. Meanwhile the tests read back
 * the spoken text, the layouts shown, and the progress and workout log kept in MySharePreference.
 */
package com.minovel.healthfitnessexcercise.doexercise.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.dayplan.view.Srk_DayPlanWorkoutView;
import com.minovel.healthfitnessexcercise.untils.ExerciseItem;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.TrackWorkoutItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** In the activity's package to hear its break voice (textToSpeech); the plan is Full Body Beginner. */
@RunWith(RobolectricTestRunner.class)
public class DoExerciseTest {
    private MySharePreference mPrefs;

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
        mPrefs = new MySharePreference(RuntimeEnvironment.getApplication());
        // Plan id 0 is Full Body Beginner, the plan every test here opens.
        mPrefs.setCurrentPlanId(0);
    }

    @Test
    public void doingADayRunsItsExercisesAndLogsTheWorkout() {
        ActivityController<Srk_DoExerciseActivity> screen = openDayScreen(0);
        Srk_DoExerciseActivity a = screen.get();
        // Day 1 lists Jumping Jacks timed at 10 s and Push-Ups at 8 reps; Squats follow later in
        // the run.
        ExpandableListAdapter list = ((ExpandableListView) a.findViewById(R.id.lv_exercise)).getExpandableListAdapter();
        assertEquals("Jumping Jacks 10s", row(list, 0));
        assertEquals("Push-Ups 8", row(list, 1));
        // The info icon in an exercise's child row opens a dialog whose custom view holds the
        // description text as its first child.
        list.getChildView(1, 0, true, null, null).findViewById(R.id.img_description).performClick();
        ViewGroup description = (ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.custom);
        assertEquals(((ExerciseItem) list.getGroup(1)).description, ((TextView) description.getChildAt(0)).getText());

        a.findViewById(R.id.btn_go_to).performClick();
        assertShown(a, R.id.pre_layout, "Jumping Jacks");
        // Preparation takes 10 s here: the next exercise is announced by 4 s, "5" is spoken by 5
        // s, and the exercise itself shows at 10 s.
        seconds(4);
        assertEquals("Next exercise: Jumping Jacks", shadowOf(a.textToSpeech).getLastSpokenText());
        seconds(1);
        assertEquals("5", shadowOf(a.textToSpeech).getLastSpokenText());
        seconds(5);
        assertShown(a, R.id.play_layout, "Jumping Jacks");
        // Three seconds into play, the counter reads 4 of 10 seconds.
        seconds(3);
        assertEquals("4\"/ 10\"", text(a, R.id.txt_count_down));
        // float_play pauses the exercise; going through pause, stop, restart and resume must keep
        // the counter still, so it is unchanged 5 s later.
        a.findViewById(R.id.float_play).performClick();
        screen.pause().stop().restart().resume();
        seconds(5);
        assertEquals("4\"/ 10\"", text(a, R.id.txt_count_down));
        // A second tap resumes the exercise; 7 more seconds end it, Push-Ups' preparation begins
        // and day 1's progress becomes 33, one of three exercises.
        a.findViewById(R.id.float_play).performClick();
        seconds(7);
        assertShown(a, R.id.pre_layout, "Push-Ups");
        assertEquals(33, (int) mPrefs.getProgressInPlan(0).get(0));

        // Skip leaves the preparation and goes straight into play.
        a.findViewById(R.id.skip_btn).performClick();
        assertShown(a, R.id.play_layout, "Push-Ups");
        // 16 s are enough for all 8 reps; the label keeps 8 / 8 while Squats' preparation shows
        // and progress reaches 66, two of three.
        seconds(16);
        assertEquals("8 / 8 Reps", text(a, R.id.txt_count_down));
        assertShown(a, R.id.pre_layout, "Squats");
        assertEquals(66, (int) mPrefs.getProgressInPlan(0).get(0));

        // Skip then next ends the last exercise at once; the done layout appears, the day reaches
        // 100 and a successful workout is logged with the day numbered from 1.
        a.findViewById(R.id.skip_btn).performClick();
        a.findViewById(R.id.float_next).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.done_layout).getVisibility());
        assertEquals(100, (int) mPrefs.getProgressInPlan(0).get(0));
        TrackWorkoutItem logged = lastLogged();
        assertTrue(logged.isSuccess);
        assertEquals("Full Body Beginner [Day 1]", logged.titleWorkouts);
        a.findViewById(R.id.button_ok_finish).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void quittingHalfWayAsksAndLogsAnUnfinishedWorkout() {
        Srk_DoExerciseActivity a = openDay(0);
        a.findViewById(R.id.btn_go_to).performClick();
        // 12 s passes the 10 s preparation and enters the first exercise.
        seconds(12);
        // Back asks before quitting; after the confirmation and one second of looper time, the
        // screen is finishing, the workout is logged as unsuccessful and the day stays at 0.
        a.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        seconds(1);
        assertTrue(a.isFinishing());
        assertFalse(lastLogged().isSuccess);
        assertEquals(0, (int) mPrefs.getProgressInPlan(0).get(0));
    }

    @Test
    public void aRestDayShowsRelaxAndFinishMarksItDone() {
        // Day 4 (index 3) is a rest day, so the relax layout shows in place of the exercises.
        Srk_DoExerciseActivity a = openDay(3);
        assertEquals(View.VISIBLE, a.findViewById(R.id.relax_layout).getVisibility());
        a.findViewById(R.id.btn_finish).performClick();
        assertTrue(a.isFinishing());
        assertEquals(100, (int) mPrefs.getProgressInPlan(0).get(3));
    }

    @Test
    public void aFinishedDayOffersRatingUntilRated() {
        // The rate button shows on the done screen only until rating is stored: after one click,
        // the next finished day hides it.
        Srk_DoExerciseActivity a = finishDay(0);
        View rate = a.findViewById(R.id.button_rate);
        assertEquals(View.VISIBLE, rate.getVisibility());
        rate.performClick();
        assertTrue(mPrefs.isRated());
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals("market://details?id=" + a.getPackageName(), store.getDataString());
        assertEquals(View.GONE, finishDay(1).findViewById(R.id.button_rate).getVisibility());
    }

    private Srk_DoExerciseActivity finishDay(int day) {
        Srk_DoExerciseActivity a = openDay(day);
        a.findViewById(R.id.btn_go_to).performClick();
        // Each pass skips the preparation and ends the current exercise, so the loop runs once per
        // exercise; it stops only when the done layout is visible.
        while (a.findViewById(R.id.done_layout).getVisibility() != View.VISIBLE) {
            a.findViewById(R.id.skip_btn).performClick();
            a.findViewById(R.id.float_next).performClick();
        }
        return a;
    }

    /**
     * The screens are not attached to a window: with the choreographer paused (the plan screen's
     * endless animations), a redraw would hold the timers' messages until the next frame.
     */
    private Srk_DoExerciseActivity openDay(int day) {
        return openDayScreen(day).get();
    }

    private ActivityController<Srk_DoExerciseActivity> openDayScreen(int day) {
        // setup() would also make the activity visible; the explicit steps stop before that.
        ActivityController<Srk_DayPlanWorkoutView> plan = Robolectric.buildActivity(Srk_DayPlanWorkoutView.class)
                .create().start().postCreate(null).resume();
        RecyclerView days = (RecyclerView) plan.get().findViewById(R.id.lv_day_workout);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 8000);
        // Clicking a day row records the exercise screen's start, and that intent is replayed
        // below.
        days.getChildAt(day).performClick();
        Intent intent = shadowOf(plan.get()).getNextStartedActivity();
        // The plan screen is paused and stopped, as leaving it would do, before the exercise
        // screen is created.
        plan.pause().stop();
        return Robolectric.buildActivity(Srk_DoExerciseActivity.class, intent)
                .create().start().postCreate(null).resume();
    }

    private TrackWorkoutItem lastLogged() {
        List<TrackWorkoutItem> log = mPrefs.getListTrackerWorkout();
        // On an empty log, size() - 1 is -1, and get throws, which fails the test.
        return log.get(log.size() - 1);
    }

    private static void seconds(int n) {
        // idleFor advances the main looper's clock and runs each message due within it, so the
        // timer callbacks fire as if n seconds had passed.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(n));
    }

    private static String row(ExpandableListAdapter list, int i) {
        View row = list.getGroupView(i, false, null, null);
        // A group row reads as the name, then the time, for example "Push-Ups 8".
        return text(row, R.id.txt_name_exercise_item) + " " + text(row, R.id.txt_exercise_time);
    }

    private static void assertShown(Srk_DoExerciseActivity a, int layout, String exercise) {
        assertEquals(View.VISIBLE, a.findViewById(layout).getVisibility());
        // The preparation and play layouts use different name views, so the id depends on which
        // layout is being checked.
        int name = layout == R.id.pre_layout ? R.id.txt_exercise_name_pre : R.id.txt_exercise_name_play;
        assertEquals(exercise, text(a.findViewById(android.R.id.content), name));
    }

    private static String text(Srk_DoExerciseActivity a, int id) {
        return text(a.findViewById(android.R.id.content), id);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
