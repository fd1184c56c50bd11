/*
 * Launches the system package installer for a downloaded file. On API 24 and newer the file's Uri
 * comes from a FileProvider; on older releases it is a plain file Uri.
 */
package com.melrano.pgs.shopkeeper.upgrade;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Description: 安装下载的安装包；文件转 Uri（7.0 起经 FileProvider）
 */
public class FileUtil {

    /**
     * Must match the authority declared for the FileProvider in the manifest, or
     * FileProvider.getUriForFile throws.
     */
    private static final String AUTHORITY = "com.melrano.pgs.shopkeeper.fileprovider";

    /**
     * 打开安装界面安装 file
     */
    public void openFile(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK allows starting from a non-activity context, and the read grant lets the
        // installer open the content Uri.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(getUriForFile(context, file), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    public static Uri getUriForFile(Context context, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return FileProvider.getUriForFile(context, AUTHORITY, file);
        }
        return Uri.fromFile(file);
    }
}
