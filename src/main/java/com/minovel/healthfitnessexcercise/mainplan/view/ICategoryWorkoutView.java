/*
 * Contract between the category list fragment and its adapter, for loading categories and opening
 * plans.
 */
package com.minovel.healthfitnessexcercise.mainplan.view;

public interface ICategoryWorkoutView {
    void getListCategory();

    void showPlanId(int position);

    void openDayPlan();

    void addDialog();
}
