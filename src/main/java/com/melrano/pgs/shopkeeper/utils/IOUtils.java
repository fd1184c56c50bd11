package com.melrano.pgs.shopkeeper.utils;

import android.os.Environment;

import java.io.File;

public class IOUtils {

    /**
     * 拍照、裁剪图片存放的目录 (pgs on external storage), made if missing.
     */
    public static File getExternalDirForRecord() {
        File dir = new File(Environment.getExternalStorageDirectory(), "pgs");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
