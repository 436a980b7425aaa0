/*
 * Shows the member centre: the remaining membership days from the stored UserModel, and up to four
 * purchase tiers read from ConfigurationVariable's update data, each tier filling one slot in
 * three parallel view lists. Tapping a pay slot opens PayActivity with that tier's Gds object, and
 * a result code of 101 on return reloads the remaining days. Slot i in each list, the pay button
 * with suffix i+1 and gdsList entry i all describe the same tier.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;

import java.util.List;

/**
 * 会员支付页面
 */
public class MemberCentreActivity extends BaseActivity {

    @BindView(R.id.mc_layout)
    LinearLayout mc_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.mc_remaining)
    TextView mc_remaining;
    /**
     * The three lists line up by index: position i shows the price, the added days and the
     * original price of gdsList entry i.
     */
    @BindViews({R.id.mc_money01, R.id.mc_money02, R.id.mc_money03, R.id.mc_money04})
    List<TextView> mcmoneyList;
    @BindViews({R.id.mc_price01, R.id.mc_price02, R.id.mc_price03, R.id.mc_price04})
    List<TextView> priceList;
    @BindViews({R.id.mc_day01, R.id.mc_day02, R.id.mc_day03, R.id.mc_day04})
    List<TextView> mcdayList;


    /**
     * Tier list from the update data; the pay buttons read it at positions 0 to 3.
     */
    private List<Gds> gdsList;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_membercentre);
    }

    @Override
    protected void initView() {
        try {
            //状态栏状态修改
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationHeight = Utils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mc_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationHeight);
            mc_layout.setLayoutParams(params);
            mc_layout.setPadding(0, statusBarHeight, 0, 0);

            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("会员中心");

            // The day count comes from the UserModel that the login flow stored in
            // ConfigurationVariable.
            mc_remaining.setText("您的有效期剩余" + ConfigurationVariable.getUserModel().getDay() + "天");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            gdsList = ConfigurationVariable.getUpdateBean().getGds();
            // The loop runs over gdsList rather than the four slots: with three tiers the fourth
            // slot keeps its layout text, and with more than four the fifth lookup throws and the
            // catch stops after four slots are filled.
            for (int i = 0; i < gdsList.size(); i++) {
                // For example, a tier with price 30, value 90 and original 60 shows ¥30, a line
                // adding 90 days, and an original price of ¥60.
                mcmoneyList.get(i).setText("¥" + gdsList.get(i).getPrice());
                mcdayList.get(i).setText("会员期 +" + gdsList.get(i).getValue() + " 天");
                priceList.get(i).setText("原价：¥" + gdsList.get(i).getOriginal());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {

    }

    @OnClick({R.id.title_return, R.id.mc_pay01, R.id.mc_pay02, R.id.mc_pay03, R.id.mc_pay04})
    public void onClick(View v) {

        try {

            // Built on every click, but only the pay cases fill it, under the key "gds".
            Bundle bundle = new Bundle();

            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.mc_pay01:

                    // If there are fewer tiers than the tapped slot number, get throws and the
                    // catch ignores the tap.
                    bundle.putSerializable("gds", gdsList.get(0));
                    openActivityResult(PayActivity.class, bundle);
                    break;
                case R.id.mc_pay02:
                    bundle.putSerializable("gds", gdsList.get(1));
                    openActivityResult(PayActivity.class, bundle);
                    break;
                case R.id.mc_pay03:
                    bundle.putSerializable("gds", gdsList.get(2));
                    openActivityResult(PayActivity.class, bundle);
                    break;
                case R.id.mc_pay04:
                    bundle.putSerializable("gds", gdsList.get(3));
                    openActivityResult(PayActivity.class, bundle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 marks a completed pay flow; the days are read again from ConfigurationVariable, not
        // from the returned Intent.
        if (resultCode ==101){
            mc_remaining.setText("您的有效期剩余" + ConfigurationVariable.getUserModel().getDay() + "天");
        }
    }
}
