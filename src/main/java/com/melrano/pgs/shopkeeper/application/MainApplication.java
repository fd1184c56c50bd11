/*
 * Prepares the whole process when the app starts. attachBaseContext installs MultiDex, then
 * onCreate sets up the libraries in a fixed order: debugging tools, the QbSdk web core, a default
 * EventBus built from a generated index, LitePal, the image loader, the push and share SDKs,
 * vendor push channels and the map SDK. Static fields hold process-wide state that other screens
 * read and write, such as the instance, context, selected goods, opened activity lists, user id
 * and score balance. A notification click handler turns push extras into detail screens,
 * finishActivity closes the app, and getDeviceSerialNumber supplies a device identifier.
 */
package com.melrano.pgs.shopkeeper.application;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.support.multidex.MultiDex;
import android.text.TextUtils;
import android.util.Log;

import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.stetho.Stetho;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.cache.disc.naming.HashCodeFileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.melrano.pgs.shopkeeper.bean.base.BaseGoodsBean;
import com.melrano.pgs.shopkeeper.eventbus.MyEventBusIndex;
import com.melrano.pgs.shopkeeper.ui.capital.CapitalAuthorizationDetailActivity;
import com.melrano.pgs.shopkeeper.ui.my.MyMessageActivity;
import com.melrano.pgs.shopkeeper.ui.order.OrderDetailsSalesmanActivity;
import com.melrano.pgs.shopkeeper.ui.score.ScoreDetailActivity;
import com.melrano.pgs.shopkeeper.ui.score.ScoreExchangeOrderDetailActivity;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.L;
import com.zenvelix.common_base.base.BaseApplication;
import com.tencent.smtt.sdk.QbSdk;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.greenrobot.eventbus.EventBus;
import org.litepal.LitePal;

/**
 * 应用入口，初始化各第三方SDK
 */

public class MainApplication extends BaseApplication {

    /**
     * Set in onCreate, so getInstance and getDeviceSerialNumber only work once onCreate has run.
     */
    private static MainApplication instance;

    /**
     * 上下文
     */
    public static Context mContext;

    /**
     * Holds the ImageLoader singleton after it has been initialized with the config below, so
     * callers can reach it through getInstance().imageLoader.
     */
    public ImageLoader imageLoader;

    /**
     * 已选商品列表
     */
    public static List<BaseGoodsBean> selectedGoodsList;

    /**
     * 历史打开的Activity
     */
    public static final List<Activity> historyActivitys = new ArrayList<>();

    /**
     * 历史打开的购物车Activity
     */
    public static final List<Activity> shoppingCarActivitys = new ArrayList<>();

    /**
     * Kept only in memory with a default of 0, so it is lost whenever the process ends, including
     * through finishActivity.
     */
    public static long USER_ID = 0L;

    public static int scoreBalance = 0;


