/*
 * Builds Retrofit instances for downloads and caches one service proxy in a lazily created
 * singleton, held by a nested holder class so it is initialised on the first getInstance call.
 */
package com.melrano.pgs.shopkeeper.retrofit.downloadfile;

import java.util.concurrent.Executors;

import retrofit2.Retrofit;

public class DownLoadRetrofit {


    private volatile Object  storeApi;



    private static class OwnerRetrofit {
       private static DownLoadRetrofit instance=new DownLoadRetrofit();
    }

    public static DownLoadRetrofit getInstance(){
       return OwnerRetrofit.instance;
    }


    private DownLoadRetrofit (){  }

    /**
     * 工厂方法创建API
     */
    public <T> T create(Class<T> service, String baseUrl) {

                // The proxy is built once by double-checked locking. After that, baseUrl and
                // service are ignored and the first proxy is returned.
                if (storeApi == null) {
                        synchronized (DownLoadRetrofit.class) {
                                if (storeApi == null) {
                                        storeApi =getRetrofit(baseUrl).create(service);
                                    }
                               }
                    }
                return (T) storeApi;
    }




    public Retrofit getRetrofit(String baseUrl) {
            // Each call builds a new Retrofit whose callbacks run on a new single-thread executor.
            Retrofit retrofit=new Retrofit.Builder().baseUrl(baseUrl).callbackExecutor(Executors.newSingleThreadExecutor()).build();
        System.out.println("创建了retrofit"+baseUrl);
            return  retrofit;

    }



}
