// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): one wheel of the caller's
// items (options1); returnData() reports the row picked.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private final WheelView wheel;

    public OptionsPickerView(PickerOptions options) {
        super(options, "pickerview_options");
        wheel = (WheelView) findViewById("options1");
        wheel.setTextSize(options.textSizeContent);
        wheel.setDividerColor(options.dividerColor);
        wheel.setGravity(options.gravity);
        findViewById("options2").setVisibility(View.GONE);
        findViewById("options3").setVisibility(View.GONE);
    }

    public void setPicker(List<T> items) {
        List<String> labels = new ArrayList<>();
        for (T item : items) labels.add(String.valueOf(item));
        wheel.setItems(labels);
        wheel.setCurrentItem(0);
    }

    @Override
    protected void returnData(View clicked) {
        if (options.optionsSelectListener != null) {
            // options2 and options3 are always 0 in this stub; Android-PickerView can fill three
            // linked wheels and reports each one's row.
            options.optionsSelectListener.onOptionsSelect(wheel.getCurrentItem(), 0, 0, clicked);
        }
    }
}
