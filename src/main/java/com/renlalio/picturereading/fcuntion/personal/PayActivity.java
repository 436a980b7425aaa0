/*
 * Sells one membership package. The Gds passed under "gds" fills the price and day labels. The
 * WeChat button asks the server for a prepay order and hands the signed fields to the WeChat SDK.
 * A type-1 MessgeEvent received on the main thread triggers a fresh membership lookup, which
 * stores the new day count, returns result code 101 and closes the screen. The EventBus
 * registration in initData is paired with unregistration in releaseMemory, which BaseActivity
 * calls from onDestroy.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gtdev5.geetolsdk.mylibrary.beans.Gds;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.model.MessgeEvent;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.network.ApiService;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 会员支付：微信支付所选套餐
 */
public class PayActivity extends BaseActivity {
    @BindView(R.id.pay_layout)
    LinearLayout pay_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.pay_price)
    TextView pay_price;
    @BindView(R.id.pay_day)
    TextView pay_day;

    /**
     * Read once from the intent. payOrder also reads its price and value, so it must be non-null
     * before a payment is started.
     */
    private Gds gds;
    /**
     * Created and registered with the app id in initData. sendReq relies on it to launch the
     * payment.
     */
    private IWXAPI api;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay);
    }

    @Override
    protected void initView() {
        try {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) pay_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarHeight);
            pay_layout.setLayoutParams(params);
            pay_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("会员支付");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            // Registration comes first, so a failure in the lines below still leaves a
            // subscription for releaseMemory to remove.
            EventBus.getDefault().register(this);
            // The API object is created before gds is read, so a missing "gds" extra still leaves
            // api set.
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
            api.registerApp("YOUR_WECHAT_APP_ID");
            gds = (Gds) getIntent().getSerializableExtra("gds");
            // For example, a Gds with price 30 and value 90 shows "¥30" and "会员期 +90 天".
            pay_price.setText("¥" + gds.getPrice());
            pay_day.setText("会员期 +" + gds.getValue() + " 天");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {
        try {
            // Runs from onDestroy through BaseActivity, so messageEventBus stops receiving events
            // once the screen is gone.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title_return, R.id.pay_wechat})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.pay_wechat:
                    payOrder();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 下单并调起微信支付
     */
    private void payOrder() {
        // If no user is stored, getAccount throws. onClick's catch then ends the click with no
        // request sent.
        UserModel userModel = ConfigurationVariable.getUserModel();
        ApiService service = NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/");
        // The day count is sent as a string, while the price is passed exactly as gds returns it.
        service.PayOrder(userModel.getAccount(), gds.getPrice(), String.valueOf(gds.getValue()), "拍图读字")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        try {
                            String string = responseBody.string();
                            JSONObject jsonObject = new JSONObject(string);
                            int code = jsonObject.getInt("code");
                            // Code 1 means the reply carries a prepay order. Its seven fields are
                            // copied into PayReq under the lower-case keys the server uses. Any
                            // missing key throws and shows the data-error toast without calling
                            // sendReq.
                            if (code == 1) {
                                PayReq req = new PayReq();
                                req.appId = jsonObject.getString("appid");
                                req.partnerId = jsonObject.getString("partnerid");
                                req.prepayId = jsonObject.getString("prepayid");
                                req.packageValue = jsonObject.getString("package");
                                req.nonceStr = jsonObject.getString("noncestr");
                                req.timeStamp = jsonObject.getString("timestamp");
                                req.sign = jsonObject.getString("sign");
                                // sendReq only launches the payment. In this screen, the
                                // membership refresh happens only through messageEventBus.
                                api.sendReq(req);
                            } else {
                                MyToast.makeText("支付未完成！");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.makeText("数据异常！");
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        MyToast.makeText("服务器异常！");
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void messageEventBus(MessgeEvent event) {
        // Only type 1 is acted on; this screen ignores all other event types.
        if (event.getType() == 1) {
            isVip();
        }
    }

    /**
     * 支付成功后刷新会员剩余天数
     */
    private void isVip() {
        UserModel userModel = ConfigurationVariable.getUserModel();
        // With no stored user, or an empty id, there is nothing to refresh, and the screen stays
        // open.
        if (userModel == null || userModel.getId().equals("")) {
            return;
        }
        NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/").GetVIpInfo(userModel.getAccount(), "拍图读字").
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String body = responseBody.string();
                            // An empty body resets the day count to 0. Otherwise the first entry
                            // of "list" supplies "day", so {"list":[{"day":120}]} stores 120. An
                            // empty list makes getJSONObject(0) throw, and then nothing is saved.
                            if (!TextUtils.isEmpty(body)) {
                                JSONObject jsonObject = new JSONObject(body);
                                JSONArray jsonArray = jsonObject.getJSONArray("list");
                                JSONObject json = jsonArray.getJSONObject(0);
                                userModel.setDay(json.getInt("day"));
                            } else {
                                userModel.setDay(0);
                            }
                            // The user is saved before setResult and finish, so a caller that
                            // checks code 101 reads the updated day count.
                            ConfigurationVariable.setUserModel(userModel);
                            // The result carries no Intent data, only the 101 code.
                            setResult(101);
                            finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed lookup is only printed. The screen stays open and the
                        // previously stored day count remains.
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
}
