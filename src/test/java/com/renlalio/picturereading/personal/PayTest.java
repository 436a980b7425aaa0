/*
 * Checks WeChat payment for a membership plan end to end. A logged-in user opens the member
 * centre, picks a plan and pays with WeChat, and the pay screen's result is fed back so that the
 * centre shows the new days. weChatAnswer builds the intent WXPayEntryActivity receives, so each
 * errCode can be delivered without the WeChat app. The second test shows that -1 and -2 produce
 * different toasts.
 */
package com.renlalio.picturereading.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.personal.MemberCentreActivity;
import com.renlalio.picturereading.fcuntion.personal.PayActivity;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.a.a;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;

import standin.StandInServer;

public class PayTest extends AppTest {

    @Test
    public void weChatPaysAPlanAndTheMemberCentreShowsTheNewDays() throws Exception {
        loggedIn("13800138000");
        start(MainActivity.class);
        // Drops the intent started while the main screen comes up, so later nextStarted calls see
        // only what this test clicks.
        nextStarted();
        // Waits until ConfigurationVariable holds the plans that the member centre and pay screen
        // are checked against below.
        waitFor("the plans", () -> ConfigurationVariable.getUpdateBean() != null);
        MemberCentreActivity centre = start(MemberCentreActivity.class);
        centre.findViewById(R.id.mc_pay02).performClick();
        idle();
        Intent open = nextStarted();
        PayActivity pay = start(PayActivity.class, open);
        // mc_pay02 is the plan that adds 90 days for ¥45, as this text shows.
        assertTrue(screen(pay).contains("会员期 +90 天\n¥45"));
        pay.findViewById(R.id.pay_wechat).performClick();
        idle();
        // The pay click alone ends in the not-completed toast; success comes only with WeChat's
        // errCode 0 answer below.
        waitForToast("支付未完成！");
        // Gives StandInServer the 90 days the plan adds, so the centre can read them back after
        // the result.
        StandInServer.setDays("13800138000", 90);
        // errCode 0 makes the entry screen toast success and finish straight away.
        assertTrue(start(WXPayEntryActivity.class, weChatAnswer(0)).isFinishing());
        assertEquals("支付成功！", toast());
        waitFor("the pay screen to close", pay::isFinishing);
        assertEquals(101, shadowOf(pay).getResultCode());
        // Hands the pay screen's result to the centre as the answer to the intent it launched, and
        // the centre then shows the updated days.
        shadowOf(centre).receiveResult(open, 101, shadowOf(pay).getResultIntent());
        assertTrue(screen(centre).contains("您的有效期剩余90天"));
    }

    @Test
    public void weChatFailureAndCancelAreToldApart() {
        start(WXPayEntryActivity.class, weChatAnswer(-1));
        assertEquals("服务器异常！", toast());
        start(WXPayEntryActivity.class, weChatAnswer(-2));
        assertEquals("支付取消！", toast());
    }

    /** WeChat's pay answer as the SDK's handleIntent reads it: the PayResp bundle, sender and checksum. */
    private static Intent weChatAnswer(int errCode) {
        // errCode is the only field set; the rest of PayResp keeps its defaults.
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        String content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        // The checksum uses the same content, SDK version and package values as the extras beside
        // it, so all three must change together.
        return new Intent().putExtras(extras).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", Build.SDK_INT)
                .putExtra("_mmessage_appPackage", "com.tencent.mm")
                .putExtra("_mmessage_checksum", a.a(content, Build.SDK_INT, "com.tencent.mm"));
    }
}
