// Stand-in for utilcode's ActivityUtils (the served utilcode needs AndroidX): the activity stack calls the app makes.
package com.blankj.utilcode.util;

import android.app.Activity;

import java.util.List;

public final class ActivityUtils {

    private ActivityUtils() {
    }

    public static boolean isActivityExistsInStack(Class<? extends Activity> clz) {
        for (Activity a : Utils.getActivityList()) {
            if (a.getClass().equals(clz)) return true;
        }
        return false;
    }

    /** Finishes the activities above the newest one of clz (and it too if isIncludeSelf); false if none is open. */
    public static boolean finishToActivity(Class<? extends Activity> clz, boolean isIncludeSelf, boolean isLoadAnim) {
        List<Activity> list = Utils.getActivityList();
        for (int i = list.size() - 1; i >= 0; i--) {
            Activity a = list.get(i);
            if (a.getClass().equals(clz)) {
                if (isIncludeSelf) finish(a, isLoadAnim);
                return true;
            }
            finish(a, isLoadAnim);
        }
        return false;
    }

    private static void finish(Activity activity, boolean isLoadAnim) {
        activity.finish();
        if (!isLoadAnim) activity.overridePendingTransition(0, 0);
    }
}
