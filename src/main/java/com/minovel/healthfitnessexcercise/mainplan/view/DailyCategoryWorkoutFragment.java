/*
 * Lists daily workout categories and starts the chosen one directly at its first exercise. The
 * index from a tap sets the current plan id in preferences and also picks the plan's JSON file
 * from the list_plan string array. The loaded day list is kept, so onResume can relaunch its first
 * day when the isPauseAds flag is set.
 */
package com.minovel.healthfitnessexcercise.mainplan.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.minovel.healthfitnessexcercise.R;
import com.minovel.healthfitnessexcercise.doexercise.view.Srk_DoExerciseActivity;
import com.minovel.healthfitnessexcercise.mainplan.model.CategoryWorkoutItem;
import com.minovel.healthfitnessexcercise.mainplan.model.DailyCategoryAdapter;
import com.minovel.healthfitnessexcercise.untils.DayExerciseItem;
import com.minovel.healthfitnessexcercise.untils.MySharePreference;
import com.minovel.healthfitnessexcercise.untils.ReadJsonCustom;

import java.util.List;

public class DailyCategoryWorkoutFragment extends Fragment implements IDailyCategoryWorkoutView {
    RecyclerView mListCategory;
    ReadJsonCustom mReadJsonCustom;
    DailyCategoryAdapter mAdapter;
    List<CategoryWorkoutItem> mDataWorkoutDailyList;
    boolean isPauseAds;
    /**
     * Filled by showDailyPlan. onResume reads its first entry, so the flag path depends on
     * showDailyPlan having run first.
     */
    private List<DayExerciseItem> mListPlanExercise;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isPauseAds = false;
        mReadJsonCustom = new ReadJsonCustom(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared first, so the next resume does not start the activity again.
        if (isPauseAds) {
            isPauseAds = false;
            Intent intent = new Intent(getActivity(), Srk_DoExerciseActivity.class);
            // These are the same extras showDailyPlan sends: the first day and exercise number 0.
            intent.putExtra("DAY_EXERCISE", mListPlanExercise.get(0));
            intent.putExtra("NUMBER_WO", 0);
            startActivity(intent);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.srk_fragment_daily_category_workout, container, false);
        mListCategory = (RecyclerView) view.findViewById(R.id.lv_category_workout_daily);
        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs here rather than in onCreate because it needs mListCategory from onCreateView. Each
        // new view reads the list again and gets a fresh adapter.
        getListDaily();
    }

    @Override
    public void getListDaily() {
        mDataWorkoutDailyList = mReadJsonCustom.getListDailyCategory();
        mAdapter = new DailyCategoryAdapter(this);
        mAdapter.setDatas(mDataWorkoutDailyList);
        mListCategory.setAdapter(mAdapter);
        mListCategory.setLayoutManager(new GridLayoutManager(getContext(), 1));
    }


    @Override
    public void showDailyPlan(int index) {
        // For example, index 3 stores plan id 3 and day 0, then reads the exercises from the
        // fourth file name in list_plan.
        String[] listFileJson = getResources().getStringArray(R.array.list_plan);
        MySharePreference sharePreference = new MySharePreference(getContext());
        sharePreference.setCurrentPlanId(index);
        // Resets to the first day, so this run starts at the beginning of the plan.
        sharePreference.setCurrentDay(0);
        mListPlanExercise = mReadJsonCustom.getListExericesInDay(listFileJson[index]);
        Intent intent = new Intent(getActivity(), Srk_DoExerciseActivity.class);
        // Starts at the first day of the loaded plan, with 0 as the exercise number.
        intent.putExtra("DAY_EXERCISE", mListPlanExercise.get(0));
        intent.putExtra("NUMBER_WO", 0);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.enter, R.anim.exit);
    }
}
