/*
 * Gives the shared "pgs" directory at the root of external storage, creating it with any missing
 * parents when it is absent.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.os.Environment;

import java.io.File;

/**
 * Description: 存放拍照、头像的目录
 */
public class IOUtils {

    public static File getExternalDirForRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), "pgs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
