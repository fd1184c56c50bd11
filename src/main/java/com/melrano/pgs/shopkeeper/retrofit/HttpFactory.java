/*
 * Hands out Retrofit service proxies and caches them so each base URL builds its proxy once.
 * create turns four fixed base URLs into string codes, then maps each code to its own volatile
 * field, filled by double-checked locking on the class. Any other URL is cached in a map guarded
 * by the same lock. Proxies come from RetrofitHelper's Retrofit for that URL, and getInstance
 * lazily makes the single factory.
 */
package com.melrano.pgs.shopkeeper.retrofit;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: Retrofit 工厂类
 */
public class HttpFactory {
    private static HttpFactory instance;
    /**
     * One slot per known base URL. A slot keeps whatever the first create call for that URL
     * produced, so a later call with the same URL but another service class gets that first proxy
     * back, cast to the requested type.
     */
    private volatile Object mediaApi, urlApi, passportApi;
    /**
     * This is a plain HashMap, so every read and write of it happens inside the synchronized block
     * in create.
     */
    private final Map<String, Object> otherApis = new HashMap<>();
    private volatile Object storeApi;

    public static HttpFactory getInstance() {
        if (instance == null) {
            synchronized (HttpFactory.class) {
                if (instance == null)
                    instance = new HttpFactory();
            }
        }
        return instance;
    }

    /**
     * 工厂方法创建API
     */
    public <T> T create(Class<T> service, String baseUrl) {
        // "-1" matches no case below, so any base URL not listed here gets its own slot in otherApis.
        String matchStr = "-1";
        // The match is on exact strings, so a URL that differs only in scheme or trailing slash
        // lands in the default case.
        switch (baseUrl) {
            case "https://passport.shop.example/mobileapi/v1/":
                matchStr = "0";
                break;
            case "https://store.shop.example/pgshms/app/":
                matchStr = "1";
                break;
            case "https://hb.media.example/store/":
                matchStr = "2";
                break;
            case "https://www.shop.example/pgs/":
                matchStr = "3";
                break;
            default:
                break;
        }
        switch (matchStr) {
            case "0":
                if (passportApi == null) {
                    synchronized (HttpFactory.class) {
                        // The second null check under the lock stops two threads that both saw
                        // null from building two proxies. The volatile field makes the finished
                        // proxy visible to threads that skip the lock.
                        if (passportApi == null) {
                            passportApi = RetrofitHelper.getInstance().getRetrofit(baseUrl).create(service);
                        }
                    }
                }
                return (T) passportApi;
            case "1":
                if (storeApi == null) {
                    synchronized (HttpFactory.class) {
                        if (storeApi == null) {
                            storeApi = RetrofitHelper.getInstance().getRetrofit(baseUrl).create(service);
                        }
                    }
                }
                return (T) storeApi;
            case "2":
                if (mediaApi == null) {
                    synchronized (HttpFactory.class) {
                        if (mediaApi == null) {
                            mediaApi = RetrofitHelper.getInstance().getRetrofit(baseUrl).create(service);
                        }
                    }
                }
                return (T) mediaApi;
            case "3":
                if (urlApi == null) {
                    synchronized (HttpFactory.class) {
                        if (urlApi == null) {
                            urlApi = RetrofitHelper.getInstance().getRetrofit(baseUrl).create(service);
                        }
                    }
                }
                return (T) urlApi;
            default:
                // Unlike the fields, the map is checked only under the lock, so every call for an
                // unlisted URL takes the class lock.
                synchronized (HttpFactory.class) {
                    if (!otherApis.containsKey(baseUrl)) {
                        otherApis.put(baseUrl, RetrofitHelper.getInstance().getRetrofit(baseUrl).create(service));
                    }
                    return (T) otherApis.get(baseUrl);
                }
        }
    }
}
