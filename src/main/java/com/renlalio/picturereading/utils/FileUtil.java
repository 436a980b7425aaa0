/*
 * File helpers: delete one file, empty a directory tree, turn a file or content Uri into a
 * filesystem path, and take the name from a path. Missing files do not cause errors, and the
 * results of delete calls are ignored.
 */
package com.renlalio.picturereading.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * 文件工具
 */
public class FileUtil {

    /**
     * 删除文件
     */
    public static void delFile(String path) {
        try {
            File file = new File(path);
            // Directories and missing paths are skipped; a null path makes the File constructor
            // throw, and that exception is caught and logged.
            if (file.isFile()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空文件夹：删除其中所有文件和子文件夹，文件夹本身保留
     */
    public static void deleteDir(String path) {
        File dir = new File(path);
        // listFiles returns null when the path is not a readable directory, so a missing path is
        // also a silent no-op.
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Recursion empties a subdirectory first, because File.delete cannot remove a
                // non-empty directory. For dir/a/b.txt, b.txt is deleted, then a, and dir itself
                // is left empty.
                deleteDir(file.getPath());
            }
            file.delete();
        }
    }

    /**
     * Uri 转文件路径（file 和 content 两种）
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        String data = null;
        // A Uri with no scheme is treated as a plain filesystem path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = uri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // Reads the media DATA column. Other schemes, providers without that column, or an
            // empty cursor leave the result null.
            Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 路径中的文件名
     */
    public static String getFileName(String path) {
        // Example: "/x/y/pic.jpg" gives "pic.jpg"; nothing is read from disk.
        return new File(path).getName();
    }
}
