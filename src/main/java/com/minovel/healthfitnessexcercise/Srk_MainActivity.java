/*
 * onCreate sets up the toolbar, starts the ad settings fetch and shows the category list in
 * content_main. Menu items either swap the fragment in content_main through showFragment, reveal
 * the history pager through showHistory, or start a separate activity. Each of these two methods
 * shows one container and hides the other. Back pops history detail entries first and otherwise
 * opens the exit page, whose feed URL comes from the settings that getAdData stores.
 */
package com.minovel.healthfitnessexcercise;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.health.AppDataLoaded;
import com.health.adsFragments.exitpage_Utils;
import com.health.mylibrary.ExitActivity;
import com.minovel.healthfitnessexcercise.alarmfragment.view.Srk_AlarmFragment;
import com.minovel.healthfitnessexcercise.bmicaculator.Srk_BMIActivity;
import com.minovel.healthfitnessexcercise.history.model.TabHistoryAdapter;
import com.minovel.healthfitnessexcercise.mainplan.view.CategoryWorkoutFragment;
import com.minovel.healthfitnessexcercise.mainplan.view.DailyCategoryWorkoutFragment;
import com.minovel.healthfitnessexcercise.untils.SettingsActivity;

/**
 * Launcher: the workout categories, with the other screens in the toolbar menu. History shows its
 * two tabs inside content_history_id, where a day's detail is put on top of them.
 */
public class Srk_MainActivity extends AppCompatActivity {
    View mContentLayout;
    View mHistoryLayout;
    ViewPager mHistoryPager;
    TabLayout mHistoryTabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srk_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        mContentLayout = findViewById(R.id.content_main);
        mHistoryLayout = findViewById(R.id.content_history_id);
        mHistoryPager = (ViewPager) findViewById(R.id.pager_history);
        mHistoryTabs = (TabLayout) findViewById(R.id.tabs_history);

        exitpage_Utils.app_id(this);
        // getAdData fetches the settings at ad_settings_url and stores the values the ad fragments
        // and the exit page later read, such as the banner unit id and the "exit_page" feed URL.
        AppDataLoaded.getAdData(getString(R.string.ad_settings_url), this);
        // On re-creation the FragmentManager already restores the fragment in content_main; adding
        // a new one would replace it and lose its state.
        if (savedInstanceState == null) {
            showFragment(new CategoryWorkoutFragment());
        }
    }

    private void showFragment(Fragment fragment) {
        mHistoryLayout.setVisibility(View.GONE);
        mContentLayout.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.content_main, fragment).commit();
    }

    private void showHistory() {
        mContentLayout.setVisibility(View.GONE);
        mHistoryLayout.setVisibility(View.VISIBLE);
        // The adapter is made on the first visit only; later visits reuse the pager and its tabs
        // as they were.
        if (mHistoryPager.getAdapter() == null) {
            mHistoryPager.setAdapter(new TabHistoryAdapter(getSupportFragmentManager()));
            mHistoryTabs.setupWithViewPager(mHistoryPager);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.srk_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_workouts:
                showFragment(new CategoryWorkoutFragment());
                return true;
            case R.id.menu_daily:
                showFragment(new DailyCategoryWorkoutFragment());
                return true;
            case R.id.menu_reminders:
                showFragment(new Srk_AlarmFragment());
                return true;
            case R.id.menu_history:
                showHistory();
                return true;
            case R.id.menu_bmi:
                startActivity(new Intent(this, Srk_BMIActivity.class));
                return true;
            case R.id.menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
        }
        // Items not handled above, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A day's history detail goes back to its grid; otherwise Back leads to the exit page.
        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
        } else {
            // The exit page opens on top of this activity, so its Stay button finishes it and
            // returns here.
            startActivity(new Intent(this, ExitActivity.class));
        }
    }
}
