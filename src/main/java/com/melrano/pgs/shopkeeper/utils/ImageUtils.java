/*
 * Bitmap helpers for rounded thumbnails and size-capped JPEG files, plus a gallery picker whose
 * result arrives in the calling Activity's onActivityResult.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * 相册选图的请求码，结果在调用界面的 onActivityResult 中处理
     */
    private static final int REQUEST_GALLERY = 11;

    /**
     * 把图片缩放到 width x height，并裁成圆角 (radius in px)
     */
    public static Bitmap createFramedPhoto(int width, int height, Bitmap image, int radius) {
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        RectF outer = new RectF(0, 0, width, height);
        // The rounded rectangle drawn first is the mask; with SRC_IN the image then keeps only the
        // pixels where this shape is opaque.
        canvas.drawRoundRect(outer, radius, radius, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // The whole source is stretched into width x height, so a differing aspect ratio distorts
        // it.
        canvas.drawBitmap(image, new Rect(0, 0, image.getWidth(), image.getHeight()), new Rect(0, 0, width, height), paint);
        return output;
    }

    /**
     * 压缩图片到 maxKb 以内并保存到 filePath
     */
    public static void setMinSize(Context context, Bitmap bitmap, int maxKb, String filePath) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Steps quality down by 10 until the size in KB, rounded down, fits or quality reaches 10;
        // maxKb 200 with 350, 260 and 190 KB stops at quality 80.
        while (baos.size() / 1024 > maxKb && quality > 10) {
            baos.reset();
            quality -= 10;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        File file = new File(filePath);
        // Creates missing parent directories so that the write below can open the file.
        if (file.getParentFile() != null && !file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(baos.toByteArray());
            out.flush();
            out.close();
        } catch (IOException e) {
            // Write failures are only logged; the caller gets no signal.
            e.printStackTrace();
        }
    }

    /**
     * 打开相册选图
     */
    public static void toGallery(Context context) {
        // Needs an Activity as context, because the pick is started through startActivityForResult
        // with REQUEST_GALLERY.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        ((Activity) context).startActivityForResult(intent, REQUEST_GALLERY);
    }
}
