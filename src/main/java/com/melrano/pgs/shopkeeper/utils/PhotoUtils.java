/*
 * Starts an image-crop activity and reads the images behind Uris, either as decoded bitmaps or as
 * file paths.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.InputStream;

public class PhotoUtils {

    /**
     * 裁剪图片，结果写入 outputUri，返回到 requestCode
     */
    public static void cropImageUri(Activity activity, Uri orgUri, Uri desUri, int aspectX, int aspectY, int width, int height, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        // Lets the crop activity read orgUri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(orgUri, "image/*");
        intent.putExtra("crop", "true");
        // aspectX and aspectY fix the crop ratio; outputX and outputY set the pixel size of the
        // result.
        intent.putExtra("aspectX", aspectX);
        intent.putExtra("aspectY", aspectY);
        intent.putExtra("outputX", width);
        intent.putExtra("outputY", height);
        intent.putExtra("scale", true);
        // With return-data false, the cropped image is written to desUri rather than returned in
        // the result Intent, so the caller reads desUri once requestCode comes back.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, desUri);
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 读取 uri 指向的图片，读不到时返回 null
     */
    public static Bitmap getBitmapFromUri(Uri uri, Context context) {
        try {
            InputStream in = context.getContentResolver().openInputStream(uri);
            // decodeStream yields null for data that is not a decodable image; any exception, such
            // as an unreadable Uri, also returns null.
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (in != null) {
                in.close();
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 相册返回的 uri 转成文件路径
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // file: Uris already hold the path.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Other Uris are resolved by querying the media DATA column; path stays null when the
        // query returns no cursor or no row.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // Throws when the provider lacks the DATA column; the finally block still
                    // closes the cursor.
                    path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
            } finally {
                cursor.close();
            }
        }
        return path;
    }
}
