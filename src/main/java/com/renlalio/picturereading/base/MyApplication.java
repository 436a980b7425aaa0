/*
 * Stores the application context in a static field at start-up, initialises MobSDK and creates the
 * cache and word directories. getKeyInfo later uses that stored context to request the OCR access
 * token, so it must be called only after onCreate has run.
 */
package com.renlalio.picturereading.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.mob.MobSDK;
import com.renlalio.picturereading.constants.Constants;

import java.io.File;

public class MyApplication extends Application {
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that static callers such as getKeyInfo have a context.
        context = this;
        MobSDK.init(this);
        try {
            // mkdirs also creates the shared parent folder, and it returns false rather than
            // throwing when the directory already exists.
            new File(Constants.CACHE_PATH).mkdirs();
            new File(Constants.CACHE_WORD).mkdirs();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化文字识别
     */
    public static void getKeyInfo() {
        // The token result is only logged. A failed request is printed, and this callback does not
        // retry it.
        OCR.getInstance(context).initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                Log.i("MyApplication", "OCR ready");
            }

            @Override
            public void onError(OCRError error) {
                error.printStackTrace();
            }
        }, context, "YOUR_OCR_API_KEY", "YOUR_OCR_SECRET_KEY");
    }
}
