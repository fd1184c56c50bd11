package com.zenvelix.common_base.base;

import android.app.Application;
import android.content.Context;

/**
 * 各模块共用的 Application：保存全局 Context，退出时由子类结束所有页面
 */
public abstract class BaseApplication extends Application {

    /**
     * Set in onCreate; toasts and the network check of ApiCallback read it.
     */
    public static Context mBaseContext;

    @Override
    public void onCreate() {
        super.onCreate();
        mBaseContext = this;
    }

    /**
     * 结束所有页面
     */
    public abstract void finishActivity();
}
