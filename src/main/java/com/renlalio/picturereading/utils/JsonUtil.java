/*
 * Converts a JSON string to an instance of the given class with a new Gson each call; Gson's parse
 * exceptions reach the caller.
 */
package com.renlalio.picturereading.utils;

import com.google.gson.Gson;

/**
 * JSON 工具
 */
public class JsonUtil {

    /**
     * JSON 字符串转对象
     */
    public static <T> T jsonStringToObject(String json, Class<T> clazz) {
        return new Gson().fromJson(json, clazz);
    }
}
