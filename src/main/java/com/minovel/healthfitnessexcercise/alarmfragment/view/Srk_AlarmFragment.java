/*
 * Shows the alarm list screen and the dialogs for creating and deleting alarms. Tapping the add
 * button opens a time picker, and the chosen time opens a second dialog for the title, the repeat
 * box and the day boxes. That dialog's Ok button builds an alarm item and gives it the next id
 * from shared preferences. It then hands the item to the presenter, which stores and schedules it
 * and reloads the list through showListAlarm. Box choices travel from the checkbox listener to the
 * Ok handler through fields on the fragment.
 */
package com.minovel.healthfitnessexcercise.alarmfragment.view;

import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmAdapter;
import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmItem;
import com.minovel.healthfitnessexcercise.alarmfragment.model.Srk_AlarmManagerBroadcastReceiver;
import com.minovel.healthfitnessexcercise.alarmfragment.presenter.Srk_AlarmItemPresenter;
import com.minovel.healthfitnessexcercise.untils.ConstValue;
import com.minovel.healthfitnessexcercise.untils.Database;

import java.util.ArrayList;
import java.util.List;

public class Srk_AlarmFragment extends Fragment implements IAlarmFragmentView, CompoundButton.OnCheckedChangeListener {

    /**
     * The boxes' choices in the open day dialog; showSelectDay clears them for each new dialog.
     */
    boolean isT1, isT2, isT3, isT4, isT5, isT6, isT7, flagRepeat;

    Database mDatabase;
    Srk_AlarmItemPresenter mPresenter;
    /**
     * Receives the presenter when it is constructed in onCreate.
     */
    Srk_AlarmAdapter mAdapter;
    Srk_AlarmManagerBroadcastReceiver alarmMangager;
    List<Srk_AlarmItem> list = new ArrayList<>();

    RecyclerView mListAlarmView;
    LinearLayout layoutSelectday;
    FloatingActionButton floatingActionButtonAdd;

