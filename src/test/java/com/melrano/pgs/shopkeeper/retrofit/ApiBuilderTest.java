/*
 * Checks that each Api.Builder service is backed by a Retrofit whose base URL is its own host and
 * path. It also checks that Api.getStoreService matches the builder's store URL. baseUrl finds
 * that Retrofit by reading the fields of the service proxy's invocation handler through
 * reflection.
 */
package com.melrano.pgs.shopkeeper.retrofit;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import retrofit2.Retrofit;

/**
 * Every service of Api.Builder must talk to its own host and base path: HttpFactory caches one
 * Retrofit service per base URL.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ApiBuilderTest {

    @Test
    public void eachServiceResolvesAgainstItsOwnBaseUrl() throws Exception {
        assertEquals("https://store.shop.example/pgshms/app/", baseUrl(Api.Builder.getStoreService()));
        assertEquals("https://passport.shop.example/mobileapi/v1/", baseUrl(Api.Builder.getPassportService()));
        assertEquals("https://www.shop.example/pgs/mobileapi/v1/", baseUrl(Api.Builder.getMobileService()));
        assertEquals("https://hb.media.example/store/", baseUrl(Api.Builder.getMediaService()));
        assertEquals("https://www.shop.example/pgs/", baseUrl(Api.Builder.getUrlService()));
        assertEquals("https://gao.shop.example/gao/", baseUrl(Api.Builder.getGaoService()));
        // The static shortcut must resolve to the same base as Api.Builder.getStoreService.
        assertEquals("https://store.shop.example/pgshms/app/", baseUrl(Api.getStoreService()));
    }

    /** The base URL of the Retrofit instance behind a service proxy. */
    private static String baseUrl(Api api) throws IllegalAccessException {
        // Retrofit services are java.lang.reflect.Proxy instances; this throws
        // IllegalArgumentException for anything else.
        InvocationHandler handler = Proxy.getInvocationHandler(api);
        // Takes the first field holding a Retrofit, whatever its name, opening each field's access
        // so non-public ones can be read.
        for (Field field : handler.getClass().getDeclaredFields()) {
            field.setAccessible(true);
            if (field.get(handler) instanceof Retrofit) {
                return ((Retrofit) field.get(handler)).baseUrl().toString();
            }
        }
        // Reached only when no field of the handler holds a Retrofit.
        throw new AssertionError("no Retrofit behind " + api);
    }
}
