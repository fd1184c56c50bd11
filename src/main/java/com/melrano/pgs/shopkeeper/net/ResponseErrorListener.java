/*
 * Volley error callback that dismisses the loading dialog, closes open load animations on the two
 * hint views, shows a toast chosen by error type, then hands control to the subclass through
 * onFailure. Subclasses implement only onFailure, and the UI cleanup always runs before it.
 */
package com.melrano.pgs.shopkeeper.net;

import android.view.ViewGroup;

import com.android.volley.AuthFailureError;
import com.android.volley.ClientError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.melrano.pgs.shopkeeper.utils.Constants;
import com.melrano.pgs.shopkeeper.utils.LoadAnimationUtil;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;
import com.zenvelix.common_base.utils.ToastUtils;

/**
 * * 网络请求错误监听
 */
public abstract class ResponseErrorListener implements Response.ErrorListener {
    private ViewGroup bigHintView;
    private ViewGroup smallHintView;

    /**
     * Starts at 0 and is only ever assigned 0, so onFailure receives 0 for every error type.
     */
    private int errorCode;

    public ResponseErrorListener(ViewGroup bigHintView, ViewGroup smallHintView) {
        this.bigHintView = bigHintView;
        this.smallHintView = smallHintView;
    }

    /**
     * Leaves both hint views null; they are still passed to the LoadAnimationUtil checks in
     * onErrorResponse.
     */
    public ResponseErrorListener() {

    }


    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();

        ProgressDialogUtil.disMissDialog();
        if (!LoadAnimationUtil.isAnimationPageReleased(bigHintView)) {
            LoadAnimationUtil.closeAnimation(bigHintView);
        }

        if (!LoadAnimationUtil.isAnimationPageReleased(smallHintView)) {
            LoadAnimationUtil.closeAnimation(smallHintView);
        }
        ProgressDialogUtil.disMissDialog();
        // Branches are tested in order; ClientError, which extends ServerError in Volley, comes
        // first, so 4xx responses show no toast while other server errors show SERVER_ERROR.
        if (error instanceof NetworkError) {
            errorCode = 0;
        } else if (error instanceof ClientError) {
        } else if (error instanceof ServerError) {
            // 服务器错误
            ToastUtils.INSTANCE.showToast(Constants.SERVER_ERROR, 0);
        } else if (error instanceof AuthFailureError) {
        } else if (error instanceof ParseError) {
            //未连接网络 或连接服务器异常
            ToastUtils.INSTANCE.showToast("返回解析错误", 0);
        } else if (error instanceof NoConnectionError) {
            errorCode = 0;
        } else if (error instanceof TimeoutError) {
            ToastUtils.INSTANCE.showToast(Constants.HTTP_TIME_OUT, 0);
        } else if (error instanceof ParseError) {
            ToastUtils.INSTANCE.showToast("返回解析错误", 0);
        }

        // Called after cleanup whatever branch matched, including types with no branch at all.
        onFailure(errorCode);

    }

    abstract public void onFailure(int error);

}
