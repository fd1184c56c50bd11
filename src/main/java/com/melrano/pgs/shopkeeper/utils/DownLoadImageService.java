/*
 * Downloads an image from a URL, decodes it and saves it as JPEG in the public Pictures directory
 * under the given name. It then asks the media scanner to index the file and reports the outcome
 * on the main thread. The network and file work runs on whatever thread calls run, so it must not
 * be the main thread.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;

/**
 * 下载图片并保存到相册目录；在线程池中运行，结果经 callBack 返回
 */
public class DownLoadImageService implements Runnable {

    private Context context;
    private String url;
    private String fileName;
    private ImageDownLoadCallBack callBack;

    public DownLoadImageService(Context context, String url, String fileName, ImageDownLoadCallBack callBack) {
        this.context = context;
        this.url = url;
        this.fileName = fileName;
        this.callBack = callBack;
    }

    @Override
    public void run() {
        Bitmap bitmap = null;
        File file = null;
        try {
            InputStream in = new URL(url).openStream();
            // decodeStream returns null for data it cannot decode; then nothing is written and the
            // callback reports failure.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            if (bitmap != null) {
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // An existing file with the same name is overwritten.
                file = new File(dir, fileName);
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    out.flush();
                }
                // 通知图库有新图片
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final Bitmap result = bitmap;
        final File saved = file;
        // 回调在主线程执行，调用方在其中弹 toast
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // Success needs a decoded bitmap and a saved file; the callback then receives
                // both, first the file and then the bitmap.
                if (result != null && saved != null && saved.exists()) {
                    callBack.onDownLoadSuccess(saved);
                    callBack.onDownLoadSuccess(result);
                } else {
                    callBack.onDownLoadFailed();
                }
            }
        });
    }
}
