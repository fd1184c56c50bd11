/*
 * Base fragment that loads its content lazily. A subclass supplies the root view through
 * setContentView, and onCreateView returns it, detached from any old parent, and marks the
 * fragment prepared. setUserVisibleHint tracks visibility, and isFragmentVisible runs each time
 * lazyLoad finds both flags set. onActivityCreated binds views and calls initPresenter, initView,
 * initdata and setOnClickListener in that order. onResume and onPause report pages to the
 * analytics agent, and onDestroyView unbinds, cancels requests tagged with this fragment and
 * releases hint-container overlays.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.melrano.pgs.shopkeeper.interfaces.PageChangeListener;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.utils.EmptyDataViewUtil;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NoNetViewUtil;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseFragment extends Fragment implements View.OnClickListener, PageChangeListener{
    protected Context context;
    protected boolean isShowLoadingDialog = true;
    protected boolean isLoadMore = false;
    private AlertDialog mDialog;
    protected View mRootView;
    Unbinder unbinder;
    protected TextView tv_title_name;
    /**
     * Set from setUserVisibleHint; together with isPrepared it gates lazyLoad.
     */
    protected boolean isVisible;//是否可见状态
    /**
     * Set true in onCreateView and not reset in this class, so after that only visibility decides
     * whether lazyLoad proceeds.
     */
    private boolean isPrepared;//标志位，View已经初始化完成。
    protected FrameLayout big_hint_view,small_hint_view;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getActivity();
        // Binds to mRootView, so setContentView must have run. The Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(this, mRootView);
        initPresenter();
        initView();
        initdata();
        setOnClickListener();
    }

    protected void initPresenter(){}

    protected abstract void initView();

    protected abstract void initdata();

    /**
     * 设置监听器
     */
    protected abstract void setOnClickListener();

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mRootView must already be set through setContentView. When the root is still attached to
        // an old parent, it is removed first, because a view can have only one parent.
        ViewGroup parent = (ViewGroup) mRootView.getParent();
        if (parent != null) {
            parent.removeView(mRootView);
        }
        //这里已经初始化完成，再根据isVisible的值决定是否加载
        isPrepared = true;
        // If setUserVisibleHint(true) came before this point, lazyLoad returned early then and
        // runs isFragmentVisible now.
        lazyLoad();
        return mRootView;
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e("shiq","setUserVisibleHint isVisibleToUser="+isVisibleToUser+",url="+getUserVisibleHint());
        // Trace: a true hint before the view exists sets isVisible, but lazyLoad stops because
        // isPrepared is false. A true hint afterwards calls isFragmentVisible at once. A false
        // hint only clears the flag.
        if (getUserVisibleHint()) {
            isVisible = true;
            lazyLoad();
        } else {
            isVisible = false;
        }
    }

    /**
     * 要实现延迟加载Framgent内容,即 当Fragment 对用户可见时
     * 便会调用该方法
     */
    protected void lazyLoad() {
        System.out.println("lazyLoad:" + isPrepared + isVisible);
        // Continues only when the view is prepared and the fragment is visible. Otherwise nothing
        // runs until the next call from onCreateView or setUserVisibleHint.
        if (!isPrepared || !isVisible){
            return;
        }
        isFragmentVisible();
    }
    protected void isFragmentVisible(){}

    //设置布局文件
    public void setContentView(int id) {
        // Inflated without a parent. Subclasses must call this before onCreateView, which uses
        // mRootView.
        mRootView = LayoutInflater.from(getActivity()).inflate(id, null);
    }

    public String getClassName() {
        return this.getClass().getSimpleName();
    }

    public <T extends View> T findViewById(int id) {
        // Null until setContentView has inflated the root; the result is returned as the caller's
        // expected view type.
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }

    /**
     * 取消服务器数据请求的等待提示框，由外部调用
     */
    public void closeDialog() {
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
            isShowLoadingDialog = false;
            mDialog = null;
        }
        if (mDialog != null) {
            mDialog = null;
        }
    }

    /**
     * 通用错误提示框显示
     *
     * @param str        提示内容
     * @param localMode
     */
    protected void alertToast(final String str, int localMode) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Mode 0 shows a short toast and 1 a long one. Other modes, and empty or null
                // text, show nothing, and exceptions are ignored.
                switch (localMode) {
                    case 0:
                        Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        Toast.makeText(context, str, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(context);
        MobclickAgent.onPageStart(getClassName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(context);
        MobclickAgent.onPageEnd(getClassName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Cancels queued Volley requests whose tag is this fragment instance.
        VolleyUtils.getRequestQueen().cancelAll(this);
        // Each overlay is released only when it is still present on that container.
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

    @SuppressWarnings("unchecked")
    public <T extends FragmentActivity> T getFragmentActivity(Class<T> clz) {
        return (T) getActivity();
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        // Uses the context set in onActivityCreated, so this must not be called before then. A
        // null bundle starts the activity without extras.
        intent.setClass(context, clazz);

        // 增加扩展数据的携带
        if (bundle != null)
            intent.putExtras(bundle);

        startActivity(intent);
    }
}
