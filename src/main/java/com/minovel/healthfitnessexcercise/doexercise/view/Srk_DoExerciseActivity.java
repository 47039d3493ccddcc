/*
 * Runs one day's workout as a state machine over five layouts: the exercise list (4), a break
 * before each exercise (0), the exercise itself (1), a completion screen (2), and a rest-day
 * screen (3) when the day has no exercises. onCreate reads the day from the launching intent,
 * finds the views, wires the buttons and then picks the first state. updateView swaps the visible
 * layout, and updateAction starts the timer, speech and sounds for the exercise at index
 * countExercise. Three CountDownTimers share the counters currentTime, countTime and totalTime,
 * and each hands control to the next state when it finishes. checkPlayExercise advances the index,
 * stores percentage progress and records a tracked workout at the end.
 */
package com.minovel.healthfitnessexcercise.doexercise.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.doexercise.model.Srk_ExerciseListPreAdapter;
import com.minovel.healthfitnessexcercise.untils.DayExerciseItem;
import com.minovel.healthfitnessexcercise.untils.ExerciseItem;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.TrackWorkoutItem;
import com.health.adsFragments.BannerFragment;

import java.util.Calendar;
import java.util.Locale;

public class Srk_DoExerciseActivity extends AppCompatActivity implements IDoExerciseView{
    LinearLayout mPreLayout, mDoneLayout, mShowListLayout;
    RelativeLayout mPlayLayout;
    LinearLayout mRelaxLayout;
    /**
     * textToSpeech speaks the break announcements, the break countdown and the per-rep counts, and
     * announces timed exercises; textToSpeech2 only announces rep-based exercises.
     */
    TextToSpeech textToSpeech,textToSpeech2;
    /**
     * Comes from the TTS_COUNT_DOWN preference and defaults to true. It turns false if either
     * engine fails to start, and then every speak call that checks it is skipped.
     */
    boolean isTTsCountDown;
    /**
     * Gates only the per-second tick sound in the break and timed-exercise timers. Clips played
     * through playFile ignore it.
     */
    boolean isSound;
    int totalExercise;
    ExpandableListView mListExercise;
    Srk_ExerciseListPreAdapter mAdapter;

    MySharePreference mySharePreference;

    /**
     * Selects the layout updateView shows, the branch updateAction runs and the timer onResume
     * restarts.
     */
    int mStatusView = 0;
    /*
    0: Pre Exercise
    1: Play Exercise
    2: Done
    3: Relax
    4: Show List Exercise
     */

    TextView mPreName, mPlayExerciseNameText;
    Button mGotoBtn, mSkipPre, mDoneBtn, mFinishBtn;
    ImageView mPreImage, mPlayImageExercise;
    DonutProgress mPreProgress;
    FloatingActionButton mPlayFloatingActionButton, mNextFloatingActionButton;
    /**
     * Set to true when the first break starts and stays true through the exercise state. While it
     * is true, Back and Up open the quit dialog instead of leaving.
     */
    boolean isPlay;
    /**
     * timer drives the break, timerPlay drives a timed exercise, and timerVoice drives a
     * rep-counted exercise. Each start method cancels its own earlier instance before creating a
     * new one.
     */
    CountDownTimer timer, timerPlay, timerVoice;
    TrackWorkoutItem trackWorkoutItem;
    DayExerciseItem dayExerciseItem;
    int currentPlanId, currentDay;
    String titleWorkout;
    boolean isPauseExercise;
    TextView mCountDownText, mDescriptionText;
    ProgressBar mPlayProgressBar;
    /**
     * Index into exerciseItemList of the current exercise; only checkPlayExercise increments it.
     */
    int countExercise;
    private String langValues;
    /**
     * Seconds elapsed or reps done in the current exercise. It is reset to 0 when an exercise
     * starts, and each new tick adds one to it.
     */
    int countTime;
    /**
     * Holds the break length read from settings, then is reused by the break timer to remember the
     * last second it handled.
     */
    int time;

