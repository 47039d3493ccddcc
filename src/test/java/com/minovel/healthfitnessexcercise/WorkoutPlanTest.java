/*
 * Checks the workout-plan screen under Robolectric: choosing a category and a level from the main
 * screen, how the plan id picks the title, level label and banner, how stored day progress shows
 * on the day list and on the main screen's rings, and the rate button and reset menu. Each test
 * writes state through MySharePreference before it builds activities, because the screens read the
 * current plan id and the per-day progress from it at setup. Lists are laid out by hand with
 * laidOut so that their rows exist. Drawables are compared by the resource id they were created
 * from.
 */
package com.minovel.healthfitnessexcercise;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.minovel.healthfitnessexcercise.dayplan.view.Srk_DayPlanWorkoutView;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkoutPlanTest {
    private MySharePreference mPrefs;

    @Before
    public void setUp() {
        // The plan screen animates its button and current day without end; frames then run only as time passes.
        ShadowChoreographer.setPaused(true);
        mPrefs = new MySharePreference(RuntimeEnvironment.getApplication());
    }

    @Test
    public void categoryAndLevelOpenTheThirtyDayPlan() {
        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        // Row 1 of the category list is Abs, as the dialog title then confirms; the click opens
        // the level dialog, not an activity.
        laidOut(main.findViewById(R.id.lv_workout_category)).getChildAt(1).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Abs", text(dialog.findViewById(R.id.txt_title_dialog_select_plan)));
        dialog.findViewById(R.id.medium_plan_layout).performClick();

        // The Medium choice records a started plan activity, and its intent is replayed into a new
        // activity built here.
        Intent next = shadowOf(main).getNextStartedActivity();
        Srk_DayPlanWorkoutView plan = Robolectric.buildActivity(Srk_DayPlanWorkoutView.class, next).setup().get();
        assertEquals("Abs Medium", plan.getTitle().toString());
        assertEquals("Medium", text(plan.findViewById(R.id.title_workout_plan)));
        assertEquals("Progress: 0 / 30 days", text(plan.findViewById(R.id.txt_day_count_down)));
        RecyclerView days = laidOut(plan.findViewById(R.id.lv_day_workout));
        assertEquals(30, days.getAdapter().getItemCount());
        // The 8000-pixel layout height gives room for all 30 rows to be bound, so index 29 exists.
        assertEquals("Day 30", text(days.getChildAt(29).findViewById(R.id.txt_day_name_item)));
        assertEquals(View.VISIBLE, days.getChildAt(0).findViewById(R.id.progress_day).getVisibility());
        // Day 4 (index 3) shows as a rest day: a coffee icon and a hidden progress ring.
        assertEquals(R.drawable.ic_coffee, icon(days.getChildAt(3)));
        assertEquals(View.INVISIBLE, days.getChildAt(3).findViewById(R.id.progress_day).getVisibility());
    }

    @Test
    public void planIdGivesLevelBannerAndTitle() throws Exception {
        // The expectations fit id = 3 × category + level: 7 = 3×2+1 is Butt Medium and 14 = 3×4+2
        // is Leg Hard; the Abs ids 3 and 5 in the next test are its Beginner and Hard.
        int[] ids = {0, 7, 14};
        String[][] expected = {{"Full Body Beginner", "Beginner", "body1.webp"},
                {"Butt Medium", "Medium", "butt.webp"}, {"Leg Hard", "Hard", "leg.webp"}};
        for (int i = 0; i < ids.length; i++) {
            Srk_DayPlanWorkoutView plan = openPlan(ids[i]);
            // The banner is the asset of the image request Glide holds for the view.
            Object request = plan.findViewById(R.id.img_workout_banner).getTag();
            Field model = request.getClass().getDeclaredField("model");
            model.setAccessible(true);
            String banner = model.get(request).toString().replace("file:///android_asset/", "");
            assertEquals(Arrays.asList(expected[i]), Arrays.asList(plan.getTitle().toString(),
                    text(plan.findViewById(R.id.title_workout_plan)), banner));
        }
    }

    @Test
    public void finishedDaysShowOnThePlanAndInTheCategoryRings() {
        // Plan 3 gets days 1 to 9 at 100 and day 10 at 50; plan 5 gets all 30 days at 100.
        for (int day = 0; day < 9; day++) {
            mPrefs.setProgressInPlanInDay(3, day, 100);
        }
        mPrefs.setProgressInPlanInDay(3, 9, 50);
        for (int day = 0; day < 30; day++) {
            mPrefs.setProgressInPlanInDay(5, day, 100);
        }
        Srk_DayPlanWorkoutView plan = openPlan(3);
        // Only days at 100 count, so the half-done day 10 leaves the total at 9.
        assertEquals("Progress: 9 / 30 days", text(plan.findViewById(R.id.txt_day_count_down)));
        RecyclerView days = laidOut(plan.findViewById(R.id.lv_day_workout));
        assertEquals(R.drawable.ic_checked, icon(days.getChildAt(8)));
        // Day 9 (index 8) is finished and has list_view_item_background, while day 10 (index 9),
        // at 50, has list_view_item_background_done and a ring showing 50.
        assertEquals(R.drawable.list_view_item_background, background(days.getChildAt(8)));
        assertEquals(R.drawable.list_view_item_background_done, background(days.getChildAt(9)));
        assertEquals(50, ((DonutProgress) days.getChildAt(9).findViewById(R.id.progress_day)).getProgress());

        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        View abs = laidOut(main.findViewById(R.id.lv_workout_category)).getChildAt(1);
        // Each ring is that level's share of finished days: 9 of 30 gives 30 for Beginner (plan
        // 3), Medium (plan 4) has none, and 30 of 30 gives 100 for Hard (plan 5).
        assertEquals(30, ((DonutProgress) abs.findViewById(R.id.prg_begin)).getProgress());
        assertEquals(0, ((DonutProgress) abs.findViewById(R.id.prg_medium)).getProgress());
        assertEquals(100, ((DonutProgress) abs.findViewById(R.id.prg_hard)).getProgress());
        abs.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The level dialog repeats the Beginner share shown on the row's ring.
        assertEquals(30, ((DonutProgress) dialog.findViewById(R.id.prg_begin_dialog)).getProgress());
    }

    @Test
    public void rateOpensTheStorePageAndResetClearsThePlan() {
        mPrefs.setProgressInPlanInDay(0, 0, 100);
        Srk_DayPlanWorkoutView plan = openPlan(0);
        // The fab starts an ACTION_VIEW intent for the market page of the app's own package.
        plan.findViewById(R.id.fab).performClick();
        Intent store = shadowOf(plan).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + plan.getPackageName(), store.getDataString());

        // Reset asks for confirmation first; after the positive button, the looper runs for 100 ms
        // so that the work it posted completes.
        shadowOf(plan).clickMenuItem(R.id.action_reset);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(0, mPrefs.getProgressDayOfPlan(0));
        // The screen finishes and starts a new instance of itself instead of refreshing in place.
        assertTrue(plan.isFinishing());
        assertEquals(Srk_DayPlanWorkoutView.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    private Srk_DayPlanWorkoutView openPlan(int planId) {
        // The plan screen reads this id when it is created, so the id has to be stored before the
        // activity is built.
        mPrefs.setCurrentPlanId(planId);
        return Robolectric.buildActivity(Srk_DayPlanWorkoutView.class).setup().get();
    }

    private static RecyclerView laidOut(View view) {
        RecyclerView list = (RecyclerView) view;
        // Measuring with unspecified specs, then laying out at 1080 × 8000, makes the list bind
        // its rows; without this step getChildAt finds no children.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 8000);
        return list;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int icon(View day) {
        ImageView icon = (ImageView) day.findViewById(R.id.img_day_item_coffee);
        assertEquals(View.VISIBLE, icon.getVisibility());
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private static int background(View day) {
        return shadowOf(day.findViewById(R.id.layout_day).getBackground()).getCreatedFromResId();
    }
}
