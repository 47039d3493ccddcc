/*
 * Checks that choices made on the settings screen reach the exercise screen. The settings are
 * opened from the main menu or from the plan menu. Each preference is chosen by tapping its row
 * and, for a list, the labelled entry in the dialog that opens; the plan and exercise screens
 * built afterwards read those choices. One test sets the language and reads a French exercise
 * name. The other shortens the break, toggles the countdown speech and the sound, and sets French
 * speech, then checks the timing, the silence, and that no media players were created.
 */
package com.minovel.healthfitnessexcercise.doexercise.view;

import android.app.Activity;
import android.media.MediaPlayer;
import android.preference.ListPreference;
import android.preference.Preference;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.Srk_MainActivity;
import com.minovel.healthfitnessexcercise.dayplan.view.Srk_DayPlanWorkoutView;
import com.minovel.healthfitnessexcercise.untils.SettingsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Locale;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The plan screen's animations never end; frames then run only as the test moves the clock. */
    @Before
    public void pauseFrames() {
        ShadowChoreographer.setPaused(true);
    }

    @Test
    public void languageChosenFromTheMainMenuGivesTheNextPlanItsExercises() {
        Srk_MainActivity main = Robolectric.buildActivity(Srk_MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.menu_settings);
        // The menu item starts SettingsActivity, which is built from the recorded intent before
        // French is chosen.
        choose(openNext(main, SettingsActivity.class), "LANGUAGE_SETTING", "French");

        // The plan screen is built only after the language change, so it and the exercise screen
        // read the new setting.
        Srk_DoExerciseActivity exercise = openDay(Robolectric.buildActivity(Srk_DayPlanWorkoutView.class).setup().get());
        ExpandableListView list = (ExpandableListView) exercise.findViewById(R.id.lv_exercise);
        // Group 1 of day 1 is the exercise that shows as Push-Ups in English.
        View group = list.getExpandableListAdapter().getGroupView(1, false, null, list);
        assertEquals("Pompes", ((TextView) group.findViewById(R.id.txt_name_exercise_item)).getText().toString());
    }

    @Test
    public void exerciseScreenReadsBackBreakSpeechAndSoundChosenFromThePlanMenu() {
        ActivityController<Srk_DayPlanWorkoutView> plan = Robolectric.buildActivity(Srk_DayPlanWorkoutView.class).setup();
        shadowOf(plan.get()).clickMenuItem(R.id.action_settings);
        SettingsActivity settings = openNext(plan.get(), SettingsActivity.class);
        choose(settings, "BREAK_TIME_SETTING", "5 seconds");
        // A null label taps the row only, which toggles these checkbox-style preferences.
        choose(settings, "TTS_COUNT_DOWN", null);
        choose(settings, "SOUND_KEY", null);
        choose(settings, "TTS_LANGUAGE", "French");
        // The plan screen is stopped and restarted, as when coming back from settings.
        plan.pause().stop().restart();

        // Every MediaPlayer created from here on is counted; a count of 0 at the end means no
        // sound was set up during the break.
        PlayerCounter players = new PlayerCounter();
        ShadowMediaPlayer.setCreateListener(players);
        // After the restart the plan screen has started a new plan screen, which is opened and
        // used to reach day 1.
        Srk_DoExerciseActivity exercise = openDay(openNext(plan.get(), Srk_DayPlanWorkoutView.class));
        assertEquals(new Locale("fr"), shadowOf(exercise.textToSpeech).getCurrentLanguage());
        exercise.findViewById(R.id.btn_go_to).performClick();
        // With a 5 s break, at 4 s the preparation still shows with nothing spoken and no player
        // created; 2 s later, play shows.
        passSeconds(4);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.pre_layout).getVisibility());
        assertTrue(shadowOf(exercise.textToSpeech).getSpokenTextList().isEmpty());
        assertEquals(0, players.count);
        passSeconds(2);
        assertEquals(View.VISIBLE, exercise.findViewById(R.id.play_layout).getVisibility());
    }

    /** Taps the preference's row, then for a list the entry with that label, as a user does. */
    @SuppressWarnings("deprecation")
    private static void choose(SettingsActivity settings, String key, String label) {
        // The looper is idled before rows are looked up so that the work posted by the settings
        // screen has run.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        Preference preference = settings.findPreference(key);
        ListAdapter rows = settings.getListView().getAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            // Rows are matched by identity with the preference object, then clicked at that
            // position the way a tap would be.
            if (rows.getItem(i) == preference) {
                settings.getListView().performItemClick(null, i, i);
            }
        }
        if (label != null) {
            // The entry index is the label's position in getEntries; a label that is not there
            // gives -1.
            int entry = Arrays.asList(((ListPreference) preference).getEntries()).indexOf(label);
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
        }
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /** The clock moves in steps, so that each timer tick on the way is delivered. */
    private static void passSeconds(int seconds) {
        // Each second is 4 steps of 250 ms, so passSeconds(4) makes 16 idleFor calls.
        for (int i = 0; i < seconds * 4; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

    private static <T extends Activity> T openNext(Activity from, Class<T> expected) {
        return Robolectric.buildActivity(expected, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private static Srk_DoExerciseActivity openDay(Srk_DayPlanWorkoutView plan) {
        RecyclerView days = (RecyclerView) plan.findViewById(R.id.lv_day_workout);
        days.measure(0, 0);
        days.layout(0, 0, 1080, 4000);
        // After the layout, the holder at adapter position 0 is day 1's row.
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        return openNext(plan, Srk_DoExerciseActivity.class);
    }

    static class PlayerCounter implements ShadowMediaPlayer.CreateListener {
        int count;

        @Override
        public void onCreate(MediaPlayer player, ShadowMediaPlayer shadow) {
            count++;
        }
    }
}
