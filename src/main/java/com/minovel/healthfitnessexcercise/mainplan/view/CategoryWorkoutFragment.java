/*
 * Hosts the list of workout categories and, when a category is tapped, a dialog for choosing its
 * beginner, medium or hard plan. onCreate reads the categories from JSON and onViewCreated hands
 * them to CategoryWorkoutAdapter, so the data exists before any view does. Choosing a level stores
 * its plan id as the current plan in preferences and opens the day plan screen. The progress rings
 * in the rows and in the dialog both read the same preference store. The dialog is kept in a
 * field, so the cancel button and onDestroy can dismiss it.
 */
package com.minovel.healthfitnessexcercise.mainplan.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.Srk_MainActivity;
import com.minovel.healthfitnessexcercise.dayplan.view.Srk_DayPlanWorkoutView;
import com.minovel.healthfitnessexcercise.mainplan.model.CategoryWorkoutAdapter;
import com.minovel.healthfitnessexcercise.mainplan.model.CategoryWorkoutItem;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.ReadJsonCustom;

import java.util.List;
import java.util.Scanner;

public class CategoryWorkoutFragment extends Fragment implements ICategoryWorkoutView, View.OnClickListener {
    RecyclerView lvCategoryWorkout;
    MySharePreference mySharePreference;
    ReadJsonCustom mReadJsonCustom;
    CategoryWorkoutAdapter mAdapter;
    List<CategoryWorkoutItem> mCategoryList;
    private Scanner mMatrix;
    private float ANIMA_DURATION = 2000;
    private float mTextWidth;
    private float dstWidth;
    AlertDialog mDialogSelectPlan;
    private Bitmap[] smokes = new Bitmap[50];
    /**
     * When this is true, the next onResume clears it and opens the day plan screen.
     */
    boolean isPauseAds;
    Srk_MainActivity mainActivity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mySharePreference = new MySharePreference(getContext());
        mReadJsonCustom = new ReadJsonCustom(getContext());
        getListCategory();
        mAdapter = new CategoryWorkoutAdapter(this);
        // The cast holds only while the fragment is attached to Srk_MainActivity. The reference is
        // later used as the Intent context in onResume.
        mainActivity = (Srk_MainActivity) getActivity();
        isPauseAds = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.srk_fragment_category_workout, container, false);
        lvCategoryWorkout = (RecyclerView) v.findViewById(R.id.lv_workout_category);
        return v;
    }

    @Override
    public void onResume() {
        // The flag is cleared before the activity starts, so resuming here again does not launch
        // the screen a second time.
        if (isPauseAds) {
            isPauseAds = false;
            startActivity(new Intent(mainActivity, Srk_DayPlanWorkoutView.class));
            getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
        }
        super.onResume();
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addDialog();
        // The data was loaded in onCreate, so a recreated view reuses the same list without
        // reading the JSON again.
        mAdapter.setDatas(mCategoryList);
        lvCategoryWorkout.setAdapter(mAdapter);
        // A grid with one span lays the categories out as a single column.
        lvCategoryWorkout.setLayoutManager(new GridLayoutManager(getContext(), 1));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The null check covers the case where no category was ever tapped and no dialog exists.
        if (mDialogSelectPlan != null) {
            mDialogSelectPlan.dismiss();
            mDialogSelectPlan = null;
        }
    }

    @Override
    public void getListCategory() {
        mCategoryList = mReadJsonCustom.getListCategory();
    }

    @Override
    public void showPlanId(int position) {
        // Each category owns three consecutive plan ids: beginner, medium, hard
        final int benginPlanId = position * 3;
        // For example, position 2 gives ids 6, 7 and 8.
        final int mediumPlanId = benginPlanId + 1;
        final int hardPlanId = benginPlanId + 2;
        // Each tap builds a new dialog that replaces the field, so the cancel listener and
        // onDestroy act on the latest one.
        mDialogSelectPlan = new AlertDialog.Builder(getContext(), R.style.MyCustomTheme).create();
        View v = LayoutInflater.from(getContext()).inflate(R.layout.srk_dialog_select_plan, null);
        DonutProgress prgBegin = (DonutProgress) v.findViewById(R.id.prg_begin_dialog);
        DonutProgress prgMedium = (DonutProgress) v.findViewById(R.id.prg_medium_dialog);
        DonutProgress prgHard = (DonutProgress) v.findViewById(R.id.prg_hard_dialog);
        prgBegin.setMax(100);
        prgMedium.setMax(100);
        prgHard.setMax(100);
        // This is the same lookup the row rings use, so both show the stored value for the ids
        // they are given.
        prgBegin.setProgress(mySharePreference.getProgressOfPlan(benginPlanId));
        prgMedium.setProgress(mySharePreference.getProgressOfPlan(mediumPlanId));
        prgHard.setProgress(mySharePreference.getProgressOfPlan(hardPlanId));
        // The launch Intent carries no extras, so the chosen level reaches the day plan screen
        // only through the current plan id saved here.
        v.findViewById(R.id.begin_plan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mySharePreference.setCurrentPlanId(benginPlanId);
                openDayPlan();
            }
        });
        v.findViewById(R.id.medium_plan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mySharePreference.setCurrentPlanId(mediumPlanId);
                openDayPlan();
            }
        });
        v.findViewById(R.id.hard_plan_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mySharePreference.setCurrentPlanId(hardPlanId);
                openDayPlan();
            }
        });


        TextView txtTitle = (TextView) v.findViewById(R.id.txt_title_dialog_select_plan);
        // One typeface is created here and shared by the four labels, rather than loading the font
        // once per label.
        Typeface typefaceGothamPro = Typeface.createFromAsset(getContext().getAssets(), "fonts/gothampro.OTF");
        TextView txtBegin = (TextView) v.findViewById(R.id.txt_beginner_dialog);
        TextView txtMedium = (TextView) v.findViewById(R.id.txt_medium_dialog);
        TextView txtHard = (TextView) v.findViewById(R.id.txt_hard_dialog);
        txtBegin.setTypeface(typefaceGothamPro);
        txtMedium.setTypeface(typefaceGothamPro);
        txtHard.setTypeface(typefaceGothamPro);
        txtTitle.setTypeface(typefaceGothamPro);
        // The title is the tapped category's name, taken from the same position that produced the
        // plan ids.
        txtTitle.setText(mCategoryList.get(position).name);
        mDialogSelectPlan.setView(v);
        // Dismisses whichever dialog the field holds when the button is clicked.
        v.findViewById(R.id.btn_cancel_dialog).setOnClickListener(new DismissDialogListener());
        mDialogSelectPlan.show();
    }

    @Override
    public void addDialog() {
    }

    @Override
    public void openDayPlan() {
        startActivity(new Intent(getActivity(), Srk_DayPlanWorkoutView.class));
        // Applies the custom enter and exit animations to this transition. It must follow
        // startActivity to take effect.
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    @Override
    public void onClick(View view) {
        view.getId();
    }

    class DismissDialogListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            mDialogSelectPlan.dismiss();
        }
    }
}
