/*
 * Glide URL whose cache key drops the query when the URL contains "?e=", e.g. a/b.jpg?e=1&t=2 is
 * cached under a/b.jpg.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

import org.jetbrains.annotations.NotNull;

/**
 * Glide自定义Url以截取参数在进行缓存
 */
public class MyGlideUrl extends GlideUrl {

    private String mUrl;

    public MyGlideUrl(@NotNull String url) {
        super(url);
        mUrl=url;
    }

    @Override
    public String getCacheKey() {
        if(!TextUtils.isEmpty(mUrl)&&mUrl.contains("?e=")){
            int index = mUrl.lastIndexOf("?");
            // A '?' at the very start would leave an empty key, so the full URL is kept instead.
            if(index > 0) {
                return mUrl.substring(0, index);
            }
        }
        return mUrl;
    }
}
