/*
 * Callbacks from the day list: open a day, or confirm a plan reset.
 */
package com.minovel.healthfitnessexcercise.dayplan.view;

public interface IDayPlanWorkoutView {
    void showDayExercise(int day);
    void checkReset();
}
