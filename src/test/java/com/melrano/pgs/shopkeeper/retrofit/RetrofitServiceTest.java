/*
 * Runs one Retrofit call against a local MockWebServer. It stores a user key in the "PGS"
 * preferences, builds Api through RetrofitHelper with the server's URL, and calls
 * getStoreBossInfo. It then checks the parsed bean, the request path and the userKey header.
 */
package com.melrano.pgs.shopkeeper.retrofit;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.melrano.pgs.shopkeeper.bean.fastbean.StoreBossInfoBean;
import com.zenvelix.common_base.base.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A Retrofit service sends the signed-in user's key and parses the reply into the app's Kotlin
 * beans. Robolectric runs with a plain Application until MainApplication compiles.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RetrofitServiceTest {

    @Test
    public void serviceSendsTheUserKeyAndParsesTheReply() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        BaseApplication.mBaseContext = context;
        // commit writes synchronously, so the key is stored before the request is built.
        context.getSharedPreferences("PGS", Context.MODE_PRIVATE).edit().putString("user_key", "key-1").commit();
        MockWebServer server = new MockWebServer();
        // The enqueued JSON is served to the first request the server receives.
        server.enqueue(new MockResponse().setBody(
                "{\"storeCode\":\"S1\",\"storeId\":3,\"storeName\":\"一号店\",\"userName\":\"王\",\"userPhone\":\"13800000000\"}"));
        server.start();
        try {
            // The base URL ends in "/", as Retrofit requires, so the relative path
            // storeapp/getStoreBossInfo resolves under it to the path checked below.
            Api api = RetrofitHelper.getInstance().getRetrofit(server.url("/pgs/mobileapi/v1/").toString()).create(Api.class);

            // blockingFirst waits on this thread for the parsed reply and throws if the call
            // fails.
            StoreBossInfoBean boss = api.getStoreBossInfo().blockingFirst();

            assertEquals("一号店", boss.getStoreName());
            // takeRequest blocks until a request arrives; here the call above has already sent it.
            RecordedRequest request = server.takeRequest();
            assertEquals("/pgs/mobileapi/v1/storeapp/getStoreBossInfo", request.getPath());
            assertEquals("key-1", request.getHeader("userKey"));
        } finally {
            // In finally, so the server's port and threads are released even when an assertion
            // fails.
            server.shutdown();
        }
    }
}
