/*
 * File helpers for copying the bundled database asset to a path, deleting a file, and deleting
 * files by suffix in a directory. Others strip an extension from a name and check that a path
 * names an existing regular file.
 */
package com.melrano.pgs.shopkeeper.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Description: 文件工具
 */
public class FileUtils {

    /**
     * 把随包的地区库 assets/PGLocal.db 复制到 dbPath
     */
    public static void copyDataBase(Context context, String dbPath) throws IOException {
        File file = new File(dbPath);
        // dbPath must have a parent directory part; mkdirs creates it if it is missing.
        file.getParentFile().mkdirs();
        InputStream in = context.getAssets().open("PGLocal.db");
        OutputStream out;
        // If the output cannot be opened, the asset stream is closed before the exception
        // propagates.
        try {
            out = new FileOutputStream(file);
        } catch (IOException e) {
            in.close();
            throw e;
        }
        try {
            byte[] buffer = new byte[8192];
            int length;
            // Copies in 8 KB chunks, overwriting any existing file at dbPath from the start.
            while ((length = in.read(buffer)) > 0) {
                out.write(buffer, 0, length);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    public static void deletePhoto(String path, Context context) {
        // The result of delete is ignored, so a missing file is not an error.
        new File(path).delete();
    }

    /**
     * 删除 dir 下以 suffix 结尾的文件，有文件被删除时返回 true
     */
    public static boolean deleteTypeFile(String dir, String suffix) {
        boolean deleted = false;
        // listFiles is null when dir is not a readable directory, and the method then returns
        // false.
        File[] files = new File(dir).listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isFile() && file.getName().endsWith(suffix) && file.delete()) {
                    deleted = true;
                }
            }
        }
        return deleted;
    }

    /**
     * 不带扩展名的文件名
     */
    public static String getFileName(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps names like ".nomedia" whole, while "a.b.jpg" gives "a.b".
        return dot > 0 ? name.substring(0, dot) : name;
    }

    /**
     * 文件是否存在
     */
    public static boolean getFilePath(String path) {
        return path != null && !path.isEmpty() && new File(path).isFile();
    }
}
