package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录一组界面，以便一次全部关闭
 */
public class ActivityManagerUtil {

    private static ActivityManagerUtil instance;
    private List<Activity> activities = new ArrayList<>();

    private ActivityManagerUtil() {
    }

    public static synchronized ActivityManagerUtil getInstance() {
        if (instance == null) {
            instance = new ActivityManagerUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every activity still in the list and empties it.
     */
    public void exit() {
        List<Activity> list = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
