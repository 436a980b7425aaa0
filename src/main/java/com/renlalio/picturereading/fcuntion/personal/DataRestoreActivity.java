/*
 * Lists the deleted history entries that ConfigurationVariable holds, shown through a
 * DataRestoreAdapter. initView lays the screen out around the system bars. initData builds the
 * adapter, attaches it to the ListView and then hands it the list. The back button is the only
 * bound action.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.fcuntion.adpter.DataRestoreAdapter;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;

/**
 * 数据恢复：已删除的历史记录
 */
public class DataRestoreActivity extends BaseActivity {
    @BindView(R.id.dr_layout)
    LinearLayout dr_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.dr_list)
    ListView dr_list;

    /**
     * Created in initData and null before that.
     */
    private DataRestoreAdapter adapter;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_datarestore);
    }

    @Override
    protected void initView() {
        try {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // The bottom margin matches the navigation bar and the top padding matches the status
            // bar. The cast requires a RelativeLayout parent, and if it fails the catch leaves the
            // title unset.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) dr_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarHeight);
            dr_layout.setLayoutParams(params);
            dr_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("数据恢复");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            adapter = new DataRestoreAdapter(this);
            // The ListView receives the adapter before setList is called, so setList works on an
            // adapter that is already on screen.
            dr_list.setAdapter(adapter);
            // If the list lookup or setList throws, the catch keeps the screen open with whatever
            // the adapter already shows.
            adapter.setList(ConfigurationVariable.getWordDellList());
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
