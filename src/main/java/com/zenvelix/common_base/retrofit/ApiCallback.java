/*
 * A base RxJava observer for API calls that turns each emitted result into either a success or an
 * int error code for subclasses. When there is no network, onStart shows a toast and calls
 * onComplete. onError maps the throwable through ApiException.errorDo and passes the code on.
 * onNext checks three result shapes for failure and hands everything else to onSuccess. onComplete
 * only forwards to onFinish, so onFinish also runs after stream errors.
 */
package com.zenvelix.common_base.retrofit;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.zenvelix.common_base.base.BaseApplication;
import com.zenvelix.common_base.base.BaseKotlinBean;
import com.zenvelix.common_base.base.GoldBaseBean;
import com.zenvelix.common_base.utils.NetworkUtils;
import com.zenvelix.common_base.utils.ToastUtils;

import io.reactivex.observers.ResourceObserver;

/**
 * des:自定义回调，封装一些onStart和onError的统一操作
 */

public abstract class ApiCallback<M> extends ResourceObserver<M> {

    @Override
    public void onStart() {
        super.onStart();
        //检测网络连接
        if (!NetworkUtils.isNetWorkConnected(BaseApplication.mBaseContext)) {
            ToastUtils.INSTANCE.showToast("无网络,请检查您的网络状态", Toast.LENGTH_SHORT);
            onComplete();
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        int errorCode = ApiException.errorDo(e);
        onError(errorCode);
        // RxJava does not call onComplete after onError, so calling it here is what makes onFinish
        // run after a failed request too.
        onComplete();
    }

    @Override
    public void onNext(M t) {
        if (t instanceof BaseKotlinBean) {
            BaseKotlinBean bean = (BaseKotlinBean) t;
            if (errorManage(bean)){
               // errorManage also reports an empty or non-numeric code as failure.
               int code = parseCode(bean.getCode());
                onError(code);
                return;
            }
        }else if (t instanceof GoldBaseBean){
            GoldBaseBean bean = (GoldBaseBean)t;
            // Only error code 10010 counts as failure for this bean type; any other code goes on
            // to onSuccess.
            if(bean.getErrorCode() == 10010){
                onError(bean.getErrorCode());
                return;
            }
        }else if (t instanceof String) {
            String data = (String)t;
            if (data.contains("errorCode")) {
                //假设所有含errorCode字段的url接口都是请求失败
                JSONObject jsonObject = JSONObject.parseObject(data);
                // A missing errorCode makes getString return null. Integer.parseInt then throws
                // NumberFormatException on that null, and parseCode turns it into -1, the same
                // result as for a non-numeric value.
                int code = parseCode(jsonObject.getString("errorCode"));
                onError(code);
                return;
            }
        }
        onSuccess(t);
    }
    /**
     * An empty, null or non-numeric code becomes -1, the code ApiException gives any failure that
     * has no number.
     */
    private static int parseCode(String code) {
        try {
            return Integer.parseInt(code);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * 处理错误信息
     * 请更改成你的通信规则
     */
    private boolean errorManage(BaseKotlinBean bean) {

        String errorCode = bean.getCode();
        // A null or empty code skips the toast but still reaches return true, so it counts as
        // failure. Only the exact string 00000 means success; for example, 0 or 00001 both fail.
        if (!TextUtils.isEmpty(errorCode)) {
            if (errorCode.equals("00000")) {
                return false;
            } else {
                //打印错误信息
                ToastUtils.INSTANCE.showToast(bean.getMsg(), Toast.LENGTH_SHORT);
            }
        }
        return true;
    }

    /**
     * 请求数据完成调用
     */
    @Override
    public void onComplete() {
        onFinish();
    }

    /**
     * 请求数据完成后的回调
     */
    public abstract void onFinish();

    /**
     * 请求数据成功后的回调
     */
    public abstract void onSuccess(M t);

    /**
     * 请求数据失败后的回调
     *
     * @param code 错误码
     */
    public abstract void onError(int code);
}
