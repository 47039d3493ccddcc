/*
 * Shows the days of one workout plan, chosen by the plan id stored in MySharePreference. onCreate
 * keeps the screen on and sets up the toolbar; addControl then reads the plan id, sets the
 * difficulty label, banner image and title, and builds the adapter with saved progress; loadData
 * reads the plan's days from JSON, fills the day countdown and passes the days and the current day
 * to the adapter. addControl must run before loadData, which uses currentPlanId and mAdapter. Row
 * taps come back through showDayExercise to start the exercise screen, and the reset menu goes
 * through checkReset; onRestart recreates the screen so stored progress is read again.
 */
package com.minovel.healthfitnessexcercise.dayplan.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.Srk_MainActivity;
import com.minovel.healthfitnessexcercise.dayplan.model.Srk_DayPlanAdapter;
import com.minovel.healthfitnessexcercise.doexercise.view.Srk_DoExerciseActivity;
import com.minovel.healthfitnessexcercise.untils.DayExerciseItem;
import com.minovel.healthfitnessexcercise.untils.ExerciseItem;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.ReadJsonCustom;
import com.minovel.healthfitnessexcercise.untils.SettingsActivity;

import java.util.List;

public class Srk_DayPlanWorkoutView extends AppCompatActivity implements IDayPlanWorkoutView {
    RecyclerView mDayPlanLv;
    TextView mTitlePlan;
    ImageView mBannerImg;
    ProgressBar mDayCountDownProgressBar;
    TextView mDayCountDownTextView;
    /**
     * Plan file names, indexed by plan id in loadData.
     */
    String[] arr_plan_file_name;
    String[] arr_plan_workout_name;
    ReadJsonCustom mReadJsonCustom;
    List<DayExerciseItem> mListPlanExercise;
    /**
     * id % 3 picks the difficulty label and id / 3 picks the banner; id 7 gives 7 % 3 = 1, Medium,
     * and 7 / 3 = 2, the butt image.
     */
    int currentPlanId;
    MySharePreference mySharePreference;
    Srk_DayPlanAdapter mAdapter;

