/*
 * Drives the ad-screen settings page reached from the Me tab and checks what it saves to the
 * backend. openSettings logs in once per test, keeping the main activity in a field, and opens a
 * fresh settings screen on each call. pickTime sets the time dialog's wheels, and stored reads the
 * first terminalSettings record. One test changes values, saves and reopens the page to see them
 * read back; the other walks through each refusal and both resets.
 */
package com.melrano.pgs.shopkeeper.ui.my;

import static com.melrano.pgs.shopkeeper.testing.AppDriver.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.testing.AppDriver;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** The ad screen's settings: power on and off times, the days, three play slots, the resets. */
@RunWith(RobolectricTestRunner.class)
public class AdSettingTest {
    @Rule
    public final AppDriver app = new AppDriver();
    /**
     * Null until the first openSettings call; it is reused so a second visit opens from the same
     * main screen without logging in again.
     */
    private Activity main;

    private Activity openSettings() {
        if (main == null) {
            main = AppDriver.logInAsOwner();
            // Tab 3 is the Me tab, and the awaited text marks it as loaded.
            AppDriver.openTab(main, 3, "王建国");
        }
        AppDriver.tap(main.findViewById(R.id.tv_ad_setting));
        Activity settings = AppDriver.follow(main);
        // The power-on field stays empty until the saved settings arrive, so a non-empty length
        // marks the screen as loaded.
        AppDriver.await(() -> ((TextView) settings.findViewById(R.id.ad_poweron)).length() > 0);
        return settings;
    }

    /** Taps the row, turns the wheels to the times ({hour, minute} of the start, then of the end) and confirms. */
    private static void pickTime(Activity settings, int row, int[]... times) {
        AppDriver.tap(settings.findViewById(row));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The first time pair goes to the start wheel and the second to the end wheel; a single
        // pair moves only the start.
        int[] wheels = {R.id.date_start, R.id.date_end};
        for (int i = 0; i < times.length; i++) {
            // Within each wheel, children 3 and 4 are set as the hour and the minute pickers.
            ViewGroup wheel = dialog.findViewById(wheels[i]);
            ((NumberPicker) wheel.getChildAt(3)).setValue(times[i][0]);
            ((NumberPicker) wheel.getChildAt(4)).setValue(times[i][1]);
        }
        // Confirming applies the picked times, or shows a refusal toast when they break a rule.
        AppDriver.clickText(dialog.getWindow().getDecorView(), "确定");
    }

    private JSONObject stored() {
        // Reads the record from the backend's data, so it proves what was sent rather than what
        // the screen shows.
        return app.backend.data().getJSONArray("terminalSettings").getJSONObject(0);
    }

    @Test
    public void changedSettingsAreSavedAndShownOnTheNextVisit() {
        Activity settings = openSettings();
        // The six fields in order are power on, power off, days and the three play slots; the
        // third slot starts empty.
        assertEquals(Arrays.asList("08:00", "22:00", "星期一,星期二,星期三,星期四,星期五", "09:00-11:00", "14:00-16:00", ""),
                Arrays.asList(text(settings, R.id.ad_poweron), text(settings, R.id.ad_poweroff), text(settings, R.id.ad_days),
                        text(settings, R.id.ad_time1), text(settings, R.id.ad_time2), text(settings, R.id.ad_time3)));

        pickTime(settings, R.id.ll_ad_poweron, new int[]{7, 30});
        AppDriver.tap(settings.findViewById(R.id.ll_ad_days));
        Dialog days = ShadowDialog.getLatestDialog();
        ((CheckBox) days.findViewById(R.id.select_week_saturday)).setChecked(true);
        // Adds Saturday to Monday through Friday; on save the days go out as the numbers 1 to 6,
        // with Monday as 1.
        AppDriver.clickText(days.getWindow().getDecorView(), "确定");
        // The third slot takes both a start and an end, 19:00 to 20:30.
        pickTime(settings, R.id.ll_ad_time3, new int[]{19, 0}, new int[]{20, 30});
        assertEquals("07:30", text(settings, R.id.ad_poweron));
        assertEquals("19:00-20:30", text(settings, R.id.ad_time3));

        AppDriver.tap(settings.findViewById(R.id.ad_setting_save));
        AppDriver.awaitToast("保存成功");
        // A successful save closes the screen.
        assertTrue(settings.isFinishing());
        assertEquals("07:30", stored().getJSONObject("onoffSetting").getString("onTime"));
        assertEquals("1,2,3,4,5,6", stored().getJSONObject("onoffSetting").getString("effectiveWeekDays"));
        assertEquals("19:00-20:30", stored().getJSONObject("soundSetting").getString("times3"));

        // A fresh screen loads again from the backend, so the changed values come back.
        Activity again = openSettings();
        assertEquals("07:30", text(again, R.id.ad_poweron));
        assertEquals("星期一,星期二,星期三,星期四,星期五,星期六", text(again, R.id.ad_days));
        assertEquals("19:00-20:30", text(again, R.id.ad_time3));
    }

