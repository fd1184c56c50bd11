/*
 * Base for the banner's page images: createImageView gives each page a center-cropped ImageView,
 * and a subclass fills it by loading the given path in displayImage.
 */
package com.melrano.pgs.shopkeeper.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * Banner每页的图片：建ImageView并加载path
 */
public abstract class ImageLoader {

    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
