/*
 * Base activity that runs a fixed creation sequence. After hiding the title bar and adding itself
 * to the application-wide activity list, it calls setContentView, initView, initdata and
 * setOnClickListener in that order, so subclasses can look up views knowing the layout already
 * exists. On destroy it leaves that list and cancels queued network requests tagged with its
 * simple class name.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.SoftReference;

public abstract class BaseFragmentActivity extends AutoLayoutActivity implements View.OnClickListener {
    protected Context context;
    protected SoftReference<BaseFragmentActivity> softActivity;
    protected TextView tv_title_name;

    protected boolean isLoadMore = false;//加载更多是否可用

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before any content is set, which is why this
        // comes ahead of the setContentView hook below.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;

        // get() is called right after the reference is built, while this activity is still
        // strongly reachable, so the list receives the activity itself.
        softActivity = new SoftReference<BaseFragmentActivity>(this);
        MainApplication.historyActivitys.add(softActivity.get());
        setContentView();
        initView();
        initdata();
        setOnClickListener();
    }

    /**
     * 点击除输入框以外的区域，隐藏键盘
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While any view has focus, the touch is used only to hide the keyboard, and that call's
        // result is returned without passing the event to super.
        if (getCurrentFocus() != null) {
            InputMethodManager manager = (InputMethodManager) BaseFragmentActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
            return manager.hideSoftInputFromWindow(BaseFragmentActivity.this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MainApplication.historyActivitys.remove(softActivity.get());// 移除当前Activity在堆栈中的位置
        // Only requests tagged with exactly this string are cancelled, for example
        // "FindPasswordActivity".
        VolleyUtils.getRequestQueen().cancelAll(getClassName());// 针对当前activity取消请求
    }

    public String getClassName() {
        String className = this.getClass().getSimpleName();
        return className;
    }

    protected abstract void setContentView();

    protected abstract void initView();

    protected abstract void initdata();

    protected abstract void setOnClickListener();

}
