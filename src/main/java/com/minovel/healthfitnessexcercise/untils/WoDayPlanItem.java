/*
 * Plain data for one named workout day: a list of exercises, each with an action id and a time.
 */
package com.minovel.healthfitnessexcercise.untils;

import java.util.ArrayList;
import java.util.List;

public class WoDayPlanItem {
    public String name;
    public List<Exercise> exercise = new ArrayList<>();

    public static class Exercise {
        public int actionId;
        public int time;
    }
}
