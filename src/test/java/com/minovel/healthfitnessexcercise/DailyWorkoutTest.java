/*
 * Follows the daily-workout path from the main menu. The daily list shows three plans, and tapping
 * the second opens the exercise screen titled with its name and listing its six exercises. A
 * second test checks that the LANGUAGE_SETTING preference picks the catalogue file the exercise
 * names come from, and that an unknown language falls back to the English file.
 */
package com.minovel.healthfitnessexcercise;

import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.doexercise.view.Srk_DoExerciseActivity;
import com.minovel.healthfitnessexcercise.untils.ExerciseItem;
import com.minovel.healthfitnessexcercise.untils.ReadJsonCustom;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DailyWorkoutTest {

    @Test
    public void aDailyWorkoutStartsItsExercises() {
        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_daily);
        // Idling lets the screen change from the menu click finish before the list is looked up.
        shadowOf(getMainLooper()).idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.lv_category_workout_daily);
        // RecyclerView creates its row views only after measure and layout; 4000 px is tall enough
        // for all three rows, so getChildAt(1) is the second row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Quick Abs", ((TextView) list.getChildAt(1).findViewById(R.id.txt_daily_name)).getText().toString());
        list.getChildAt(1).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        Srk_DoExerciseActivity workout = Robolectric.buildActivity(Srk_DoExerciseActivity.class, next).setup().get();
        assertEquals("Quick Abs", workout.getTitle().toString());
        ExpandableListAdapter exercises = ((ExpandableListView) workout.findViewById(R.id.lv_exercise)).getExpandableListAdapter();
        assertEquals(6, exercises.getGroupCount());
        // Group position 1 is the plan's second exercise, expected to be a 15-unit real-time
        // plank.
        ExerciseItem plank = (ExerciseItem) exercises.getGroup(1);
        assertEquals("Plank", plank.name);
        assertEquals(15, plank.time);
        assertTrue(plank.isRealTimePlay);
    }

    @Test
    public void theLanguageSettingPicksTheExerciseCatalogue() {
        Context context = RuntimeEnvironment.getApplication();
        // Each pair gives a language value and the catalogue file whose names must appear for it;
        // "Klingon" is not one of the handled values and must map to the English file.
        String[][] cases = {{"English", "all_exercise.json"}, {"Portuguese", "all_exercise_pt.json"},
                {"French", "all_exercise_fr1.json"}, {"Vietnamese", "all_exercise_vi.json"},
                {"Spanish", "all_exercise_es.json"}, {"German", "all_exercise_de.json"},
                {"Klingon", "all_exercise.json"}};
        for (String[] c : cases) {
            // commit writes synchronously, so the ReadJsonCustom built next reads the new
            // language.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString("LANGUAGE_SETTING", c[0]).commit();
            ReadJsonCustom json = new ReadJsonCustom(context);
            List<ExerciseItem> catalogue = json.getListExercise(c[1]);
            // Each item of the first day in daily_morning.json must carry the name found at index
            // item.id of the expected catalogue; c[0] is the assertion message, naming the failing
            // language.
            for (ExerciseItem item : json.getListExericesInDay("plans/daily_morning.json").get(0).exerciseItemList) {
                assertEquals(c[0], catalogue.get(item.id).name, item.name);
            }
        }
    }
}
