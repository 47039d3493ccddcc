package com.minovel.healthfitnessexcercise.untils;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.minovel.healthfitnessexcercise.R;

/**
 * Preference screen over the default SharedPreferences. It writes the keys the exercise screens
 * read: LANGUAGE_SETTING, TTS_COUNT_DOWN, SOUND_KEY, TTS_LANGUAGE and BREAK_TIME_SETTING.
 */
public class SettingsActivity extends PreferenceActivity {

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Settings");
        // addPreferencesFromResource is deprecated on PreferenceActivity, which is why the warning
        // is suppressed. Its values land in the default SharedPreferences.
        addPreferencesFromResource(R.xml.preferences);
    }
}
