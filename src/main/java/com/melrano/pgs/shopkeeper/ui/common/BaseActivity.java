/*
 * Common base for activities. onCreate fixes the setup order: no title bar, context, push-agent
 * start, entry in the application's history list, the subclass's layout, view binding, optional
 * intent extras, then initView, initdata and setOnClickListener. Subclasses therefore only fill in
 * those hooks. onResume and onPause report page start and end to the analytics agent. onDestroy
 * undoes creation: it removes the history entry, cancels network requests tagged with this
 * activity, unbinds views and releases overlay views left on the two hint containers. A single
 * loading dialog and shortcuts for starting activities are also provided.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.melrano.pgs.shopkeeper.utils.ToolUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.zhy.autolayout.AutoLayoutActivity;

import java.lang.ref.SoftReference;

import org.jetbrains.annotations.NotNull;

/**
 * 说明：Activity基类－简化冗余无用的代码、实现公共方法 <p>
 */
public abstract class BaseActivity extends AutoLayoutActivity implements View.OnClickListener{

    private Unbinder bind;
    protected Context context;
    private AlertDialog mDialog;
    protected boolean isShowLoadingDialog = true;
    protected boolean isLoadMore = false;
    /**
     * get() is read in onCreate and onDestroy while the activity is alive, so the same object is
     * added to and removed from the history list.
     */
    protected SoftReference<BaseActivity> softActivity;
    protected TextView tv_title_name,title_num;
    /**
     * Hint containers that subclasses may assign; onDestroy releases empty-data, no-network and
     * loading views left on them.
     */
    protected FrameLayout big_hint_view,small_hint_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView below, since window features cannot be requested after
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        context = this;
        PushAgent.getInstance(context).onAppStart();
        softActivity = new SoftReference<>(this);
        MainApplication.historyActivitys.add(softActivity.get());// 加入到历史界面的记录里做统一管理
        setContentView();
        // Binding needs the views inflated by setContentView, so it must come after it. The
        // Unbinder is released in onDestroy.
        bind = ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        // getBundleExtras runs only when extras exist, and before initView, so subclasses can use
        // the values while setting up views.
        if (bundle != null) {
            getBundleExtras(bundle);
        }
        initView();
        initdata();
        setOnClickListener();
    }

    protected abstract void setContentView();
    protected abstract void initView();
    protected abstract void initdata();
    protected abstract void setOnClickListener();
    protected void getBundleExtras(@NotNull Bundle extras) {}
    @Override
    public void onClick(View v) {}
    // 获取progressDialog
    protected void showProgressDialog() {
        // Creates the dialog only when none is held, so repeated calls before closeDialog do not
        // stack dialogs. Outside taps do not dismiss it.
        if (mDialog == null) {
            mDialog = ProgressDialogUtil.showLoadingDialog(this);
            mDialog.setCanceledOnTouchOutside(false);
        }
    }
    /**
     * 取消服务器数据请求的等待提示框，由外部调用
     */
    protected void closeDialog() {
        // Dismisses a showing dialog and drops the reference in every case, so the next
        // showProgressDialog builds a fresh one.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            mDialog = null;
        }
        if (mDialog != null) {
            mDialog = null;
        }
    }
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while a view has focus hides the soft keyboard and
        // returns that call's result instead of running the default handling.
        if (this.getCurrentFocus() != null) {
            /**
             * 点击空白位置 隐藏软键盘
             */
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this
                    .getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }
    @Override
    protected void onStart() {
        super.onStart();
        MobclickAgent.setSessionContinueMillis(1000 * 60);// 1s * 60 = 1m 无操作一分钟后自动开启新Session
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        // The page name is the simple class name, matched by onPageEnd in onPause, so each visible
        // stretch is reported as one page.
        MobclickAgent.onPageStart(ToolUtils.getSimpleClassName(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(ToolUtils.getSimpleClassName(this));
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
        MainApplication.historyActivitys.remove(softActivity.get());
        // Volley's cancelAll(Object) cancels queued requests whose tag is this activity, so their
        // responses are not delivered after destruction.
        VolleyUtils.getRequestQueen().cancelAll(this);
        bind.unbind();
        // Each helper is called only when its overlay on that container is not yet released, so
        // containers already cleared are left alone.
        if(!EmptyDataViewUtil.isEmptyPageReleased(big_hint_view)){
            EmptyDataViewUtil.removeEmptyDataView(big_hint_view);
        }
        if(!EmptyDataViewUtil.isEmptyPageReleased(small_hint_view)){
            EmptyDataViewUtil.removeEmptyDataView(small_hint_view);
        }
        if(!NoNetViewUtil.isNoNetPageReleased(big_hint_view)){
            NoNetViewUtil.removeNoNetView(big_hint_view);
        }
        if(!NoNetViewUtil.isNoNetPageReleased(small_hint_view)){
            NoNetViewUtil.removeNoNetView(small_hint_view);
        }
        if(!LoadAnimationUtil.isAnimationPageReleased(big_hint_view)){
            LoadAnimationUtil.closeAnimation(big_hint_view);
        }
        if(!LoadAnimationUtil.isAnimationPageReleased(small_hint_view)){
            LoadAnimationUtil.closeAnimation(small_hint_view);
        }
	}
    /**
     * 界面跳转
     * */
    public void startActivity(Class<?> clazz) {
        startActivity(new Intent(this,clazz));
    }

    /**
     * A null bundle just starts the activity without extras; startActivityForResult below follows
     * the same rule.
     */
    public void startActivity(Class<?> clazz,Bundle bundle) {
        Intent intent=new Intent();
        intent.setClass(this, clazz);
        //增加扩展数据的携带
        if(bundle!=null)
            intent.putExtras(bundle);
        startActivity(intent);
    }

    public void startActivityForResult(Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(this, clazz);
        // 增加扩展数据的携带
        if (bundle != null)
            intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
    }
    protected void startActivityForResult(Class<?> clazz, int requestCode) {
        startActivityForResult(new Intent(this,clazz),requestCode);
    }
}
