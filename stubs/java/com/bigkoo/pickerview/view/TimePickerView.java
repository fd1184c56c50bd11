// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.TimePickerView): wheels for the fields setType
// turns on, within the range set; returnData() reports the time on them.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView extends BasePickerView {

    private static final String[] WHEELS = {"year", "month", "day", "hour", "min", "second"};
    private static final String[] UNITS = {"年", "月", "日", "时", "分", "秒"};

    private final WheelView[] wheels = new WheelView[6];
    private final Calendar start;
    private final Calendar end;
    private final Calendar current = Calendar.getInstance();

    public TimePickerView(PickerOptions options) {
        super(options, "pickerview_time");
        start = options.startDate != null ? options.startDate : at(1900, 0, 1, 0, 0, 0);
        end = options.endDate != null ? options.endDate : at(2100, 11, 31, 23, 59, 59);
        for (int i = 0; i < 6; i++) {
            wheels[i] = (WheelView) findViewById(WHEELS[i]);
            wheels[i].setTextSize(options.textSizeContent);
            wheels[i].setDividerColor(options.dividerColor);
            wheels[i].setGravity(options.gravity);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            final int field = i;
            wheels[i].setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelMoved(field, index);
                }
            });
        }
        setDate(options.date != null ? options.date : Calendar.getInstance());
    }

    private static Calendar at(int y, int m, int d, int h, int min, int s) {
        Calendar c = Calendar.getInstance();
        c.set(y, m, d, h, min, s);
        return c;
    }

    public void setDate(Calendar date) {
        current.setTimeInMillis(date.getTimeInMillis());
        clamp();
        refreshWheels();
    }

    private void clamp() {
        if (current.before(start)) current.setTimeInMillis(start.getTimeInMillis());
        if (current.after(end)) current.setTimeInMillis(end.getTimeInMillis());
    }

    private void refreshWheels() {
        int[] from = {start.get(Calendar.YEAR), 1, 1, 0, 0, 0};
        // Every year's wheels list months 1 to 12 and all hours, minutes and seconds, and a choice
        // outside the range is pulled back by clamp() afterwards, unlike Android-PickerView, which
        // narrows the month and day wheels in the first and last years of the range.
        int[] to = {end.get(Calendar.YEAR), 12, current.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        int[] value = {current.get(Calendar.YEAR), current.get(Calendar.MONTH) + 1, current.get(Calendar.DAY_OF_MONTH),
                current.get(Calendar.HOUR_OF_DAY), current.get(Calendar.MINUTE), current.get(Calendar.SECOND)};
        for (int i = 0; i < 6; i++) {
            List<String> labels = new ArrayList<>();
            for (int v = from[i]; v <= to[i]; v++) labels.add(v + UNITS[i]);
            WheelView wheel = wheels[i];
            wheel.setOnItemSelectedListener(null);
            wheel.setItems(labels);
            wheel.setCurrentItem(value[i] - from[i]);
            final int field = i;
            wheel.setOnItemSelectedListener(new WheelView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    onWheelMoved(field, index);
                }
            });
        }
    }

    private void onWheelMoved(int field, int index) {
        switch (field) {
            case 0:
                current.set(Calendar.DAY_OF_MONTH, 1);
                int day = wheels[2].getCurrentItem() + 1;
                current.set(Calendar.YEAR, start.get(Calendar.YEAR) + index);
                current.set(Calendar.DAY_OF_MONTH, Math.min(day, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case 1:
                int d = current.get(Calendar.DAY_OF_MONTH);
                current.set(Calendar.DAY_OF_MONTH, 1);
                current.set(Calendar.MONTH, index);
                current.set(Calendar.DAY_OF_MONTH, Math.min(d, current.getActualMaximum(Calendar.DAY_OF_MONTH)));
                break;
            case 2:
                current.set(Calendar.DAY_OF_MONTH, index + 1);
                break;
            case 3:
                current.set(Calendar.HOUR_OF_DAY, index);
                break;
            case 4:
                current.set(Calendar.MINUTE, index);
                break;
            default:
                current.set(Calendar.SECOND, index);
        }
        clamp();
        refreshWheels();
        if (options.timeSelectChangeListener != null) options.timeSelectChangeListener.onTimeSelectChanged(getTime());
    }

    /** The time on the wheels; the fields whose wheels are off are taken as their lowest values. */
    private Date getTime() {
        Calendar c = (Calendar) current.clone();
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
        for (int i = 1; i < 6; i++) {
            if (!options.type[i]) c.set(fields[i], i == 2 ? 1 : 0);
        }
        c.set(Calendar.MILLISECOND, 0);
        return c.getTime();
    }

    @Override
    protected void returnData(View clicked) {
        if (options.timeSelectListener != null) options.timeSelectListener.onTimeSelect(getTime(), clicked);
    }
}
