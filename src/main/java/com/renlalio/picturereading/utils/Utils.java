/*
 * General UI and system helpers. They cover system bar heights from Android dimension resources,
 * screen width, a check-and-request for camera and storage permissions, layout inflation, a
 * tag-based view cache for list rows, timestamp formatting and a check for installed packages.
 * Every method is static, and the only state kept is the cache stored in each row view's tag.
 */
package com.renlalio.picturereading.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 常用工具
 */
public class Utils {
    /**
     * The request code passed to requestPermissions, which the activity's permission result
     * callback receives back.
     */
    private static final int REQUEST_PERMISSION = 100;

    /**
     * 状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        return getSystemDimension(context, "status_bar_height");
    }

    /**
     * 底部导航栏高度
     */
    public static int getNavigationBarHeight(Context context) {
        return getSystemDimension(context, "navigation_bar_height");
    }

    /**
     * Looks up an Android framework dimen by name and returns its pixel size. It returns 0 when
     * getIdentifier finds nothing and returns 0, or when the lookup throws.
     */
    private static int getSystemDimension(Context context, String name) {
        int height = 0;
        try {
            Resources resources = context.getResources();
            int resourceId = resources.getIdentifier(name, "dimen", "android");
            if (resourceId > 0) {
                height = resources.getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return height;
    }

    /**
     * 屏幕宽度（像素）
     */
    public static int getScreenWidth() {
        // Uses the system Resources, so it needs no Context and reports the display metrics of the
        // whole device, not of one window.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /**
     * 相机和存储权限都已授予时返回 true，否则申请权限并返回 false
     */
    public static boolean isPermission(Activity activity) {
        String[] permissions = new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // Stops at the first permission that is not granted, requests all three at once and
        // returns false right away; the user's answer arrives only through the activity's
        // permission result callback.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissions, REQUEST_PERMISSION);
                return false;
            }
        }
        return true;
    }

    /**
     * 加载布局
     */
    public static View LoadXmlView(Context context, int layoutId) {
        // A null parent means the layout_* attributes on the layout's root are not applied.
        return LayoutInflater.from(context).inflate(layoutId, null);
    }

    /**
     * 列表项的 ViewHolder：子控件缓存在 view 的 tag 中
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T getListViewHolder(View view, int id) {
        // A tag that holds anything other than a SparseArray makes this cast throw. The first call
        // for an id runs findViewById and caches the result, and later calls on the same row
        // return the cached child. A null lookup result is not kept as a hit, so the next call
        // searches again.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }

    /**
     * 时间戳（毫秒）转日期
     */
    public static String stampToDate(long time) {
        // A new formatter on each call avoids sharing SimpleDateFormat, which is not thread-safe;
        // it uses the default time zone, and seconds are dropped.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return simpleDateFormat.format(new Date(time));
    }

    /**
     * 是否安装了某个应用
     */
    public static boolean isAppInstall(Context context, String packageName) {
        try {
            // Flag 0 asks for no extra package details; only whether the lookup throws
            // NameNotFoundException matters here.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
