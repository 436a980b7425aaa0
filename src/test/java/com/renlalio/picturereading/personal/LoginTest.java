/*
 * Drives the login screen, opened from the main screen's main_tt button, through the
 * phone-and-code flow and the QQ and WeChat sign-ins. Each test checks the toasts, the resend
 * countdown, result code 101 and the user stored in ConfigurationVariable. Every test gets its
 * LoginActivity from fromMain, which also asserts that main_tt routes there. sendCode and logIn
 * fill both fields through type before clicking, and the code that was sent is read back from
 * StandInServer by phone number.
 */
package com.renlalio.picturereading.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.renlalio.picturereading.AppTest;
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.fcuntion.MainActivity;
import com.renlalio.picturereading.fcuntion.personal.LoginActivity;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import standin.StandInServer;

public class LoginTest extends AppTest {
    private static final String PHONE = "13800138000";

    @Test
    public void aPhoneLogsInWithTheCodeSentToIt() {
        LoginActivity login = start(LoginActivity.class, fromMain());
        String code = sendCode(login);
        TextView getcode = login.findViewById(R.id.login_getcode);
        assertEquals("重新发送(60s)", getcode.getText().toString());
        // Advancing the main looper's clock runs the posted countdown ticks; one second takes the
        // label from 60s to 59s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("重新发送(59s)", getcode.getText().toString());
        // Sixty more seconds, 61 in all, take the countdown past zero, so the button reverts to
        // its send label.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("发送验证码", getcode.getText().toString());
        // The code is used after the countdown has run out, so the end of the resend timer does
        // not void it.
        logIn(login, PHONE, code);
        waitFor("the login", login::isFinishing);
        // 101 is the success result the screen sets before finishing.
        assertEquals(101, shadowOf(login).getResultCode());
        assertEquals("登录成功！", toast());
        assertEquals(PHONE, ConfigurationVariable.getUserModel().getAccount());
    }

    @Test
    public void wrongNumbersAndCodesAreRefused() {
        LoginActivity login = start(LoginActivity.class, fromMain());
        type(login, "1380013800", "");
        click(login, R.id.login_getcode);
        assertEquals("请输入11位数手机号码！", toast());
        String code = sendCode(login);
        // Changes only the sixth character, giving a code of the right length that differs from
        // the sent one; for example 123450 becomes 123451 and 123451 becomes 123450.
        String wrong = code.substring(0, 5) + (code.charAt(5) == '0' ? '1' : '0');
        // Each row is phone, code and expected toast: a 10-digit phone, an 11-digit phone whose
        // prefix is rejected, a 5-digit code, the altered code, and a valid code used with a
        // different phone.
        String[][] refused = {{"1380013800", code, "请输入11位数手机号码！"}, {"12800138000", code, "您的手机号码格式有误！"},
                {PHONE, "12345", "请输入6位数验证码！"}, {PHONE, wrong, "验证码错误！"}, {"13900139000", code, "验证码错误！"}};
        for (String[] each : refused) {
            // Reset so that toast() reports this attempt's message and not one left over from the
            // previous row.
            ShadowToast.reset();
            logIn(login, each[0], each[1]);
            assertEquals(each[2], toast());
        }
        // None of the refusals may finish the screen or store a user.
        assertFalse(login.isFinishing());
        assertNull(ConfigurationVariable.getUserModel());
    }

    @Test
    public void qqAndWechatSignInsRegisterTheUser() {
        Intent open = fromMain();
        String[] names = {"QQ", "Wechat"};
        int[] buttons = {R.id.login_qq, R.id.login_wx};
        for (int i = 0; i < 2; i++) {
            // A fresh copy of the intent on each pass, so each sign-in starts its own
            // LoginActivity from the same launch.
            LoginActivity login = start(LoginActivity.class, new Intent(open));
            click(login, buttons[i]);
            waitFor("the sign-in", login::isFinishing);
            assertEquals(101, shadowOf(login).getResultCode());
            UserModel user = ConfigurationVariable.getUserModel();
            // Account and nickname follow the name, for example QQ_user and QQ用户.
            assertEquals(names[i] + "_user", user.getAccount());
            assertEquals(names[i] + "用户", user.getNickName());
        }
    }

    private Intent fromMain() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.main_tt);
        Intent open = nextStarted();
        assertEquals(LoginActivity.class.getName(), open.getComponent().getClassName());
        return open;
    }

    /**
     * Enters PHONE with an empty code and asks for a code. The code is read only after the success
     * toast, so the request has reached StandInServer by then.
     */
    private static String sendCode(Activity login) {
        type(login, PHONE, "");
        click(login, R.id.login_getcode);
        waitForToast("验证码发送成功！");
        return StandInServer.codeFor(PHONE);
    }

    private static void logIn(Activity login, String phone, String code) {
        type(login, phone, code);
        click(login, R.id.login_login);
    }

    /**
     * Sets both fields every time, so an empty code clears whatever a previous attempt left.
     */
    private static void type(Activity login, String phone, String code) {
        ((TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((TextView) login.findViewById(R.id.login_code)).setText(code);
    }
}
