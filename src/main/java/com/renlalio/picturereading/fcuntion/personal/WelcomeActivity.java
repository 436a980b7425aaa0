/*
 * Splash screen that waits two seconds and then opens the main screen, or the guide screen if the
 * guide flag is not set, in which case it sets the flag and records the open time. While the timer
 * waits, it sets light status bar mode, adds a bottom margin under the image equal to the
 * navigation bar height, and deletes the cache directory.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.constants.Constants;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.FileUtil;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends BaseActivity {
    @BindView(R.id.welcome_iv)
    ImageView welcome_iv;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_welcome);
    }

    @Override
    protected void initView() {
        try {
            // The TimerTask runs on the Timer's background thread, so startActivity and finish are
            // called from there rather than from the UI thread.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if (ConfigurationVariable.isIsGuide()) {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, GuideActivity.class);
                        startActivity(intent);
                        // The flag is set when the guide is launched, so later launches go
                        // straight to MainActivity.
                        ConfigurationVariable.setIsGuide(true);
                        ConfigurationVariable.setOpenDate(System.currentTimeMillis());
                        finish();
                    }
                }
            }, 2000);
            StatusBarUtils.setStatusBarLightMode(getWindow());
            Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) welcome_iv.getLayoutParams();
            params.setMargins(0,0,0,navigationBarHeight);
            welcome_iv.setLayoutParams(params);
            // Clears the cache directory on each launch; the profile screen writes its cropped
            // avatar temp files to this path.
            FileUtil.deleteDir(Constants.CACHE_PATH);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void releaseMemory() {

    }
}
