package com.melrano.pgs.shopkeeper.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

import com.melrano.pgs.shopkeeper.application.MainApplication;

/**
 * 用应用的Universal-Image-Loader加载Banner图片
 */
public class UniversalImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        MainApplication.getInstance().imageLoader.displayImage(String.valueOf(path), imageView);
    }
}
