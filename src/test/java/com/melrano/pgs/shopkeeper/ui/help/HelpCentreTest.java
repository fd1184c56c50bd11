/*
 * Drives the help centre through AppDriver and its backend. openModule goes from the Me tab's help
 * item to the module list and then into one module's article list, and each test continues from
 * there. One test opens an article's web page. The other reads the backend's recorded calls to
 * count the article pages asked for, and swipes the list with synthetic touch events until a
 * second page and then the end footer appear.
 */
package com.melrano.pgs.shopkeeper.ui.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;
import com.melrano.pgs.shopkeeper.ui.common.WebViewActivity;
import com.tencent.smtt.sdk.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The help centre of the Me tab: its modules, a module's articles ten at a time, an article's page. */
@RunWith(RobolectricTestRunner.class)
public class HelpCentreTest {
    @Rule
    public final AppDriver app = new AppDriver();

    private static Activity openModule(String module, String firstArticle) {
        Activity modules = AppDriver.openMeTabItem(R.id.tv_help);
        // Waiting on one module's name means the module list has loaded; the other three names and
        // the absence of "添加" are then checked against that same snapshot.
        List<String> shown = AppDriver.awaitText(modules, "订货与退货");
        assertTrue(shown.containsAll(Arrays.asList("帮助中心", "金币与提现", "广告机")));
        assertFalse(shown.contains("添加"));
        AppDriver.tapText(modules.getWindow().getDecorView(), module);
        Activity articles = AppDriver.follow(modules);
        // The first article's title showing is the sign that the module's list has arrived.
        assertFalse(AppDriver.awaitText(articles, firstArticle).contains("添加"));
        return articles;
    }

    @Test
    public void aModulesArticleOpensItsPage() {
        Activity articles = openModule("广告机", "如何连接广告机");
        List<String> texts = AppDriver.texts(articles.getWindow().getDecorView());
        assertTrue(texts.containsAll(Arrays.asList("广告机", "广告机开关机时间")));
        assertFalse(texts.contains("如何订货"));

        AppDriver.tapText(articles.getWindow().getDecorView(), "如何连接广告机");
        Activity page = AppDriver.follow(articles);
        assertTrue(page instanceof WebViewActivity);
        assertEquals("如何连接广告机", AppDriver.text(page, R.id.tv_title_name));
        assertEquals("https://store.shop.example/pgshms/app/helpDoc/page/2201.html", ((WebView) page.findViewById(R.id.webView)).getUrl());
    }

    @Test
    public void articlesComeTenAtATimeUntilTheModuleHasNoMore() {
        Activity articles = openModule("金币与提现", "金币是什么");
        View list = articles.findViewById(R.id.myRecyclerView);
        // Opening the module must have fetched exactly one page of articles before any swipe.
        assertEquals(Collections.singletonList("POST helpDoc/getDocByModuleId"), calls());
        // Swipes at most five times and stops early once a second page request is recorded; the
        // await below then fails the test if none came.
        for (int i = 0; i < 5 && calls().size() < 2; i++) {
            swipeUp(list);
        }
        AppDriver.await(() -> calls().size() == 2);
        // the footer comes below the last row: swipe until it shows
        List<String> end = AppDriver.await(() -> {
            swipeUp(list);
            List<String> texts = AppDriver.texts(articles.getWindow().getDecorView());
            return texts.contains("没有更多了") ? texts : null;
        });
        assertTrue(end.contains("金币调整说明"));
        // The count is read only after the footer shows, so reaching the end of the list did not
        // ask for a third page.
        assertEquals("12 articles: a second page, no third", 2, calls().size());
    }

    /**
     * Copies the backend's call log before filtering, so removeIf leaves the log itself untouched;
     * only calls ending in getDocByModuleId are kept.
     */
    private List<String> calls() {
        List<String> calls = new ArrayList<>(app.backend.calls());
        calls.removeIf(call -> !call.endsWith("getDocByModuleId"));
        return calls;
    }

    /**
     * Drags one finger from 10 px above the list's bottom to its top in ten moves 10 ms apart,
     * then lifts at y 0 after 120 ms. With a height of 1000 the drag starts at 990 and each move
     * rises 99 px, so the tenth move reaches 0.
     */
    private static void swipeUp(View list) {
        long now = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float bottom = list.getHeight() - 10f;
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, bottom, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, bottom - step * bottom / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, x, 0, 0));
        AppDriver.await(() -> true);
    }
}
