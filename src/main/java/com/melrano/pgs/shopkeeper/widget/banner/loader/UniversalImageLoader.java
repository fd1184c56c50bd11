/*
 * Loads each banner image through the Universal Image Loader singleton, which needs initializing
 * first; String.valueOf turns the path into text, so a null path becomes "null".
 */
package com.melrano.pgs.shopkeeper.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 用Universal-Image-Loader加载Banner图片（MainApplication初始化的那个单例）
 */
public class UniversalImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(String.valueOf(path), imageView);
    }
}
