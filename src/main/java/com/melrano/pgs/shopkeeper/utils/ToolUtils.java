/*
 * Static helpers used across the app's screens: network and location checks, time and unit
 * conversions, runtime permission requests, styled TextView text built from spans, and completion
 * calls for pull-to-refresh and load-more lists. Each method takes its Context or view from the
 * caller. The only shared state is three static timestamps: isFastDoubleClick reads and writes
 * one, and isProperTime uses the other two, so both throttles apply process-wide to every caller.
 * setNullViewParams builds on dip2px and getStatusHeight, and isFastDoubleClick reports a rejected
 * click through alertToast.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.PermissionUtils;
import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.view.refresh.LoadMoreListView;
import com.melrano.pgs.shopkeeper.view.refresh.MyRecyclerView;
import com.melrano.pgs.shopkeeper.widget.PullToRefreshListView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ToolUtils {
    /**
     * Time in ms of the last click isFastDoubleClick accepted; it starts at 0, so the first
     * click's gap is the whole current clock value and it passes.
     */
    private static long lastClickTime = 0L;
    /**
     * Time in ms of the last call isProperTime allowed, shared by every caller whatever interval
     * each one passes.
     */
    private static long lastTime = 0L;
    /**
     * Time of the latest isProperTime call; only that method writes it.
     */
    private static long curTime = 0L;
    /**
     * 检测网络是否可用
     *
     * @param context
     * @return
     */

    public static boolean isNetwork(Context context) {

        // True when an active network exists and NetworkInfo.isAvailable reports it usable; unlike
        // isWifiEnabled, the network does not have to be in the CONNECTED state.
        boolean flag = false;

        ConnectivityManager manager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo info = manager.getActiveNetworkInfo();

        if (info != null && info.isAvailable()) {

            flag = true;

        }

        return flag;

    }

    public static String getAppVersion(Context context) {

        // Starts as the fallback; a null or empty versionName gives an empty string, and any
        // exception from the package lookup returns this same empty value.
        String version = "";

        try {

            PackageManager pm = context.getPackageManager();

            PackageInfo info = pm.getPackageInfo(
                    context.getPackageName(), 0);

            version = info.versionName;

            if (version != null && version.length() > 0) {

                return version;

            }

            return "";

        } catch (Exception e) {

        }

        return version;

    }

    public static String formatTime(String timeString, String pattern) {

        String time = "";

        try {

            Date date;

            // A 10-character value is read as seconds and scaled to milliseconds, and any other
            // length as milliseconds: "1500000000" becomes 1500000000000 ms, while a 13-digit
            // value is used unchanged.
            if (timeString.length() == 10) {

                date = new Date(Long.parseLong(timeString) * 1000);

            } else {

                date = new Date(Long.parseLong(timeString));

            }

            SimpleDateFormat inputSdf = new SimpleDateFormat(pattern);

            time = inputSdf.format(date);

        } catch (Exception e) {

            // A null, non-numeric or pattern-invalid input ends here with the trace printed, and
            // the method returns the empty string.
            e.printStackTrace();

        }

        return time;

    }

    @SuppressLint("SimpleDateFormat")
    public static String dateToStamp(String s) throws ParseException {

        String res;

        // Parsing uses the device's default time zone, so the same text gives a different epoch
        // value in another zone; text the pattern can't parse throws ParseException to the caller.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss");

        Date date = simpleDateFormat.parse(s);

        // Epoch milliseconds, returned as decimal text.
        long ts = date.getTime();

        res = String.valueOf(ts);

        return res;

    }

    public static void alertToast(Context context, String message, int duration) {
        try {
            // Only 0 selects the short duration; every other value, negatives included, shows the
            // long one.
            if (duration == 0) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 如果GPS或者AGPS开启 返回true，反之false
     *
     * @param _context
     * @return
     */
    public static boolean isGpsEnabled(Context _context) {
        // Either the GPS or the network provider counts, so this is true when either one is in
        // the enabled list.
        LocationManager lm = ((LocationManager) _context
                .getSystemService(Context.LOCATION_SERVICE));
        // getProviders(true) lists only the providers that are currently enabled.
        List<String> accessibleProviders = lm.getProviders(true);
        return accessibleProviders != null && (accessibleProviders.contains(LocationManager.GPS_PROVIDER)
                || accessibleProviders.contains(LocationManager.NETWORK_PROVIDER));
    }

    /**
     * 是否有已连接的网络
     */

    public static boolean isWifiEnabled(Context context) {


        // The check runs on whatever network is active, Wi-Fi or mobile alike; isWifi is the
        // method that compares the network type.
        ConnectivityManager connectivityManager = (ConnectivityManager)

                context.getSystemService(Context.CONNECTIVITY_SERVICE);


        TelephonyManager mTelephony = (TelephonyManager)

                context.getSystemService(Context.TELEPHONY_SERVICE);


        // Only a connected active network returns true.
        if (connectivityManager.getActiveNetworkInfo() != null

                && connectivityManager.getActiveNetworkInfo().getState() ==

                NetworkInfo.State.CONNECTED) {


            return true;


        }

        return false;


    }

    public static boolean isWifi(Context _context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) _context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only the active network's type is compared, and no active network gives false.
        if (activeNetInfo != null
                && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 跳转页面并等待返回结果
     *
     * @param currentContext
     * @param jumpToClass
     */
    public static void transmitDataFromPageToPageForResult(Context currentContext, Class jumpToClass,
                                                           Bundle bundle, int requestCode) {
        // A null context does nothing; a non-null one must be an Activity, because it is cast to
        // call startActivityForResult. The bundle is optional.
        if (null != currentContext) {
            Intent intent = new Intent(currentContext, jumpToClass);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            ((Activity) currentContext).startActivityForResult(intent, requestCode);
        }
    }

    /**
     * dp转px
     *
     * @param context
     * @param dpValue
     * @return
     */
    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28 px.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转dp
     *
     * @param context
     * @param pxValue
     * @return
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Same rounding in reverse: 28 px at density 2.75 gives 10.18 + 0.5, truncated to 10 dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 获取状态栏高度
     *
     * @param context
     * @return
     */
    public static int getStatusHeight(Context context) {
        int statusHeight = -1;
        try {
            // Reads the framework's internal status_bar_height resource id by reflection and
            // resolves it to pixels; if any step throws, the trace is printed and -1 is returned.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusHeight;
    }

    public static boolean isFastDoubleClick(Context context) {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click less than 500 ms after the last accepted one shows a toast and returns false
        // without moving lastClickTime. With clicks at 1000, 1300 and 1600 ms, the second is
        // rejected (300 ms) and the third accepted (600 ms after 1000). True means the click
        // should go ahead.
        if (timeD < 500) {
            ToolUtils.alertToast(context, "请您不要频繁点击", 0);
            return false;
        }
        lastClickTime = time;
        return true;
    }

    /**
     * 查看Activity权限 * * @param permissionName * @param code * @return
     */
    public static boolean setPermission(Context context, Activity activity, String permissionName, int code) {
        // Returns true only when a request was sent, so the grant arrives later in the activity's
        // permission result callback under this code. False means the permission is already
        // granted, or the device runs below M, where runtime permission checks do not apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查读取的权限是否已经获取
            int hasPermission = ContextCompat.checkSelfPermission(context, permissionName);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                //获取权限
                ActivityCompat.requestPermissions(activity, new String[]{permissionName}, code);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 查看Activity权限 * * @param permissions * @param code * @return
     */
    public static boolean setAllPermission(Activity activity, int code, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // One missing permission makes the whole array be requested again, including the ones
            // already granted.
            if (!PermissionUtils.isGranted(permissions)) {
                ActivityCompat.requestPermissions(activity, permissions, code);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 查看fragment权限
     *
     * @param context
     * @param permissionName
     * @param code
     * @return
     */
    public static boolean setPermission(Context context, Fragment fragment, String permissionName, int code) {
        // Fragment variant: the request goes through the fragment, so the result reaches the
        // fragment's callback instead of its activity's. The return values mean the same as in the
        // Activity overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查读取的权限是否已经获取
            int hasPermission = ContextCompat.checkSelfPermission(context, permissionName);
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                //获取权限
                fragment.requestPermissions(new String[]{permissionName}, code);
                return true;
            }
            return false;
        }
        return false;
    }

    /**
     * 查看fragment权限
     *
     * @param context
     * @param permissions
     * @param code
     * @return
     */
    public static boolean setPermission(Context context, Fragment fragment, String[] permissions, int code) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检查所有权限是否已经获取
            int hasPermission = PackageManager.PERMISSION_GRANTED;
            // The loop keeps scanning after a denial, but one denied permission is enough to
            // request the full array; an empty array stays GRANTED and returns false.
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    hasPermission = PackageManager.PERMISSION_DENIED;
                }
            }
            if (hasPermission != PackageManager.PERMISSION_GRANTED) {
                //获取权限
                fragment.requestPermissions(permissions, code);
                return true;
            }
            return false;
        }
        return false;
    }

    //设置数字和单位的样式
    public static void showNumberUnitStye(Context mContext, TextView textView, String number, String unit) {
        SpannableString spannableString = new SpannableString(number + unit);
        // The number takes the A20 style over its own characters and the unit takes A14 grey over
        // the rest: number "12" with unit "kg" styles 0–2 and 2–4. An empty unit leaves only the
        // number span.
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A20_Font), 0, number.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (!TextUtils.isEmpty(unit)) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A14_Font_text_grey), number.length(), (number + unit).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public static void showTextViewPreIcon(final int width, final int height, String str, TextView textView, int icon) {
        // 设置ImageGetter
        Html.ImageGetter imageGetter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String source) {
                // The src attribute carries the drawable resource id as decimal text, so it is
                // parsed back here, loaded through the application context and sized to width by
                // height pixels.
                int resouress = Integer.parseInt(source);
                Drawable drawable = MainApplication.mContext.getResources().getDrawable(resouress);
                drawable.setBounds(0, 0, width, height);
                return drawable;
            }
        };

        // The space after the tag separates the icon from str, which is parsed as HTML too, so any
        // markup in it is interpreted.
        String imgTag = "<img src=\"" + icon + "\"/> ";
        textView.setText(Html.fromHtml(imgTag + str, imageGetter, null));
    }

    public static void showPriceStye(Context mContext, TextView textView, String price) {
        SpannableString spannableString = new SpannableString(price);
        // The first character always gets A14, so price must be non-empty. With a dot, as in
        // "x12.50", characters 1–3 ("12") get A18 and 3–6 (".50") get A14; without a dot, A19
        // covers the whole string and overlaps the first-character span.
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A14_Font_text_red), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A18_Font_text_red), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A14_Font_text_red), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A19_Font_text_red), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    //设置价格和单位的样式 price/unit ，如果单位为空则单位不显示
    public static void showPriceUnitStye(Context mContext, TextView textView, String price, String unit) {
        // The unit part is "/" + unit, which is why its span starts at price.length() and runs one
        // past unit.length(): "12.50" with "kg" gives "12.50/kg" with spans 0–1, 1–2, 2–5 and the
        // grey 5–8. An empty unit drops the slash and the grey span. The price rules match
        // showPriceStye, except that A18 is used when there is no dot.
        SpannableString spannableString = new SpannableString(price + "/" + unit);
        if (TextUtils.isEmpty(unit)) {
            spannableString = new SpannableString(price);
        }
        spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A14_Font_text_red), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (price.contains(".")) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A18_Font_text_red), 1, price.indexOf("."), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A14_Font_text_red), price.indexOf("."), price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A18_Font_text_red), 0, price.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (!TextUtils.isEmpty(unit)) {
            spannableString.setSpan(new TextAppearanceSpan(mContext, R.style.A14_Font_text_grey), price.length(), price.length() + unit.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString, TextView.BufferType.SPANNABLE);
    }

    public static void setTextColor(String headStr, String str, String endStr, TextView textView, Context mContext,
                                    int color, int size) {
        // An empty str leaves the TextView unchanged, even when headStr or endStr has text.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(headStr + str + endStr);
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan greenSpan = new ForegroundColorSpan(mContext.getResources().getColor(color));
        builder.setSpan(greenSpan, headStr.length(), (headStr + str).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (size != 0) {
            // The true flag makes size a dip value, and 0 keeps the view's own size. Both spans
            // cover only str: headStr "Total: " with str "5" styles index 7–8.
            builder.setSpan(new AbsoluteSizeSpan(size, true), headStr.length(), (headStr + str).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(builder);
    }

    public static void hasGift(TextView textView, String isGift) {
        // Values other than "0" and "1", null included, leave the text as it was.
        if ("0".equals(isGift)) {
            textView.setText("赠品: 无");
        } else if ("1".equals(isGift)) {
            textView.setText("赠品: 有");
        }
    }


    /**
     * 判断是否间隔合理
     *
     * @param millisecond 毫秒
     * @return
     */
    public static boolean isProperTime(int millisecond) {
        curTime = System.currentTimeMillis();
        // The comparison is strict, so a call exactly millisecond ms after the last allowed one is
        // refused. A refused call does not update lastTime, so the interval always counts from the
        // last allowed call.
        if (curTime - lastTime > millisecond) {
            lastTime = curTime;
            return true;
        } else {
            return false;
        }
    }

    //判断是否能加载更多数据
    public static <T> void setCanLoadMore(List<T> data, int pageSize, PullToRefreshListView listView) {
        // Passes true only for a full page, after which more may follow. An empty page or a short
        // last page passes false.
        if (data.size() >= pageSize && data.size() != 0) {
            listView.setCanLoadMore(true);
        } else {
            listView.setCanLoadMore(false);
        }
    }

    /**
     * 控制刷新和加载更多完成时的回调
     *
     * @param listView 目标listView
     * @param isLoad   true--加载更多完成,false--刷新完成
     */
    public static void compteRefreOrLoadMore(PullToRefreshListView listView, boolean isLoad) {
        if (listView == null) {
            return;
        }
        // After a refresh the list jumps back to its first item; after a load-more it keeps its
        // scroll position.
        listView.setMoveToFirstItemAfterRefresh(!isLoad);
        if (isLoad) {
            listView.onLoadMoreComplete();
        } else {
            listView.onRefreshComplete();
        }
    }

    /**
     * 分页刷新控制
     *
     * @param recyclerView
     * @param refreshLayout
     * @param isLoadViewOnBottom  另一个可能处于刷新状态的refreshLayout，可为null
     * @param isLoadMore
     */
    public static void completeRefreshOrLoadMore(MyRecyclerView recyclerView, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout isLoadViewOnBottom, boolean isLoadMore) {
        // A null list is ignored, but refreshLayout must be non-null on the refresh path.
        // Load-more only ends the footer. A refresh stops refreshLayout's spinner, or
        // isLoadViewOnBottom's when the first is not spinning, and then resets the list's refresh
        // state.
        if (recyclerView == null) {
            return;
        }
        if (isLoadMore) {
            recyclerView.loadMoreComplete();
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            } else if (isLoadViewOnBottom != null && isLoadViewOnBottom.isRefreshing()) {
                isLoadViewOnBottom.setRefreshing(false);
            }
            recyclerView.refreshComplete();
        }
    }

    public static void completeRefreshOrLoadMore(LoadMoreListView listView, SwipeRefreshLayout refreshLayout, SwipeRefreshLayout isLoadViewOnBottom, boolean isLoadMore) {
        // Same flow as the MyRecyclerView overload, applied to a LoadMoreListView.
        if (listView == null) {
            return;
        }
        if (isLoadMore) {
            listView.loadMoreComplete();
        } else {
            if (refreshLayout.isRefreshing()) {
                refreshLayout.setRefreshing(false);
            } else if (isLoadViewOnBottom != null && isLoadViewOnBottom.isRefreshing()) {
                isLoadViewOnBottom.setRefreshing(false);
            }
            listView.refreshComplete();
        }
    }

    /**
     * 保存ArrayList<T>中第index个T中item的条数
     *
     * @param index     数组中第index个
     * @param itemCount T中包含的item条数
     */
    public static void saveItemCount(int index, int itemCount, ArrayList<Integer> mItemCounts) {
        // Inserts rather than replaces: entries from index onward shift right, and index must lie
        // between 0 and the list size or ArrayList throws IndexOutOfBoundsException.
        mItemCounts.add(index, itemCount);
    }

    /**
     * 设置空页面的高度
     *
     * @param podierLayoutHeight 需要空出来的位置
     * @param view               目标View
     */
    public static void setNullViewParams(Context ctx, float podierLayoutHeight, View view) {
        //以下为空页面的高度
        AbsListView.LayoutParams nullViewLayoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Screen height minus the reserved dp converted to px, minus the status bar: 1920 px with
        // 100 dp at density 3 and a 72 px bar gives 1920 − 300 − 72 = 1548. When getStatusHeight
        // fails it returns -1, which adds one pixel.
        nullViewLayoutParams.height = ctx.getResources().getDisplayMetrics().heightPixels - dip2px(ctx, podierLayoutHeight) - getStatusHeight(ctx);
        nullViewLayoutParams.width = ctx.getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(nullViewLayoutParams);
    }

    /**
     * 获取简单类名
     *
     * @param object 当前类
     * @return
     */
    public static String getSimpleClassName(Context object) {
        // A null context gives null instead of throwing.
        return object == null ? null : object.getClass().getSimpleName();
    }

    /**
     * 判断触点是否在View控件中
     *
     * @param event View的触点事件
     * @param view  View对象
     * @return
     */
    public static boolean isEventWithinView(MotionEvent event, View view) {
        if (view == null) {
            return false;
        }
        Rect rect = new Rect();
        int[] location = new int[2];
        // Both sides use screen coordinates, the raw touch point against the view's on-screen
        // position, so parent scrolling and window offsets do not skew the test. Rect.contains
        // includes the left and top edges and excludes the right and bottom ones.
        view.getLocationOnScreen(location);
        int left = location[0];
        int right = left + view.getWidth();
        int top = location[1];
        int bottom = top + view.getHeight();
        rect.set(left, top, right, bottom);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    public static void setBillDate(TextView view, String billTime, String time) {
        if (view != null) {
            // A null value or one shorter than 16 characters clears the text. Otherwise billTime
            // is prefixed to the first 16 characters, so a "yyyy-MM-dd HH:mm:ss" value loses its
            // seconds.
            if (time == null || time.length() < 16) {
                view.setText("");
            } else {
                view.setText(billTime + time.substring(0, 16));
            }

        }
    }


    public static void transmitDataFromPageToPage(Context currentContext, Class jumpToClass,
                                                  Bundle bundle) {
        // Plain start with no result expected; a null context does nothing.
        if (null != currentContext) {

            Intent intent = new Intent();
            intent.setClass(currentContext, jumpToClass);
            intent.putExtras(bundle);
            currentContext.startActivity(intent);
        }
    }

    /**
     * 获取百分比
     *
     * @param actual
     * @param target
     * @return
     */
    public static float getPercentage(float actual, float target) {
        // Returns a fraction, not a percent: 30 of 120 gives 0.25. A zero target gives 0 instead
        // of Infinity or NaN.
        return target == 0 ? 0 : actual / target;
    }

}
