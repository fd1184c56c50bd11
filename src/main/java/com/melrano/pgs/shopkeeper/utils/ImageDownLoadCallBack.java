/*
 * Abstract receiver for an image download's outcome; subclasses handle a file or bitmap result, or
 * the failure.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Description: 图片下载结果
 */
public abstract class ImageDownLoadCallBack {

    public abstract void onDownLoadSuccess(File file);

    public abstract void onDownLoadSuccess(Bitmap bitmap);

    public abstract void onDownLoadFailed();
}
