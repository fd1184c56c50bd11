/*
 * Volley success callback that closes the loading dialog and load animations according to its
 * flags, then inspects the raw text to choose between login expiry, an error toast or the subclass
 * onSuccess hook. Two reply shapes are recognized by substring, one carrying resultFlag and one
 * carrying errorCode; anything else reaches onSuccess with flag 1. A null or empty response runs
 * only the cleanup.
 */
package com.melrano.pgs.shopkeeper.net;

import android.content.Context;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.melrano.pgs.shopkeeper.net.bean.ErrorBean;
import com.melrano.pgs.shopkeeper.net.bean.PublicBean;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.NumberUtils;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.melrano.pgs.shopkeeper.utils.UserUtil;
import com.zenvelix.common_base.utils.ToastUtils;

/**
 *  网络请求返回监听
 */
public abstract class ResponseListener implements Response.Listener<String> {

    /**
     * Passed to UserUtil.userPastDue when the server reports an expired login.
     */
    private Context mContext;

    private ViewGroup bigHintView;
    private ViewGroup smallHintView;
    private boolean isCloseLoadAnimation = true; // 是否关闭开启的动画
    private boolean isCloseDialog = true; // 是否关闭开启的弹框

    public ResponseListener(Context context) {
        mContext = context;
    }

    // 获取数据时，可能会开启动画，所以需关闭动画
    public ResponseListener(Context context, ViewGroup bigHintView, ViewGroup smallHintView) {
        mContext = context;
        this.bigHintView = bigHintView;
        this.smallHintView = smallHintView;
    }

    /**
     * Hint views stay null here, so the animation branch only sees null views.
     */
    public ResponseListener(Context context, boolean isCloseLoadAnimation) {
        mContext = context;
        this.isCloseLoadAnimation = isCloseLoadAnimation;
    }

    public ResponseListener(Context context, ViewGroup bigHintView, ViewGroup smallHintView, boolean isCloseDialog) {
        // Chains to the three-argument constructor so the hint views are set before the dialog
        // flag.
        this(context, bigHintView, smallHintView);
        this.isCloseDialog = isCloseDialog;
    }

    @Override
    public void onResponse(String response) {
        L.getLongLog(ResponseListener.class, "onResponse", " response=" + response);

        if (isCloseDialog) {
            ProgressDialogUtil.disMissDialog();
        }

        if (isCloseLoadAnimation) {
            if (!LoadAnimationUtil.isAnimationPageReleased(bigHintView)) {
                LoadAnimationUtil.closeAnimation(bigHintView);
            }
            if (!LoadAnimationUtil.isAnimationPageReleased(smallHintView)) {
                LoadAnimationUtil.closeAnimation(smallHintView);
            }
        }
        if (response != null && !"".equals(response)) {
            // Default flag for replies that lack both resultFlag and errorCode.
            int resultFlag = 1;
            // 返回含 resultFlag 时
            if (response.contains("resultFlag")) {
                PublicBean baseBean = JSON.parseObject(response.toString(), PublicBean.class);
                resultFlag = NumberUtils.parseInt(baseBean
                        .getResultFlag());

                // 11登录过期
                if (11 == resultFlag) {
                    // Example: resultFlag 11 calls userPastDue and returns without onSuccess; any
                    // other value, say 3, reaches onSuccess(response, 3).
                    UserUtil.userPastDue(mContext);
                    return;
                }

            } else if (response.contains("errorCode")) {
                // 返回错误标识符
                ErrorBean errorBean = JSON.parseObject(response, ErrorBean.class);
                String errorCode = errorBean.getErrorCode();
                // Example: errorCode "10010" only expires the login, "5" only shows errorMessage
                // as a toast; neither calls onSuccess.
                if (errorCode.equals("0")) {// 0代表返回成功
                    onSuccess(response, 1);
                } else if (errorCode.equals("10010")) {
                    UserUtil.userPastDue(mContext);
                } else if (errorCode.equals("91002") || errorCode.equals("20210")) {
                    // 接口返回91002或20210错误,直接调用正常响应
                    onSuccess(response, 1);
                } else {
                    ToastUtils.INSTANCE.showToast(errorBean.getErrorMessage(), 0);
                }

                // Every errorCode reply stops here, so the call below never runs for it.
                return;
            }

            onSuccess(response, resultFlag);
        }
    }

    abstract public void onSuccess(String response, int resultFlag);

}
