/*
 * Shows a fixed app name and the installed version on a screen whose only action is the back
 * button. initView pads the layout around the system bars and sets a dark title. initData then
 * reads versionName from the package manager for this package.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;

/**
 * 关于我们：应用名称和版本
 */
public class AboutActivity extends BaseActivity {
    @BindView(R.id.about_layout)
    LinearLayout about_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.about_name)
    TextView about_name;
    @BindView(R.id.about_version)
    TextView about_version;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initView() {
        try {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // This is the same system-bar spacing as the other screens: a bottom margin for the
            // navigation bar and top padding for the status bar. A parent that is not a
            // RelativeLayout makes the cast throw, and the catch then skips the title as well.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) about_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarHeight);
            about_layout.setLayoutParams(params);
            about_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("关于我们");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            // The name is set before the lookup, so it still shows if the version query fails.
            about_name.setText("拍图读字");
            // Flags 0 asks only for basic package info. If the lookup throws, the catch leaves
            // about_version without text.
            String versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            about_version.setText("版本 " + versionName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {

    }

    @OnClick({R.id.title_return})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
