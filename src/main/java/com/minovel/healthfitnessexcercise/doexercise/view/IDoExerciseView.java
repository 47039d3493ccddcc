/*
 * Contract for the exercise-playing screen, grouping its setup, countdown and timer, refresh and
 * dialog callbacks so other code can drive the screen through this interface.
 */
package com.minovel.healthfitnessexcercise.doexercise.view;

public interface IDoExerciseView {
    void initData();
    void addControl();
    void addEvent();


    void showRate();
    void showPreQuit();
    void startCountDown(int count,int timerPlay);
    void updateView();
    void updateAction();
    void loadData();
    void startPlayTimer(int currentTime);
    void startPreTimer(int time);
    void showDescription(String description);

}
