/*
 * Checks that the launcher lists five workout categories in order. The list is measured and laid
 * out so its rows exist as children, and each row's name is then compared by position.
 */
package com.minovel.healthfitnessexcercise;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherListsTheWorkoutCategories() throws Exception {
        Srk_MainActivity activity = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.lv_workout_category);
        list.measure(0, 0);
        // Without layout the RecyclerView has no children, and getChildAt would return null.
        list.layout(0, 0, 1080, 4000);
        String[] expected = {"Full Body", "Abs", "Butt", "Arm", "Leg"};
        assertEquals(expected.length, list.getAdapter().getItemCount());
        for (int i = 0; i < expected.length; i++) {
            TextView name = (TextView) list.getChildAt(i).findViewById(R.id.txt_workout_category);
            assertEquals(expected[i], name.getText().toString());
        }
    }
}
