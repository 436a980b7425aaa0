/*
 * Switches a window's status bar to dark icons and text on API 23 and above and keeps the other
 * system UI flags. Older versions are left unchanged, and errors are logged.
 */
package com.renlalio.picturereading.utils;

import android.os.Build;
import android.view.View;
import android.view.Window;

/**
 * 状态栏工具
 */
public class StatusBarUtils {

    /**
     * 状态栏浅色模式（深色图标和文字），6.0 及以上有效
     */
    public static void setStatusBarLightMode(Window window) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                View decorView = window.getDecorView();
                // OR-ing adds the light flag without clearing flags that were set elsewhere.
                decorView.setSystemUiVisibility(decorView.getSystemUiVisibility()
                        | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
