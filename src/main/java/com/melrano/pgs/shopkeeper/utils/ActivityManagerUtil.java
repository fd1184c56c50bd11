/*
 * Keeps a process-wide list of activities registered through addActivity so that exit can finish
 * them together. Callers remove an activity when it goes away on its own.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description: 签约流程中打开的页面，流程结束时一起关闭
 */
public class ActivityManagerUtil {
    private static ActivityManagerUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭所有记录的页面
     */
    public void exit() {
        // Iterates over a copy, so a remove call made during the loop cannot break the iteration.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
