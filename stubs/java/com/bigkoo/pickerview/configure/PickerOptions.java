// Stand-in for Android-PickerView (com.bigkoo.pickerview.configure.PickerOptions): what a builder collected.
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectListener timeSelectListener;
    public OnTimeSelectChangeListener timeSelectChangeListener;
    public OnOptionsSelectListener optionsSelectListener;
    public int layoutRes;
    public CustomListener customListener;
    public boolean isDialog;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;
    public int gravity = Gravity.CENTER;
    public int dividerColor = 0xFFD5D5D5;
    public int textSizeContent = 18;
    public ViewGroup decorView;
    public int backgroundId = 0xB2000000;
    public boolean cancelable = true;
}
