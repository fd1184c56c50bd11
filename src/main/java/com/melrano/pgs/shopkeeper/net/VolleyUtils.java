/*
 * Sends requests through one shared Volley queue: volleyHttps cancels earlier requests with the
 * same tag, optionally shows a loading dialog, folds params into the URL query, and queues a
 * BaseStringRequest with the caller's body and listeners.
 */
package com.melrano.pgs.shopkeeper.net;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.melrano.pgs.shopkeeper.application.MainApplication;
import com.melrano.pgs.shopkeeper.utils.L;
import com.melrano.pgs.shopkeeper.utils.ProgressDialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class VolleyUtils {
    /**
     * Created lazily; go through getRequestQueen so it exists before use.
     */
    public static RequestQueue mRequestQueen;

    public static RequestQueue getRequestQueen() {
        // The class lock makes concurrent first calls create a single queue.
        synchronized (VolleyUtils.class) {
            if (mRequestQueen == null) {
                mRequestQueen = Volley.newRequestQueue(MainApplication.mContext);
            }
        }
        return mRequestQueen;
    }

    public static void volleyHttps(Context context, boolean isShowDialog, Object tag, int requestMethed, String requestUrl, Map<String, String> params, String body, ResponseListener listener, ResponseErrorListener responseErrorListener) {
        L.i(VolleyUtils.class, "BaseStringRequest tag=" + String.valueOf(tag) + ",method=" + requestMethed + ",url=" + requestUrl + ",params=" + String.valueOf(params) + ",body=" + String.valueOf(body) + ",isShowDialog=");
        if (tag != null) {
            // Keeps only the latest request per tag active; a null tag cancels nothing.
            getRequestQueen().cancelAll(tag);
        }
        if (isShowDialog) {
            ProgressDialogUtil.showLoadingDialog(context);
        }

        String url = requestUrl + "?";

        if (params != null) {
            for(Map.Entry<String, String> entry:params.entrySet()){
                if(entry!=null){
                    try {
                        // Empty or null values are skipped; values are URL-encoded as UTF-8, keys
                        // appended as given.
                        if(!TextUtils.isEmpty(entry.getValue()))
                            url += entry.getKey() + "=" + URLEncoder.encode(entry.getValue(),"utf-8") + "&";
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        // 去掉末尾的 "?" 或 "&"
        url = url.substring(0,url.length()-1);

        // Example: "a/b" with {x:"1 2", y:""} became "a/b?x=1+2&", trimmed to "a/b?x=1+2"; no
        // params gives "a/b?" then "a/b".
        L.d(VolleyUtils.class, "BaseStringRequest url=" + url);

        // Params go as null because they already sit in the URL, so every method sends them as a
        // query string.
        BaseStringRequest baseStringRequest = new BaseStringRequest(requestMethed, url, null, body, listener, responseErrorListener);
        baseStringRequest.initJsonObjRequest(tag, true);
        getRequestQueen().add(baseStringRequest);
    }


}
