package com.melrano.pgs.shopkeeper.ui.common;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A phone of 360 by 740 dp, walked by touch from the first screen: sign-in, the guide, the four tabs and the
 * personal information a tab further. Each control a screen offers has a size, lies on the screen (once its
 * list or page is scrolled to it) and is what a finger on it reaches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {
    @Rule
    public final AppDriver app = new AppDriver();

    @Test
    public void everyControlFromSignInToTheTabsIsSizedOnScreenAndReachedByATouch() {
        Activity login = AppDriver.launch();
        check(login.getWindow().getDecorView());
        AppDriver.type(login, R.id.login_account, "13800000000");
        AppDriver.type(login, R.id.login_password, "pgs123456");
        touch(login.findViewById(R.id.login_button));
        Activity main = AppDriver.follow(login);
        View root = main.getWindow().getDecorView();
        // the first start shows the guide over the tabs: 下一步 till 开始使用
        while (AppDriver.findText(root, "下一步") != null) {
            check((View) main.findViewById(R.id.guide_iv).getParent());
            touch(AppDriver.findText(root, "下一步"));
        }
        touch(AppDriver.findText(root, "开始使用"));
        String[] shows = {"3268.50", "1345.5", "没有更多了", "王建国"};
        ViewGroup tabs = main.findViewById(R.id.radioGroup);
        for (int i = 0; i < shows.length; i++) {
            touch(tabs.getChildAt(i));
            AppDriver.awaitText(main, shows[i]);
            check(root);
        }
        touch(main.findViewById(R.id.tv_user_info));
        Activity info = AppDriver.follow(main);
        AppDriver.awaitText(info, "王建国");
        check(info.getWindow().getDecorView());
    }

    /** Taps the view as a finger does, at its middle, once its list or page shows it. */
    private static void touch(View view) {
        Rect at = onScreen(view);
        long now = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at.centerX(), at.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, at.centerX(), at.centerY(), 0));
        AppDriver.await(() -> true);
    }

    /** Scrolls the view's list or page to it and gives its place in the window. */
    private static Rect onScreen(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /** Each control under root that shows: sized, on the screen, and the one a touch at its middle reaches. */
    private static void check(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view.hasOnClickListeners() || view instanceof EditText || view instanceof CompoundButton) {
            String name = view.getId() > 0xffffff ? view.getResources().getResourceEntryName(view.getId()) : view.toString();
            assertTrue(name + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
            Rect at = onScreen(view);
            View root = view.getRootView();
            assertTrue(name + " is off the screen at " + at, at.left >= 0 && at.top >= 0 && at.right <= root.getWidth() && at.bottom <= root.getHeight());
            View reached = reached(root, at.centerX(), at.centerY());
            if (reached != null && !related(reached, view)) {
                fail(name + " is covered: a touch on it reaches " + reached);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            boolean list = view instanceof RecyclerView || view instanceof AbsListView;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a list's rows are alike: its first row; a pager: its page on the screen
                if (list && i > 0 || view instanceof ViewPager && child.getLeft() != view.getScrollX()) {
                    continue;
                }
                check(child);
            }
        }
    }

    /** The view that takes a touch at (x, y), as the window hands it down: the topmost clickable one. */
    private static View reached(View view, int x, int y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view.getVisibility() != View.VISIBLE || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View found = reached(((ViewGroup) view).getChildAt(i), x, y);
            if (found != null) {
                return found;
            }
        }
        return view.isClickable() ? view : null;
    }

    private static boolean related(View a, View b) {
        return a == b || isUnder(a, b) || isUnder(b, a);
    }

    private static boolean isUnder(View view, View ancestor) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == ancestor) {
                return true;
            }
        }
        return false;
    }
}