    /**
     * Length of the current exercise: seconds for a timed exercise, reps for a counted one.
     */
    int totalTime;
    /**
     * In milliseconds. startTime is taken when Go is pressed; endTime is taken at completion or
     * quit. Both are stored in the tracked workout.
     */
    long startTime, endTime;
    boolean isRealTime;
    int deltatime;
    /**
     * Last whole number of intervals remaining seen by a running timer. A new value marks a new
     * tick, and onResume and the play button restart from it.
     */
    int currentTime;
    /**
     * mPlayer plays the asset clips in playFile; player is recreated for every tick sound.
     */
    private MediaPlayer mPlayer;
    private MediaPlayer player;
    private boolean canLoadInterstitial = true;
    /**
     * Replaces whatever the myContainer_fbBanner container holds with the given fragment.
     */
    private void showFragmentFBBanner(Fragment fragmentBanner) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.myContainer_fbBanner, fragmentBanner).commit();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.srk_activity_do_exercise);
        showFragmentFBBanner(new BannerFragment());

        // Keeps the display awake for the whole workout, so the timers stay visible without
        // touching the screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Order matters: loadData reads dayExerciseItem set by initData, and it uses the list and
        // layouts found by addControl; addEvent needs those views too.
        initData();
        addControl();
        addEvent();
        loadData();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up behaves like Back: it asks before leaving a workout in progress.
                if (isPlay) {
                    showPreQuit();
                } else {
                    finish();
                    overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
                }
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void initData() {
        isPlay = false;
        Intent intent = getIntent();
        // The extras class loader must be set before reading the extra, so the parcel can rebuild
        // DayExerciseItem. The launching intent must carry DAY_EXERCISE, because the next lines
        // dereference it.
        intent.setExtrasClassLoader(DayExerciseItem.class.getClassLoader());
        dayExerciseItem = intent.getParcelableExtra("DAY_EXERCISE");
        // A null list is left to the empty check in loadData, which shows the relax screen.
        if (dayExerciseItem.exerciseItemList != null)
            for (ExerciseItem item : dayExerciseItem.exerciseItemList) {
                Log.d("ABCD", item.name + " vs " + item.time);
            }
        isTTsCountDown = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("TTS_COUNT_DOWN", true);
        isSound = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("SOUND_KEY", true);
        // TTS_LANGUAGE stores an index as a string into tts_language_values; for example "2" picks
        // the third locale code, and the default "0" picks the first.
        langValues = getResources().getStringArray(R.array.tts_language_values)[Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).
                getString("TTS_LANGUAGE", "0"))];
        try {
            // onInit arrives asynchronously. On success it applies the chosen locale; on failure
            // it disables spoken counts and shows a toast.
            textToSpeech = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech.setLanguage(new Locale(langValues));
                    } else {
                        isTTsCountDown = false;
                        Toast.makeText(getApplicationContext(), "Can not init TTS!", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // Called right after construction, before init may have finished; onInit applies the
            // locale again once the engine reports success.
            textToSpeech.setLanguage(new Locale(langValues));

            textToSpeech2 = new TextToSpeech(this, new TextToSpeech.OnInitListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onInit(int status) {
                    if (status == TextToSpeech.SUCCESS) {
                        textToSpeech2.setLanguage(new Locale(langValues));
                    } else {
                        isTTsCountDown = false;
                        Toast.makeText(getApplicationContext(), "Can not init TTS!", Toast.LENGTH_SHORT).show();
                    }
                }
            });


        } catch (Exception e) {
            // If constructing either engine throws, spoken output is switched off, so later speak
            // calls guarded by this flag are skipped.
            isTTsCountDown = false;
            e.printStackTrace();
        }
    }

    @Override
    public void loadData() {
        mySharePreference = new MySharePreference(this);
        currentPlanId = mySharePreference.getCurrentPlanId();
        currentDay = mySharePreference.getCurrentDay();
        String[] planList = getResources().getStringArray(R.array.list_workout_name);
        // Plan ids below 15 are day-based plans titled with a 1-based day, so currentDay 0 shows
        // "Day 1". Higher ids use the plan name alone.
        if (currentPlanId < 15) {
            titleWorkout = planList[currentPlanId] + " [Day " + (currentDay + 1) + "]";
            this.setTitle("Day " + (currentDay + 1));
        } else {
            titleWorkout = planList[currentPlanId];
            this.setTitle(titleWorkout);
        }


        // A day with no exercises goes straight to the relax screen, and no adapter is set.
        if (dayExerciseItem.exerciseItemList == null || dayExerciseItem.exerciseItemList.size() == 0) {
            mStatusView = 3;
            updateView();
            return;
        }
        mStatusView = 4;
        totalExercise = dayExerciseItem.exerciseItemList.size();

        mAdapter = new Srk_ExerciseListPreAdapter(this, dayExerciseItem);
        mListExercise.setAdapter(mAdapter);
        // The listener is installed before the first group is expanded, so every later expansion
        // collapses the previously open group.
        mListExercise.setOnGroupExpandListener(new SingleGroupExpandListener());
        mListExercise.expandGroup(0, true);
        countExercise = 0;

        updateView();
    }

    /**
     * Keeps at most one exercise group open. previousGroup starts at -1, so the first expansion
     * passes -1 to collapseGroup.
     */
    class SingleGroupExpandListener implements    ExpandableListView.OnGroupExpandListener {
        int previousGroup = -1;

        @Override
        public void onGroupExpand(int groupPosition) {
            if(groupPosition != previousGroup)
                mListExercise.collapseGroup(previousGroup);
            previousGroup = groupPosition;

        }
    }


    @Override
    public void onBackPressed() {
        if (isPlay) {
            showPreQuit();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Timers are cancelled but the counters are kept, so onResume can restart from where they
        // stopped.
        if (timerVoice != null)
            timerVoice.cancel();
        if (timerPlay != null)
            timerPlay.cancel();
        if (timer != null)
            timer.cancel();
        Log.d("KAKU", "OnStop");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d("KAKU", "OnPause");
        // Cancels all three timers so no tick, sound or state change runs while the screen is not
        // in front.
        if (timerVoice != null)
            timerVoice.cancel();
        if (timerPlay != null)
            timerPlay.cancel();
        if (timer != null)
            timer.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("KAKU", "OnResum");
        // Only the pre-exercise (0) and play (1) states own a running timer. In the other states,
        // and while the exercise is paused, nothing is restarted.
        if (mStatusView == 0) {
            if (currentTime > 0)
                startPreTimer(currentTime);
        } else if (mStatusView == 1 && !isPauseExercise) {
            // A timed exercise restarts with currentTime seconds remaining. A rep exercise
            // restarts with the reps left: for example, 10 reps with 4 counted restarts with 6.
            if (isRealTime)
                startPlayTimer(currentTime);
            else
                startCountDown(totalTime - countTime, deltatime);
        }
    }


    @Override
    protected void onDestroy() {
        // Timers are cancelled before the players and speech engines are released, so no later
        // tick touches a released resource.
        if (timer != null)
            timer.cancel();
        if (timerPlay != null)
            timerPlay.cancel();
        if (timerVoice != null)
            timerVoice.cancel();
        if (mPlayer != null)
            mPlayer.release();
        if (player != null)
            player.release();
        if (textToSpeech != null)
            textToSpeech.shutdown();
        if (textToSpeech2 != null)
            textToSpeech2.shutdown();
        super.onDestroy();
    }

    @SuppressLint("WrongConstant")
    @Override
    public void updateView() {
        // Cases 0 and 1 also call updateAction, which starts timers and speech; cases 2 to 4 only
        // swap layouts and clear isPlay. Callers that call updateAction again afterwards replace
        // the first timer, because each start method cancels the previous one.
        switch (mStatusView) {
            case 0:
                isPlay = true;
                mPreLayout.setVisibility(View.VISIBLE);
                mPlayLayout.setVisibility(View.INVISIBLE);
                mRelaxLayout.setVisibility(View.INVISIBLE);
                mDoneLayout.setVisibility(View.INVISIBLE);
                mShowListLayout.setVisibility(View.INVISIBLE);
                updateAction();
                break;

            case 1:
                mPreLayout.setVisibility(View.INVISIBLE);
                mPlayLayout.setVisibility(View.VISIBLE);
                mRelaxLayout.setVisibility(View.INVISIBLE);
                mDoneLayout.setVisibility(View.INVISIBLE);
                mShowListLayout.setVisibility(View.INVISIBLE);
                updateAction();
                break;

            case 2:
                isPlay = false;
                mPreLayout.setVisibility(View.INVISIBLE);
                mPlayLayout.setVisibility(View.INVISIBLE);
                mRelaxLayout.setVisibility(View.INVISIBLE);
                mDoneLayout.setVisibility(View.VISIBLE);
                mShowListLayout.setVisibility(View.INVISIBLE);
                break;
            case 3:
                isPlay = false;
                mPreLayout.setVisibility(View.INVISIBLE);
                mPlayLayout.setVisibility(View.INVISIBLE);
                mRelaxLayout.setVisibility(View.VISIBLE);
                mDoneLayout.setVisibility(View.INVISIBLE);
                mShowListLayout.setVisibility(View.INVISIBLE);
                break;
            case 4:
                isPlay = false;
                mPreLayout.setVisibility(View.INVISIBLE);
                mPlayLayout.setVisibility(View.INVISIBLE);
                mRelaxLayout.setVisibility(View.INVISIBLE);
                mDoneLayout.setVisibility(View.INVISIBLE);
                mShowListLayout.setVisibility(View.VISIBLE);
                break;
        }
    }
    /**
     * Fills the second banner container, adView_View, the same way the first one is filled.
     */
    private void showFragmentFBBanner1(Fragment fragmentBanner) {
        FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.adView_View, fragmentBanner).commit();

    }
    @Override
    public void addControl() {
        // Each cast must match the view type declared in srk_activity_do_exercise, or a
        // ClassCastException is thrown here.
        mPreLayout = (LinearLayout) findViewById(R.id.pre_layout);
        mPlayLayout = (RelativeLayout) findViewById(R.id.play_layout);
        mDoneLayout = (LinearLayout) findViewById(R.id.done_layout);
        mRelaxLayout = (LinearLayout) findViewById(R.id.relax_layout);
        mShowListLayout = (LinearLayout) findViewById(R.id.show_list_layout);

        mListExercise = (ExpandableListView) findViewById(R.id.lv_exercise);
        mGotoBtn = (Button) findViewById(R.id.btn_go_to);

        mPreName = (TextView) findViewById(R.id.txt_exercise_name_pre);
        mPreImage = (ImageView) findViewById(R.id.img_pre_show);
        mPreProgress = (DonutProgress) findViewById(R.id.progressBar1);
        mSkipPre = (Button) findViewById(R.id.skip_btn);

        mPlayImageExercise = (ImageView) findViewById(R.id.img_exercise_play_show);
        mPlayExerciseNameText = (TextView) findViewById(R.id.txt_exercise_name_play);
        mCountDownText = (TextView) findViewById(R.id.txt_count_down);
        mDescriptionText = (TextView) findViewById(R.id.txt_description);
        mPlayProgressBar = (ProgressBar) findViewById(R.id.progressbar_exercise_count);
        mPlayFloatingActionButton = (FloatingActionButton) findViewById(R.id.float_play);
        mNextFloatingActionButton = (FloatingActionButton) findViewById(R.id.float_next);

        mDoneBtn = (Button) findViewById(R.id.button_ok_finish);

        mFinishBtn = (Button) findViewById(R.id.btn_finish);
        showFragmentFBBanner1(new BannerFragment());
    }

    @SuppressLint("WrongConstant")
    @Override
    public void updateAction() {
        if (mStatusView == 0) {

            // If the index is already past the list, the break state shows nothing new and starts
            // no timer.
            totalExercise = dayExerciseItem.exerciseItemList.size();
            if (countExercise < totalExercise) {
                setTitle("Exercise " + (countExercise + 1) + " of " + totalExercise);
                ExerciseItem item = dayExerciseItem.exerciseItemList.get(countExercise);
                if (isTTsCountDown)
                    textToSpeech.speak("Next exercise: " + item.name, TextToSpeech.QUEUE_FLUSH, null);
                mPreName.setText(item.name);
                // The animation path is built from the item's image number; image 5 loads
                // img/g5.gif from the assets.
                Glide.with(this).load("file:///android_asset/img/g" + item.image + ".gif").into(mPreImage);
                // BREAK_TIME_SETTING is stored as a string of seconds, default 10. A non-numeric
                // value makes Integer.valueOf throw.
                time = Integer.valueOf(PreferenceManager.getDefaultSharedPreferences(this).
                        getString("BREAK_TIME_SETTING", "10"));
                mPreProgress.setMax(time);
                mPreProgress.setSuffixText("\"");
                if (timer != null)
                    timer.cancel();
                startPreTimer(time);
            }


        } else if (mStatusView == 1) {

            // Entering an exercise always clears the pause flag and shows the pause icon, even if
            // the previous exercise was paused when it was skipped.
            isPauseExercise = false;
            mPlayFloatingActionButton.setImageResource(R.drawable.pause_button);
            ExerciseItem item = new ExerciseItem();

            totalExercise = dayExerciseItem.exerciseItemList.size();

            if (countExercise < dayExerciseItem.exerciseItemList.size()) {
                item = dayExerciseItem.exerciseItemList.get(countExercise);
                mPlayExerciseNameText.setText(item.name);
                mDescriptionText.setText(item.description);

                totalTime = item.time;
                isRealTime = item.isRealTimePlay;
                Glide.with(this).load("file:///android_asset/img/g" + item.image + ".gif").into(mPlayImageExercise);
                // For timed items, time is in seconds. For counted items, time is the number of
                // reps and speed is the seconds per rep.
                if (item.isRealTimePlay) {
                    mPlayFloatingActionButton.setVisibility(View.VISIBLE);
                    mPlayProgressBar.setVisibility(View.VISIBLE);
                    mPlayProgressBar.setMax(totalTime);
                    // countTime is reset before the timer starts because each tick adds one to it
                    // for the display.
                    countTime = 0;

                    if (isTTsCountDown)
                        textToSpeech.speak("Exercise " + item.name, TextToSpeech.QUEUE_FLUSH, null);

                    startPlayTimer(totalTime);

                } else {
                    if (isTTsCountDown)
                        textToSpeech2.speak("Exercise " + item.name, TextToSpeech.QUEUE_FLUSH, null);
                    countTime = 0;
                    totalTime = item.time;
                    deltatime = item.speed;
                    startCountDown(item.time, item.speed);
                    mPlayFloatingActionButton.setVisibility(View.VISIBLE);
                    mPlayProgressBar.setVisibility(View.VISIBLE);

                    mPlayProgressBar.setMax(item.time);
                    mCountDownText.setText(item.time + " Reps");
                }
            } else {
                // When the index is out of range, only a toast is shown and no timer starts, so
                // the screen stays as it is.
                Toast.makeText(this, "out of bound!!", Toast.LENGTH_SHORT).show();
            }


        } else if (mStatusView == 2) {
            // The done state only plays the completion clip; the layout switch happened in
            // updateView.
            playFile("done.mp3");
        }


    }

    @Override
    public void addEvent() {
        // Skip ends the break early: it cancels the break timer and enters the exercise state at
        // once.
        mSkipPre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (timer != null)
                    timer.cancel();
                mStatusView = 1;
                updateView();
                updateAction();
            }
        });

        // Next skips the rest of the current exercise through the same path a finished timer
        // takes.
        mNextFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPlayExercise();
            }
        });

        mPlayFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Resume uses the same restart formulas as onResume: remaining seconds for timed
                // exercises, remaining reps for counted ones.
                if (isPauseExercise) {
                    isPauseExercise = false;
                    if (isRealTime)
                        startPlayTimer(currentTime);
                    else
                        startCountDown(totalTime - countTime, deltatime);

                    mPlayFloatingActionButton.setImageResource(R.drawable.pause_button);

                } else {
                    // Pausing cancels only the timer that matches the exercise kind. The counters
                    // stay as they were, so resume can continue from them.
                    isPauseExercise = true;
                    if (isRealTime) {
                        if (timerPlay != null)
                            timerPlay.cancel();
                    } else {
                        if (timerVoice != null)
                            timerVoice.cancel();
                    }
                    mPlayFloatingActionButton.setImageResource(R.drawable.play_button);
                }
            }
        });

        mDoneBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });


        mGotoBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Go starts the session at countExercise 0. It records startTime, which both the
                // completion record and the quit record use.
                mStatusView = 0;
                startTime = Calendar.getInstance().getTimeInMillis();
                updateView();
                updateAction();
            }
        });

        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks this plan day as 100 percent done and closes, without running any
                // exercise.
                mySharePreference.setProgressInPlanInDay(currentPlanId, currentDay, 100);

                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
    }


    void checkPlayExercise() {
        // The index is incremented before the bound check. With 4 exercises, finishing the third
        // gives countExercise 3, so progress is 3*100/4 = 75, and the fourth break starts.
        // Finishing the fourth gives 4, which ends the session. Integer division rounds down, so 1
        // of 3 stores 33.
        countExercise++;
        if (countExercise < totalExercise) {
            if (timer != null)
                timer.cancel();
            if (timerPlay != null)
                timerPlay.cancel();
            if (timerVoice != null)
                timerVoice.cancel();
            mySharePreference.setProgressInPlanInDay(currentPlanId, currentDay, countExercise * 100 / totalExercise);

            mStatusView = 0;
            updateView();
            updateAction();
        } else {
            if (timer != null)
                timer.cancel();
            if (timerPlay != null)
                timerPlay.cancel();
            if (timerVoice != null)
                timerVoice.cancel();
            endTime = Calendar.getInstance().getTimeInMillis();
            // Passes true here, while the quit dialog passes false for the same fields.
            trackWorkoutItem = new TrackWorkoutItem(startTime, endTime, 100, true, titleWorkout);
            mySharePreference.addTrackerWorkout(trackWorkoutItem);
            mStatusView = 2;
            mySharePreference.setProgressInPlanInDay(currentPlanId, currentDay, 100);
            // The rate button appears after each completed workout until the user has tapped it
            // once.
            if (!mySharePreference.isRated()) {
                showRate();
            }
            updateView();
            // In state 2, updateAction plays the completion clip.
            updateAction();
        }
    }

    @Override
    public void startPlayTimer(int totalTime) {
        if (timerPlay != null)
            timerPlay.cancel();
        // The parameter shadows the field: it holds the seconds to run, which after a resume is
        // only the remainder. The display uses the field for the full length.
        timerPlay = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // l/1000 is the whole number of seconds remaining. Only a change in that value
                // counts as a new second, so one second adds one to countTime once, with one tick
                // sound.
                if (currentTime != (int) (l / 1000))
                {
                    if(isSound){
                        // The previous tick player is released before a new one is created, so
                        // only one exists at a time. A failed create or start is caught, and the
                        // count still advances.
                        if (player != null) player.release();
                        try {
                            player= MediaPlayer.create(Srk_DoExerciseActivity.this,R.raw.ticktac);
                            player.setVolume(88,88);
                            player.start();

                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    currentTime = (int) (l / 1000);
                    countTime++;
                    mPlayProgressBar.setProgress(countTime);
                    // Shows elapsed over full length; for example, the fifth tick of a 30-second
                    // exercise shows 5"/ 30".
                    mCountDownText.setText(countTime + "\"/ " + Srk_DoExerciseActivity.this.totalTime + "\"");

                }
            }

            @Override
            public void onFinish() {
                playFile("ok.mp3");
                // Fills the bar past the last counted second, then advances through
                // checkPlayExercise as if Next were pressed.
                mPlayProgressBar.setProgress(countTime + 1);
                mCountDownText.setText(Srk_DoExerciseActivity.this.totalTime + "\"/" + Srk_DoExerciseActivity.this.totalTime + "\"");
                checkPlayExercise();

            }
        };
        timerPlay.start();
    }

    @Override
    public void showDescription(String description) {
        // The dialog shows the given text in 18-point black. OK only closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final TextView view = new TextView(this);
        view.setPadding(10, 10, 10, 10);
        view.setTextSize(18);
        view.setTextColor(getResources().getColor(R.color.Black));
        view.setText(description);
        builder.setView(view);

        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        builder.show();
    }

    @Override
    public void showPreQuit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Cancel only closes the dialog: any running timer keeps going.
        builder.setTitle("Are you want to quit?");

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Confirming records the session from the Go time to now, with false in the flag
                // position, and closes without changing the day's stored progress.
                endTime = Calendar.getInstance().getTimeInMillis();
                trackWorkoutItem = new TrackWorkoutItem(startTime, endTime, 100, false, titleWorkout);
                mySharePreference.addTrackerWorkout(trackWorkoutItem);
                finish();
                overridePendingTransition(R.anim.left_to_right, R.anim.right_to_left);
            }
        });
        builder.show();
    }

    @Override
    public void startCountDown(int totalTime, int deltaTime) {
        if (timerVoice != null)
            timerVoice.cancel();
        playFile("countdown1.wav");

        // The timer runs for totalTime reps of deltaTime seconds each and ticks once per rep,
        // the first at the start. For example, 10 reps at speed 2 gives 10*2*1000 = 20000 ms,
        // with a tick every 2000 ms. No extra time: a last partial interval gets a tick too, which
        // would count one rep more. Both values are ints, so a very large reps × speed product
        // overflows before it is widened to long.
        timerVoice = new CountDownTimer(totalTime * deltaTime * 1000, deltaTime * 1000) {
            @Override
            public void onTick(long l) {
                // currentTime here holds reps remaining: milliseconds left divided by milliseconds
                // per rep. With 10 reps at speed 2, the first tick gives 20000/2000 = 10, so
                // countTime becomes 1 and "1" is spoken.
                if(currentTime != (int) l / (deltaTime * 1000))
                {
                    currentTime = (int) (l / (deltaTime * 1000));
                    playFile("ok.mp3");
                    countTime++;
                    mPlayProgressBar.setProgress(countTime);
                    if (isTTsCountDown)
                        textToSpeech.speak("" + countTime, TextToSpeech.QUEUE_FLUSH, null);
                    mCountDownText.setText(countTime + " / " + Srk_DoExerciseActivity.this.totalTime + " Reps");
                }

            }

            @Override
            public void onFinish() {
                playFile("done.mp3");
                // The bar is set to the full rep count even if fewer ticks were counted, then the
                // session advances.
                mCountDownText.setText(countTime + " / " + Srk_DoExerciseActivity.this.totalTime + " Reps");
                mPlayProgressBar.setProgress(Srk_DoExerciseActivity.this.totalTime);
                checkPlayExercise();

            }
        };
        timerVoice.start();
    }

    @Override
    public void startPreTimer(int totalTime) {
        if (timer != null)
            timer.cancel();
        // The break length is in seconds; after a resume it is the seconds that were left.
        timer = new CountDownTimer(totalTime * 1000, 1000) {
            @Override
            public void onTick(long l) {
                if (currentTime != (int) (l / 1000) && isSound) {
                    if (player != null) player.release();
                    try {
                        player= MediaPlayer.create(Srk_DoExerciseActivity.this,R.raw.ticktac);
                        player.setVolume(88,88);
                        player.start();

                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
                currentTime = (int) (l / 1000);

                // time is reused as the last second handled, so each remaining second from 5 down
                // to 1 is spoken once. QUEUE_FLUSH cuts off any unfinished utterance.
                if (time != currentTime) {
                    time = currentTime;
                    if (time <= 5 && isTTsCountDown && textToSpeech != null) {
                        textToSpeech.speak("" + (time), TextToSpeech.QUEUE_FLUSH, null);
                    }
                }

                // The ring shows seconds remaining, counting down from the maximum set in
                // updateAction.
                mPreProgress.setProgress((int) l / 1000);
            }

            @Override
            public void onFinish() {
                // When the break ends, the ring is cleared and the exercise state starts.
                mPreProgress.setProgress(0);
                mStatusView = 1;

                updateView();
                updateAction();
            }
        };
        timer.start();
    }
    public void playFile(String fileName) {
        try {
            // Play the sound!
            if (mPlayer != null) {
                // The existing player is reset so a new data source can be set on it; only the
                // first call creates one.
                mPlayer.reset();
            } else {
                mPlayer = new MediaPlayer();
            }
            if (mPlayer.isPlaying()) {
                mPlayer.stop();
                mPlayer.release();
                mPlayer = new MediaPlayer();
            }
            // Clips are read from the au folder of the app's assets. Any failure, such as a
            // missing file, is printed and the sound is skipped.
            AssetFileDescriptor descriptor =
                    getAssets().openFd("au/" + fileName);
            mPlayer.setDataSource(descriptor.getFileDescriptor(),
                    descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mPlayer.prepare();
            mPlayer.setVolume(100, 100);
            mPlayer.start();


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    class FinishOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            finish();
        }
    }

    @Override
    public void showRate() {
        // Reveals the rate button and attaches the store-opening listener to it.
        Button rateBtn = (Button) findViewById(R.id.button_rate);
        rateBtn.setVisibility(View.VISIBLE);
        rateBtn.setOnClickListener(new RateAppClickListener());
    }
    class RateAppClickListener implements View.OnClickListener {

        @Override
        @SuppressLint("WrongConstant")
        public void onClick(View view) {
            // The rated flag is stored before launching, so the button stays hidden on later
            // completions even if no store app opens.
            mySharePreference.setRated();
            Intent rateIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + getPackageName()));
            // NO_HISTORY keeps the store screen off the back stack; NEW_DOCUMENT with
            // MULTIPLE_TASK opens it in its own task.
            int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
            rateIntent.addFlags(flags);
            try {
                startActivity(rateIntent);
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        }
    }
}
