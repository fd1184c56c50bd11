/*
 * Builds Retrofit instances that parse JSON with FastJson and return RxJava2 types, all sharing
 * one OkHttpClient created with the singleton. That client adds the saved userKey header to each
 * request. The key is read from SharedPreferences at send time, so a new login takes effect
 * without rebuilding the client.
 */
package com.melrano.pgs.shopkeeper.retrofit;

import android.content.Context;

import com.zenvelix.common_base.base.BaseApplication;
import com.zenvelix.common_base.fastfactory.FastJsonConverterFactory;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Description: 创建 Retrofit（FastJson 解析、RxJava2 回调），所有服务共用一个 OkHttpClient
 */
public class RetrofitHelper {
    private static RetrofitHelper instance;
    private final OkHttpClient client;

    /**
     * Synchronized, so concurrent first calls create one instance and one client.
     */
    public static synchronized RetrofitHelper getInstance() {
        if (instance == null) {
            instance = new RetrofitHelper();
        }
        return instance;
    }

    private RetrofitHelper() {
        client = new OkHttpClient.Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                // 与 Volley 请求一样在请求头带上登录后的 userKey（UserUtil 保存在 "PGS" 文件的 "user_key"）
                .addInterceptor(chain -> {
                    // header replaces any userKey already on the request. With no saved key, the
                    // header is sent as an empty string.
                    Request.Builder builder = chain.request().newBuilder();
                    // Before the application context is set, requests go out without the header.
                    if (BaseApplication.mBaseContext != null) {
                        builder.header("userKey", BaseApplication.mBaseContext
                                .getSharedPreferences("PGS", Context.MODE_PRIVATE).getString("user_key", ""));
                    }
                    return chain.proceed(builder.build());
                })
                .build();
    }

    /**
     * Each call builds a new Retrofit on the shared client. Retrofit rejects a baseUrl that does
     * not end in a slash.
     */
    public Retrofit getRetrofit(String baseUrl) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(FastJsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
