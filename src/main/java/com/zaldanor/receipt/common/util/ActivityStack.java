/*
 * Keeps a process-wide static list of activities so that finishAll can call finish on every one
 * still registered.
 */
package com.zaldanor.receipt.common.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {
    private static List<Activity> activities = new LinkedList<>();

    public static void register(Activity activity) {
        activities.add(activity);
    }

    /**
     * Unregistering an activity that was never added leaves the list unchanged.
     */
    public static void unregister(Activity activity) {
        if (activities.indexOf(activity) != -1) {
            activities.remove(activity);
        }
    }

    public static void finishAll() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
