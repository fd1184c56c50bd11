// Part of the utilcode stand-in (com.blankj.utilcode.util; the served one needs AndroidX): finds the
// Application and keeps the activities in the order they were created, from the first utilcode call on.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class Utils {

    private static Application app;
    private static final List<Activity> activities = new ArrayList<>();

    private Utils() {
    }

    public static synchronized Application getApp() {
        if (app == null) {
            try {
                app = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("no Application", e);
            }
            seedActivities();
            app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    synchronized (activities) {
                        activities.add(activity);
                    }
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    synchronized (activities) {
                        activities.remove(activity);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                // Starting or resuming an activity leaves its place in the list unchanged, so the
                // list stays in creation order, unlike utilcode, which moves a started or resumed
                // activity to the end of its list.
                @Override
                public void onActivityResumed(Activity activity) {
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }
            });
        }
        return app;
    }

    /** The live activities, oldest first. */
    static List<Activity> getActivityList() {
        getApp();
        synchronized (activities) {
            List<Activity> list = new ArrayList<>();
            for (Activity a : activities) {
                if (!a.isFinishing()) list.add(a);
            }
            return list;
        }
    }

    /** Activities made before the first utilcode call, as the ActivityThread holds them. */
    private static void seedActivities() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field f = threadClass.getDeclaredField("mActivities");
            f.setAccessible(true);
            for (Object record : ((Map<?, ?>) f.get(thread)).values()) {
                Field af = record.getClass().getDeclaredField("activity");
                af.setAccessible(true);
                Activity a = (Activity) af.get(record);
                if (a != null && !a.isDestroyed()) activities.add(a);
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // then only activities created from now on are known
        }
    }
}