    FloatingActionButton floatingActionButtonRate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srk_activity_day_plan_workout_view);

        // Keeps the display from sleeping while this screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Read before addControl, which indexes it with the plan id for the title.
        arr_plan_workout_name = getResources().getStringArray(R.array.list_workout_name);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        addControl();
        loadData();
        requestNewInterstitialAd();
    }

    private void addControl() {

        mySharePreference = new MySharePreference(this);


        floatingActionButtonRate = (FloatingActionButton) findViewById(R.id.fab);

        // The rate button spins with the rotation_unlimit animation.
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotation_unlimit);

        floatingActionButtonRate.startAnimation(animation);

        floatingActionButtonRate.setOnClickListener(new RateAppClickListener());

        mTitlePlan = (TextView) findViewById(R.id.title_workout_plan);
        mBannerImg = (ImageView) findViewById(R.id.img_workout_banner);
        mDayCountDownProgressBar = (ProgressBar) findViewById(R.id.progressbar_day_count);
        mDayCountDownTextView = (TextView) findViewById(R.id.txt_day_count_down);
        currentPlanId = mySharePreference.getCurrentPlanId();
        switch (currentPlanId % 3) {
            case 0:
                mTitlePlan.setText("Beginner");
                break;
            case 1:
                mTitlePlan.setText("Medium");
                break;
            case 2:
                mTitlePlan.setText("Hard");
                break;
        }

        RequestOptions myOptions = new RequestOptions();
        myOptions.fitCenter()
                .centerCrop();
        // Only results 0 to 4 match a case, so ids of 15 and above leave the banner without an
        // image.
        switch (currentPlanId / 3) {
            case 0:
                Glide.with(this)
                        .load("file:///android_asset/body1.webp").apply(myOptions)
                        .into(mBannerImg);
                break;
            case 1:
                Glide.with(this)
                        .load("file:///android_asset/abs.webp").apply(myOptions)
                        .into(mBannerImg);
                break;
            case 2:
                Glide.with(this)
                        .load("file:///android_asset/butt.webp").apply(myOptions)
                        .into(mBannerImg);
                break;
            case 3:
                Glide.with(this)
                        .load("file:///android_asset/arm.webp").apply(myOptions)
                        .into(mBannerImg);
                break;
            case 4:
                Glide.with(this)
                        .load("file:///android_asset/leg.webp").apply(myOptions)
                        .into(mBannerImg);
                break;
        }
        setTitle(arr_plan_workout_name[currentPlanId]);
        // A null result leaves the adapter's 30 zeros in place.
        List<Integer> mListPlanInDay = mySharePreference.getProgressInPlan(mySharePreference.getCurrentPlanId());
        mDayPlanLv = (RecyclerView) findViewById(R.id.lv_day_workout);
        mDayPlanLv.setNestedScrollingEnabled(false);
        // A grid with one column lays the days out as a single vertical list.
        mDayPlanLv.setLayoutManager(new GridLayoutManager(this, 1));
        // This activity is passed as the IDayPlanWorkoutView that receives row taps.
        mAdapter = new Srk_DayPlanAdapter(this);
        if (mListPlanInDay != null)
            mAdapter.setProgressList(mListPlanInDay);
        mDayPlanLv.setAdapter(mAdapter);

    }

    @SuppressLint("WrongConstant")
    private void openStorePage() {
        // Opens the app's page through the store app's details scheme; the flags start it in its
        // own task and keep it out of this task's history.
        Intent intent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + this.getPackageName()));
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=" + this.getPackageName())));
        }


    }

    @Override
    public void onRestart() {
        super.onRestart();
        finish();
        startActivity(getIntent());
    }

    @SuppressLint("WrongConstant")
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the main activity with CLEAR_TOP, which closes activities above it if it is
        // already in the task; returning true stops the default back handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent intent = new Intent(this, Srk_MainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_day_plan, menu);
        return true;
    }


    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            return true;
        }
        // Reset asks for confirmation first; settings opens in its own activity.
        switch (item.getItemId()) {
            case R.id.action_reset:
                checkReset();
                break;
            case R.id.action_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    private void loadData() {
        mReadJsonCustom = new ReadJsonCustom(this);
        arr_plan_file_name = getResources().getStringArray(R.array.list_plan);
        // The day list for the current plan, one entry per day.
        mListPlanExercise = mReadJsonCustom.getListExericesInDay(arr_plan_file_name[currentPlanId]);


        // Logs the first day's exercises, which needs the plan to have at least one day with its
        // exercise list set.
        for (ExerciseItem item : mListPlanExercise.get(0).exerciseItemList) {
            Log.d("AAA", item.name + " vs " + item.time);
        }
        // Bar maximum is the number of days in the file; 12 stored days of 30 gives "Progress: 12
        // / 30 days".
        mDayCountDownProgressBar.setMax(mListPlanExercise.size());
        int progressDayOfPlan = mySharePreference.getProgressDayOfPlan(currentPlanId);
        mDayCountDownProgressBar.setProgress(progressDayOfPlan);
        mDayCountDownTextView.setText("Progress: " + progressDayOfPlan + " / " + mListPlanExercise.size() + " days");
        mAdapter.setDayExerciseItem(mListPlanExercise);
        // The stored current day becomes the highlighted row.
        mAdapter.setCurrentPosition(mySharePreference.getCurrentPlay(currentPlanId));
    }

    @Override
    public void showDayExercise(int day) {
        // The chosen day is saved before the exercise screen starts.
        mySharePreference.setCurrentDay(day);
        Intent intent = new Intent(this, Srk_DoExerciseActivity.class);
        // DayExerciseItem travels as an extra, so its class loader is set so the receiving side
        // can rebuild it. A day past the end of a shorter plan file has no exercises.
        intent.setExtrasClassLoader(DayExerciseItem.class.getClassLoader());
        intent.putExtra("DAY_EXERCISE", day < mListPlanExercise.size() ? mListPlanExercise.get(day) : new DayExerciseItem());
        // NUMBER_WO carries the zero-based day index.
        intent.putExtra("NUMBER_WO", day);
        startActivity(intent);
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void checkReset() {
        // Cancel has no listener, so it only closes the dialog.
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setIcon(R.drawable.ic_workout);
        dialog.setTitle("Are you want to reset this plan?");
        dialog.setNegativeButton("Cancel", null);
        ResetConfirmListener resetConfirmListener = new ResetConfirmListener();
        dialog.setPositiveButton("OK", resetConfirmListener);
        dialog.show();

    }

    /**
     * Clears the plan's stored progress, then rebuilds the screen through onRestart so the list
     * shows it empty.
     */
    class ResetConfirmListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            mySharePreference.resetProgressInPlan(currentPlanId);
            onRestart();

        }
    }

    private void requestNewInterstitialAd() {


    }


    /**
     * Sends the rate button's clicks to openStorePage.
     */
    class RateAppClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            openStorePage();
        }
    }
}
