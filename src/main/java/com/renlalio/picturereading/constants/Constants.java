package com.renlalio.picturereading.constants;

import android.os.Environment;

/**
 * 常量
 */
public class Constants {
    /**
     * 缓存目录：拍照、裁剪中的图片和语音文件，每次启动时清空
     */
    public static final String CACHE_PATH = Environment.getExternalStorageDirectory().getPath() + "/PictureReading/cache/";
    /**
     * 历史记录保存的裁剪图片，不随缓存清空
     */
    public static final String CACHE_WORD = Environment.getExternalStorageDirectory().getPath() + "/PictureReading/word/";
}
