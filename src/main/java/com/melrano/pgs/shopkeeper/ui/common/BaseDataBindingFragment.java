/*
 * Base fragment for data-binding layouts. onCreateView inflates the layout id from setContent into
 * a binding, keeps its root and the host activity as context, then calls initView and initData. It
 * adds a reusable loading dialog, toasts, a title with a styled separator, and analytics page
 * reporting in onResume and onPause. onDestroyView closes the dialog and cancels network requests
 * tagged with this fragment's simple class name.
 */
package com.melrano.pgs.shopkeeper.ui.common;

import android.app.AlertDialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.melrano.pgs.shopkeeper.R;
import com.melrano.pgs.shopkeeper.net.VolleyUtils;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

/**
 * 基类数据绑定
 */
public abstract class BaseDataBindingFragment<SV extends ViewDataBinding> extends Fragment{

	protected Context mContext;
	protected boolean isShowLoadingDialog = true;
    protected boolean isLoadMore = false;
	private AlertDialog mDialog;
    protected TextView tv_title_name;
	/**
	 * Binding for the setContent layout; it is null until onCreateView runs.
	 */
	protected SV bindingView;
	protected View mRootView;
    protected SoftReference<Context> softRefContext;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	public String getClassName(){
		return this.getClass().getSimpleName();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with the activity's inflater and no parent, so the passed inflater and
		// container are not used. initView and initData run only after bindingView, mRootView and
		// mContext are set.
		bindingView = DataBindingUtil.inflate(getActivity().getLayoutInflater(), setContent(), null, false);
		mRootView = bindingView.getRoot();
		mContext = getActivity();
		softRefContext = new SoftReference<>((Context)getActivity());
		initView();
		initData();
		return mRootView;
	}
    /**
     * 设置页面标题
     * */
    protected void setDivTitle(String leftTile,String rightTile){
        // For example, "Orders" and "Today" give "Orders | Today", and the span covers index 7 to
        // 8, which is only the bar. If leftTile itself contains '|', that first bar is styled
        // instead. tv_title_name must be assigned by the subclass before this is called.
        String msg = leftTile + " | " + rightTile;
        SpannableString msp = new SpannableString(msg);
        msp.setSpan(new TextAppearanceSpan(mContext, R.style.A22_Font_text_oragne_EA693F), msg.indexOf("|"), msg.indexOf("|")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_title_name.setText(msp, TextView.BufferType.SPANNABLE);
    }
    /**
     * 获取layout 文件
     *
     * @return
     */
    public abstract int setContent();

    public View findViewById(int id) {
        // Returns null before onCreateView sets mRootView; afterwards it searches only this
        // fragment's layout.
        if (mRootView == null) {
            return null;
        }
        return mRootView.findViewById(id);
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void click(View v);


    /**
     * 显示对话框
     */
    public void showProgressDialog() {
        // Creates the dialog on first use, or re-shows a held one that was hidden; a dialog that
        // is already showing is left as is.
        if (mDialog==null){
            mDialog = ProgressDialogUtil.showLoadingDialog(getActivity());
        }else if(!mDialog.isShowing()){
            mDialog.show();
        }
    }

    /**
     * 取消服务器数据请求的等待提示框，由外部调用
     */
    public void closeDialog() {
        // The reference is cleared even if the dialog was already hidden, so the next
        // showProgressDialog creates a new one.
        if (mDialog != null) {
            if (mDialog.isShowing()) {
                mDialog.dismiss();
            }
            mDialog = null;
        }
    }
    protected void alertToast(String str, int localMode) {
        try {
            if (!TextUtils.isEmpty(str)) {
                // Mode 0 shows a short toast and 1 a long one. Other modes, and empty or null
                // text, show nothing, and any exception is ignored.
                switch (localMode) {
                    case 0:
                        Toast.makeText(mContext, str, Toast.LENGTH_SHORT).show();
                        break;

                    case 1:
                        Toast.makeText(mContext, str, Toast.LENGTH_LONG).show();
                        break;
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(mContext);
        MobclickAgent.onPageStart(getClassName());
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(mContext);
        MobclickAgent.onPageEnd(getClassName());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        closeDialog();
        // Requests are cancelled using the simple class name as tag, so only requests queued with
        // that string tag are affected.
        VolleyUtils.getRequestQueen().cancelAll(getClassName());
    }
    @SuppressWarnings("unchecked")
    public <T extends FragmentActivity> T getFragmentActivity(Class<T> clz) {
        // Unchecked cast: clz only fixes T, so a host of another type fails with
        // ClassCastException where the result is assigned.
        return (T) getActivity();
    }

}