    @Override
    protected void attachBaseContext(Context base) {
        // super must run first so the base context is attached before MultiDex uses it.
        super.attachBaseContext(base);
        // Must run here, before onCreate, so classes kept in secondary dex files can load once
        // start-up code touches them.
        MultiDex.install(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        // Copied from the base class's mBaseContext after super.onCreate; code that reads the
        // static mContext earlier sees null.
        mContext = mBaseContext;

        // Turns on ButterKnife's debug logging for every build, not only debug builds.
        ButterKnife.setDebug(true);

        // 常规检测
        disableAPIDialog();

        // Lets Stetho inspect this process from a desktop browser's developer tools.
        Stetho.initializeWithDefaults(this);

        // 搜集本地tbs内核信息并上报服务器，服务器返回结果决定使用哪个内核。
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {

            @Override
            public void onViewInitFinished(boolean arg0) {

                // x5內核初始化完成的回调，为true表示x5内核加载成功，
                // 否则表示x5内核加载失败,会自动切换到系统内核。
                Log.d("app"," onViewInitFinished is " + arg0);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        // The callback only logs the result; onCoreInitFinished is left empty, so start-up does
        // not wait for or react to the core loading.
        QbSdk.initX5Environment(getApplicationContext(), cb);
        //设置了EventBusAnnotationProcessor注解处理器后，apt会包MyEventBusIndex相关信息自动生成索引类放入build/generated文件夹中。
        EventBus.builder().addIndex(new MyEventBusIndex()).eventInheritance(false).installDefaultEventBus();


        // 初始化数据库
        LitePal.initialize(this);

        // 图片加载器配置
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext())
                .diskCacheFileNameGenerator(new FileNameGenerator() {
                    // Builds a disk cache name from the URI with its query string removed, so URLs
                    // that differ only after "?" share one cache file. For example, "a.jpg?t=1"
                    // and "a.jpg?t=2" both become "a.jpg" before hashing.
                    @Override
                    public String generate(String imageUri) {
                        String name = imageUri;
                        if (imageUri != null && imageUri.contains("?")) {
                            name = imageUri.substring(0, imageUri.indexOf("?"));
                        }
                        HashCodeFileNameGenerator mHashCodeFileNameGenerator = new HashCodeFileNameGenerator();
                        return mHashCodeFileNameGenerator.generate(name);
                    }
                })
                .build();
        imageLoader = ImageLoader.getInstance();
        // Must come before any image is loaded through this loader, because the loader needs a
        // configuration first.
        imageLoader.init(config);




        // Configures the push SDK before the push agent below is obtained and registered.
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","Umeng",UMConfigure.DEVICE_TYPE_PHONE,"YOUR_UMENG_MESSAGE_SECRET");
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                // The device token is only logged and not stored, and a failed registration is
                // ignored.
                L.d(MainApplication.class, "deviceToken=" + deviceToken);
            }
            @Override
            public void onFailure(String s, String s1) {

            }
        });
        UMShareAPI.get(this);
        // Sets the app id and secret that the share library uses for this share platform.
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        mPushAgent.setNotificationClickHandler(new UmengNotificationClickHandler() {

            @Override
            public void launchApp(Context context, UMessage uMessage) {
                Map<String, String> extra = uMessage.extra;
                String extras = String.valueOf(extra);
                L.d(MainApplication.class, "extra="+extras);
                String sumId = extra.get("sumId");
                L.d(MainApplication.class, "sumId="+sumId);
                if("2001".equals(extra.get("type"))) {
                    Intent intent = new Intent();
                    // Required because startActivity is called on the application rather than on
                    // an Activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    String link = extra.get("link");
                    if("1000".equals(link)) {
                        intent.setClass(context, ScoreDetailActivity.class);
                        // The same sumId is passed under a different extra key for each target
                        // screen (SCORE_ORDER_ID, "orderId" or "id"), so the key must match what
                        // that screen reads.
                        intent.putExtra(Constants.SCORE_ORDER_ID, sumId);
                    } else if("1001".equals(link)) {
                        intent.setClass(context, OrderDetailsSalesmanActivity.class);
                        intent.putExtra("orderId", sumId);
                    } else if("1002".equals(link)) {
                        intent.setClass(context, ScoreExchangeOrderDetailActivity.class);
                        intent.putExtra(Constants.SCORE_ORDER_ID, sumId);
                    } else if("1003".equals(link)){
                        intent.setClass(context, CapitalAuthorizationDetailActivity.class);
                        intent.putExtra("id", sumId);
                    } else {
                        intent.setClass(context, MyMessageActivity.class);
                    }
                    startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setClass(context, MyMessageActivity.class);
                    startActivity(intent);
                }
            }

            @Override
            public void openUrl(Context context, UMessage uMessage) {
                // Logs the tap, then keeps the library's default handling.
                L.d(MainApplication.class, "notificationClickHandler openUrl...");
                super.openUrl(context, uMessage);
            }

            @Override
            public void openActivity(Context context, UMessage uMessage) {
                L.d(MainApplication.class, "notificationClickHandler openActivity...");
                super.openActivity(context, uMessage);
            }

            @Override
            public void dealWithCustomAction(Context context, UMessage uMessage) {
            }

        });

        // Registers the two vendor push channels; the second call needs its own app id and key.
        HuaWeiRegister.register(this);
        MeizuRegister.register(this, "YOUR_MEIZU_APP_ID","YOUR_MEIZU_APP_KEY");

        // 百度云地图
        SDKInitializer.initialize(mContext);
    }

    /**
     * Returns null if called before onCreate has run.
     */
    public static MainApplication getInstance() {
        return instance;
    }

    @Override
    public void finishActivity() {
        for (Activity activity : historyActivitys) {
            if (activity != null) {
                activity.finish();
            }
        }
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 去除版本差异兼容调试日志
     */
    private void disableAPIDialog() {
        // Returns at once below API 28, so the reflection runs only on API 28 and above.
        if (Build.VERSION.SDK_INT < 28) return;
        try {
            // Uses reflection to get the current ActivityThread and set its mHiddenApiWarningShown
            // flag to true, so the platform acts as if its hidden-API warning dialog has already
            // been shown.
            Class clazz = Class.forName("android.app.ActivityThread");
            Method currentActivityThread = clazz.getDeclaredMethod("currentActivityThread");
            currentActivityThread.setAccessible(true);
            Object activityThread = currentActivityThread.invoke(null);
            Field mHiddenApiWarningShown = clazz.getDeclaredField("mHiddenApiWarningShown");
            mHiddenApiWarningShown.setAccessible(true);
            mHiddenApiWarningShown.setBoolean(activityThread, true);
        } catch (Exception e) {
            // Any reflection failure is only printed, and start-up carries on.
            e.printStackTrace();
        }
    }

    /**
     * 获取设备序列号
     *
     * SERIAL为空或读取失败时返回ANDROID_ID
     */
    @SuppressLint("HardwareIds")
    public static String getDeviceSerialNumber() {
        // Reads Build.SERIAL through reflection and returns it when it is non-empty. An empty
        // value or any exception falls back to ANDROID_ID, which needs instance to be set first.
        try {
            Field field = Build.class.getField("SERIAL");
            String serial = (String) field.get(null);
            if (TextUtils.isEmpty(serial)) {
                return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
            } else {
                return serial;
            }
        } catch (Exception e) {
            return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }
}
