/*
 * Volley string request that carries an optional raw body and form params, adds fixed headers to
 * every call, and can apply a single-attempt retry policy. VolleyUtils builds it with params set
 * to null and the query already in the URL, then calls initJsonObjRequest before queueing it.
 */
package com.melrano.pgs.shopkeeper.net;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.UserUtil;

import java.util.HashMap;
import java.util.Map;

public class BaseStringRequest extends StringRequest {
    /**
     * Form parameters; null makes getParams fall back to the superclass value.
     */
    private Map<String, String> params;
    private String body;

    public BaseStringRequest(int method, String url, Map<String, String> params, final String body, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
        this.params = params;
        this.body = body;
    }

    // 重写getParams()方法，设置POST、PUT、DELETE请求时携带的参数(Post )
    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        L.i(BaseStringRequest.class, "getParams params=" + String.valueOf(params));
        if (params != null) {
            return params;
        }
        return super.getParams();
    }

    /**
     * Post
     */
    @Override
    public byte[] getBody() throws AuthFailureError {
        if (body != null && !"".equals(body)) {
            // getBytes() without a charset uses the platform default charset, not necessarily the
            // UTF-8 named in Content-Type.
            return body.getBytes();
        } else {
            return super.getBody();
        }
    }


    // 重写getHeaders()方法，封装请求头信息(Get、 Post)
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        HashMap<String, String> headers = new HashMap<String, String>();
        // The user key is read on every request, so a changed login applies to later requests.
        headers.put("userKey", UserUtil.getUserkey(MainApplication.mContext));
        headers.put("Connection", "Keep-Alive");
        headers.put("Content-Type", "application/json;charset=utf-8");
        // 只记录请求头名称，不输出 userKey 的值
        L.d(BaseStringRequest.class, "getHeaders " + String.valueOf(headers.keySet()));
        return headers;
    }

    // 设置标签和重试方式
    public void initJsonObjRequest(Object tag, boolean isSetRetryPolicy) {
        // The tag lets VolleyUtils cancel earlier requests sharing it through cancelAll.
        setTag(tag);
        /**
         * 设置请求时间 和 重连次数
         */
        if (isSetRetryPolicy) {
            // A 20-second timeout, zero retries and backoff multiplier 1 mean a timed-out request
            // fails once and goes straight to the error listener.
            RetryPolicy retryPolicy = new DefaultRetryPolicy(20 * 1000, 0, 1);
            setRetryPolicy(retryPolicy);
        }
    }
}