    @Test
    public void timesThatBreakTheRulesAreRefusedAndTheResetsGiveTheDefaults() {
        Activity settings = openSettings();
        // Power off at 15:00 against power on at 08:00 is 7 hours, under the 8-hour minimum.
        pickTime(settings, R.id.ll_ad_poweroff, new int[]{15, 0});
        AppDriver.tap(settings.findViewById(R.id.ad_setting_save));
        assertEquals("开启关闭时间间隔不能少于8小时", ShadowToast.getTextOfLatestToast());
        // 07:00 is before the 08:00 power on, which breaks the other rule.
        pickTime(settings, R.id.ll_ad_poweroff, new int[]{7, 0});
        AppDriver.tap(settings.findViewById(R.id.ad_setting_save));
        assertEquals("关闭时间不能早于开启时间", ShadowToast.getTextOfLatestToast());
        // 21:00 leaves 13 hours, so it passes both rules.
        pickTime(settings, R.id.ll_ad_poweroff, new int[]{21, 0});

        // A slot from 12:00 to 11:00 is refused in the dialog itself, and the row keeps
        // 14:00-16:00.
        pickTime(settings, R.id.ll_ad_time2, new int[]{12, 0}, new int[]{11, 0});
        assertEquals("开始时间不能晚于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals("14:00-16:00", text(settings, R.id.ad_time2));
        // The refused dialog stays open and has to be cancelled before picking again.
        AppDriver.clickDialog("取消");
        // 10:00 to 12:00 passes its own check but overlaps slot 1 at 09:00 to 11:00, which is
        // caught only on save.
        pickTime(settings, R.id.ll_ad_time2, new int[]{10, 0}, new int[]{12, 0});
        AppDriver.tap(settings.findViewById(R.id.ad_setting_save));
        assertEquals("时间段1与时间段2不能有重叠", ShadowToast.getTextOfLatestToast());
        assertFalse(settings.isFinishing());
        // None of the refusals reached the backend: nothing was saved and the screen is still
        // open.
        assertFalse(app.backend.calls().contains("POST terminalSetting/saveSettings"));

        AppDriver.tap(settings.findViewById(R.id.ad_power_reset));
        AppDriver.tap(settings.findViewById(R.id.ad_sound_reset));
        List<String> shown = Arrays.asList(text(settings, R.id.ad_poweron), text(settings, R.id.ad_poweroff), text(settings, R.id.ad_days),
                text(settings, R.id.ad_time1), text(settings, R.id.ad_time2), text(settings, R.id.ad_time3));
        assertEquals(Arrays.asList("09:00", "21:00", "每天", "", "", ""), shown);
        // After the resets the days save as 1 to 7 and each slot saves as an empty string.
        AppDriver.tap(settings.findViewById(R.id.ad_setting_save));
        AppDriver.awaitToast("保存成功");
        assertEquals("1,2,3,4,5,6,7", stored().getJSONObject("onoffSetting").getString("effectiveWeekDays"));
        assertEquals("", stored().getJSONObject("soundSetting").getString("times1"));
    }
}
