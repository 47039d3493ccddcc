/*
 * Contract between the daily category fragment and its adapter, for loading categories and
 * starting plans.
 */
package com.minovel.healthfitnessexcercise.mainplan.view;

public interface IDailyCategoryWorkoutView {
    void getListDaily();

    void showDailyPlan(int index);
}
