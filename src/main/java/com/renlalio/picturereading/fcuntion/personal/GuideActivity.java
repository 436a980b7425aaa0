/*
 * Shows a static guide layout whose single button opens MainActivity and then finishes this
 * screen. Pressing back from the main screen therefore does not return to the guide. The lifecycle
 * hooks have nothing to do.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.fcuntion.MainActivity;

/**
 * 引导页：首次启动时显示，立即体验进入首页
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_guide);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

    @Override
    public void releaseMemory() {

    }

    @OnClick({R.id.guide_btn})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.guide_btn:
                    // No bundle is passed, so MainActivity starts without extras.
                    openActivity(MainActivity.class);
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
