/*
 * Stores app state in one private SharedPreferences file. The two WordModel lists and the user and
 * update objects are saved as Gson JSON strings, and the first-open time and the guide flag are
 * saved as primitives. Reads do not throw: missing or unreadable JSON gives an empty list or null.
 * Every write uses commit, so the data is on disk before the setter returns. Each getter and
 * setter pair uses the same key constant, and changing a key string makes data saved under the old
 * key unreachable.
 */
package com.renlalio.picturereading.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.renlalio.picturereading.base.MyApplication;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.model.WordModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地保存的数据（SharedPreferences，列表和对象以 JSON 保存）
 */
public class ConfigurationVariable {
    private static final String SP_NAME = "picturereading";
    private static final String KEY_WORD_LIST = "wordModelList";
    private static final String KEY_WORD_DELL_LIST = "wordDellList";
    private static final String KEY_USER = "userModel";
    private static final String KEY_UPDATE_BEAN = "updateBean";
    private static final String KEY_OPEN_DATE = "openDate";
    private static final String KEY_IS_GUIDE = "isGuide";

    /**
     * Needs MyApplication.context to be set before any call; the preferences object is fetched
     * again on each call.
     */
    private static SharedPreferences getSp() {
        return MyApplication.context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Never returns null. With no saved value, the json is "" and parsing is skipped. Malformed
     * JSON makes Gson throw, and the error is logged. A saved "null" parses to null. Each of these
     * cases ends in a new empty ArrayList.
     */
    private static List<WordModel> getList(String key) {
        List<WordModel> list = null;
        try {
            String json = getSp().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                list = new Gson().fromJson(json, new TypeToken<List<WordModel>>() {
                }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns null for missing, empty or malformed JSON.
     */
    private static <T> T getObject(String key, Class<T> type) {
        try {
            String json = getSp().getString(key, "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, type);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static void putString(String key, String value) {
        // commit writes synchronously and returns whether it succeeded; that result is ignored
        // here.
        getSp().edit().putString(key, value).commit();
    }

    /**
     * 历史记录
     */
    public static List<WordModel> getWordModelList() {
        return getList(KEY_WORD_LIST);
    }

    /**
     * The whole list is serialized again and replaces the stored one; saving null stores "null",
     * which getList reads back as an empty list.
     */
    public static void setWordModelList(List<WordModel> list) {
        putString(KEY_WORD_LIST, new Gson().toJson(list));
    }

    /**
     * 已删除的记录
     */
    public static List<WordModel> getWordDellList() {
        // Each read parses a new list, so changes to it are lost unless it is passed back to
        // setWordDellList.
        return getList(KEY_WORD_DELL_LIST);
    }

    public static void setWordDellList(List<WordModel> list) {
        putString(KEY_WORD_DELL_LIST, new Gson().toJson(list));
    }

    /**
     * 登录用户，未登录过时为 null
     */
    public static UserModel getUserModel() {
        // After setUserModel(null), the stored "null" also reads back as null here.
        return getObject(KEY_USER, UserModel.class);
    }

    public static void setUserModel(UserModel userModel) {
        putString(KEY_USER, new Gson().toJson(userModel));
    }

    /**
     * 设备激活后的更新数据（会员套餐）
     */
    public static UpdateBean getUpdateBean() {
        return getObject(KEY_UPDATE_BEAN, UpdateBean.class);
    }

    public static void setUpdateBean(UpdateBean updateBean) {
        putString(KEY_UPDATE_BEAN, new Gson().toJson(updateBean));
    }

    /**
     * 首次打开的时间（毫秒），未记录时为 0
     */
    public static long getOpenDate() {
        // Returns 0 until setOpenDate has been called.
        return getSp().getLong(KEY_OPEN_DATE, 0);
    }

    public static void setOpenDate(long openDate) {
        getSp().edit().putLong(KEY_OPEN_DATE, openDate).commit();
    }

    /**
     * 是否已看过引导页
     */
    public static boolean isIsGuide() {
        // Returns false until setIsGuide(true) has been saved.
        return getSp().getBoolean(KEY_IS_GUIDE, false);
    }

    public static void setIsGuide(boolean isGuide) {
        getSp().edit().putBoolean(KEY_IS_GUIDE, isGuide).commit();
    }
}
