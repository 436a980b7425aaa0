/*
 * Receives WeChat SDK callbacks for payment results. The launching intent, and each later intent,
 * goes to the IWXAPI handler, which calls back onReq or onResp on this activity. A payment
 * response shows a message for its error code, and success also posts an EventBus event with code
 * 1 to other listeners. The activity finishes after every response.
 */
package com.renlalio.picturereading.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.model.MessgeEvent;
import com.renlalio.picturereading.widget.MyToast;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    /**
     * Set in initContentView and reused by onNewIntent.
     */
    private IWXAPI api;

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests are only logged; nothing else acts on them.
        Log.i("my", "onPayFinish, errCode = " + baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // 5 is the WeChat pay response type
        if (baseResp.getType() == 5) {
            // Only codes 0, -1 and -2 show a message; any other code shows nothing.
            switch (baseResp.errCode) {
                case 0:
                    MyToast.makeText("支付成功！");
                    EventBus.getDefault().post(new MessgeEvent(1));
                    break;
                case -1:
                    Toast.makeText(this.getApplicationContext(), "服务器异常！", Toast.LENGTH_LONG).show();
                    break;
                case -2:
                    Toast.makeText(this.getApplicationContext(), "支付取消！", Toast.LENGTH_LONG).show();
                    break;
            }
        }
        // Runs for every response type, so non-payment responses close the activity too.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Lets a later getIntent return this newest intent instead of the launching one.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The API is created and registered before the launching intent is handed to this handler.
        api.registerApp("YOUR_WECHAT_APP_ID");
        api.handleIntent(getIntent(), this);
    }

    @Override
    public void releaseMemory() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }
}