    EditText edtTitleWorkout;
    CheckBox ckRepeat, ckT1, ckT2, ckT3, ckT4, ckT5, ckT6, ckT7;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These objects are built before the view exists, so the adapter can be attached in
        // onCreateView and the presenter is ready when onActivityCreated loads the list.
        mDatabase = Database.newInstance(getContext(), ConstValue.DATABASE_NAME);
        alarmMangager = new Srk_AlarmManagerBroadcastReceiver();
        mPresenter = new Srk_AlarmItemPresenter(getContext(), this, mDatabase, alarmMangager);
        mAdapter = new Srk_AlarmAdapter(getContext(),mPresenter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.srk_fragment_alarm, container, false);
        mListAlarmView = (RecyclerView) view.findViewById(R.id.list_grid_view);
        // A grid with one column lays the rows out as a single vertical list.
        mListAlarmView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        mListAlarmView.setAdapter(mAdapter);
        floatingActionButtonAdd = (FloatingActionButton) view.findViewById(R.id.floatingActionButtonAdd);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loads the stored alarms once the view and adapter are in place; the result arrives
        // through showListAlarm.
        if (mPresenter != null) {
            mPresenter.getAllAlarm();
        }
        // The button field was assigned in onCreateView, which runs before this method.
        floatingActionButtonAdd.setOnClickListener(new AddButtonClickListener());
    }

    @Override
    public void showDialogAlarm() {
        new TimePickerDialog(getContext(), new TimeSetListener(), 12, 60, false).show();
    }

    @Override
    public void showSelectDay(final int hours, final int min) {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());



        // The layout is inflated fresh for each dialog, so the checkbox and layout fields below
        // are reassigned to this dialog's widgets.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.srk_dialog_select_day_of_week, null);

        layoutSelectday = (LinearLayout) v.findViewById(R.id.layout_dialog_select_day);
        // The day boxes start hidden and appear only while the repeat box is checked.
        layoutSelectday.setVisibility(View.GONE);
        isT1 = isT2 = isT3 = isT4 = isT5 = isT6 = isT7 = flagRepeat = false;
        edtTitleWorkout = (EditText) v.findViewById(R.id.editText_title_workout);

        ckRepeat = (CheckBox) v.findViewById(R.id.checkBox_repeat);
        ckT1 = (CheckBox) v.findViewById(R.id.ck_t1);
        ckT2 = (CheckBox) v.findViewById(R.id.ck_t2);
        ckT3 = (CheckBox) v.findViewById(R.id.ck_t3);
        ckT4 = (CheckBox) v.findViewById(R.id.ck_t4);
        ckT5 = (CheckBox) v.findViewById(R.id.ck_t5);
        ckT6 = (CheckBox) v.findViewById(R.id.ck_t6);
        ckT7 = (CheckBox) v.findViewById(R.id.ck_t7);

        // The fragment handles every box change itself; onCheckedChanged tells the boxes apart by
        // view id.
        ckRepeat.setOnCheckedChangeListener(this);
        ckT1.setOnCheckedChangeListener(this);
        ckT2.setOnCheckedChangeListener(this);
        ckT3.setOnCheckedChangeListener(this);
        ckT4.setOnCheckedChangeListener(this);
        ckT5.setOnCheckedChangeListener(this);
        ckT6.setOnCheckedChangeListener(this);
        ckT7.setOnCheckedChangeListener(this);
        builder.setTitle("Select day repeat");
        builder.setView(v);
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Builds the item from the flags as they stand when Ok is pressed; day flags are
                // copied even when repeat is off, and in that case the presenter ignores them.
                Srk_AlarmItem alarmItem = new Srk_AlarmItem();

                alarmItem.t1 = (isT1 ? 1 : 0);
                alarmItem.t2 = (isT2 ? 1 : 0);
                alarmItem.t3 = (isT3 ? 1 : 0);
                alarmItem.t4 = (isT4 ? 1 : 0);
                alarmItem.t5 = (isT5 ? 1 : 0);
                alarmItem.t6 = (isT6 ? 1 : 0);
                alarmItem.t7 = (isT7 ? 1 : 0);
                alarmItem.isRepeat = (flagRepeat ? 1 : 0);

                alarmItem.title = edtTitleWorkout.getText().toString();
                alarmItem.swOnOf = 1;
                alarmItem.hours = hours;
                alarmItem.min = min;
                // The id is read, then the counter is stored as id+1 before the presenter is
                // called, so the next alarm gets a new id. With no stored counter the first alarm
                // gets id 1, and the presenter uses request codes 10 to 17 for it.
                alarmItem.rmId = getAlarmIdSPR();
                int id = alarmItem.rmId;
                setAlarmIdSPR(id + 1);
                mPresenter.addAlarmItem(alarmItem);
            }
        });

        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    /**
     * Reads the next alarm id from the "Alarm" preferences, the same file the presenter writes its
     * status flags to; returns 1 when no id is stored.
     */
    int getAlarmIdSPR() {
        SharedPreferences pref = getContext().getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        return pref.getInt("Current_id", 1);
    }

    void setAlarmIdSPR(int idCurrent) {
        SharedPreferences edr = getContext().getSharedPreferences("Alarm", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = edr.edit();
        editor.putInt("Current_id", idCurrent);
        // commit writes synchronously, so the new counter is saved before the alarm is added.
        editor.commit();
    }

    @Override
    public void showListAlarm(List<Srk_AlarmItem> listAlarm) {
        // Replaces the adapter's data with the list the presenter loaded.
        mAdapter.setDatas(listAlarm);
    }

    @Override
    public void showDialogDeleteAlarm(final Srk_AlarmItem alarmItem) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Are you sure you want to delete this alarm?");
        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion runs only on Ok; Cancel closes the dialog and does nothing else.
                mPresenter.deleteAlarmItem(alarmItem);
            }
        });
        builder.setNegativeButton("Cancel", null);
        builder.show();
    }

    class AddButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            showDialogAlarm();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        // Updates the field for the box that changed; the Ok handler reads these fields later, so
        // each flag follows its box's changes in the open dialog.
        switch (buttonView.getId()) {

            case R.id.checkBox_repeat:
                flagRepeat = isChecked;
                // Unchecking repeat hides the day boxes but leaves their flags set; the presenter
                // ignores them when isRepeat is 0.
                if (flagRepeat) {
                    layoutSelectday.setVisibility(View.VISIBLE);
                } else {
                    layoutSelectday.setVisibility(View.GONE);
                }
                break;

            case R.id.ck_t1:
                isT1 = isChecked;
                break;

            case R.id.ck_t2:
                isT2 = isChecked;
                break;

            case R.id.ck_t3:
                isT3 = isChecked;
                break;

            case R.id.ck_t4:
                isT4 = isChecked;
                break;

            case R.id.ck_t5:
                isT5 = isChecked;
                break;

            case R.id.ck_t6:
                isT6 = isChecked;
                break;

            case R.id.ck_t7:
                isT7 = isChecked;
                break;
        }
    }

    class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
            // Passes the picked time to the second dialog, which holds it until Ok is pressed.
            showSelectDay(hourOfDay, minute);
        }

    }
}
