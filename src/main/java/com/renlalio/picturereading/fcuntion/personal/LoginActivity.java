/*
 * Signs a user in either with a phone number plus SMS code or through QQ or WeChat authorization
 * via ShareSDK, and every successful path ends in loginPhone, which calls the Register endpoint
 * and stores the returned UserModel in ConfigurationVariable. senSMS requests a code, keeps the
 * code returned by the server in sms and the number it went to in phone_sms, and starts a
 * 60-second countdown on the get-code button. The login button only calls loginPhone when the
 * typed code and number equal those two fields. The shared progress dialog is shown when a login
 * starts and dismissed by each outcome callback, and a successful login finishes the activity with
 * result code 101.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.model.UserModel;
import com.renlalio.picturereading.network.ApiService;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.JsonUtil;
import com.renlalio.picturereading.utils.RegularUtils;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * 登录页面
 */
public class LoginActivity extends BaseActivity {

    /**
     * Root content layout; initView pads it below the status bar and lifts it above the navigation
     * bar.
     */
    @BindView(R.id.login_layout)
    LinearLayout login_layout;
    /**
     * Get-code button whose text also serves as the countdown display updated by setVolidCount.
     */
    @BindView(R.id.login_getcode)
    TextView login_getcode;
    @BindView(R.id.login_phone)
    EditText login_phone;
    @BindView(R.id.login_code)
    EditText login_code;

    /**
     * Created in initData and reused by the phone, QQ and WeChat login paths and all their
     * callbacks.
     */
    private CustomProgressDialog dialog;
    /**
     * Holds the latest loginPhone subscription so releaseMemory can dispose it; each new call
     * overwrites it.
     */
    private Disposable loginDisposable;

    /**
     * Number the last code was sent to; login is refused unless the typed number equals it, so
     * editing the number after requesting a code forces a new request.
     */
    private String phone_sms = "";
    /**
     * Code taken from the sendSms response; it stays empty until a request succeeds, and because a
     * typed code must be at least six characters, the match check fails until then.
     */
    private String sms = "";

    //第三方快速登录
    private PlatformActionListener pal = new PlatformActionListener() {

        // Authorization succeeded: the platform's stored user id becomes the account, and its
        // nickname and avatar URL are passed on; the QQ branch and the other branch send the same
        // values.
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {

            if (platform.getName().equals(QQ.NAME)) {
                loginPhone(platform.getDb().getUserId(), platform.getDb().getUserName(),platform.getDb().getUserIcon());
            }else {
                loginPhone(platform.getDb().getUserId(), platform.getDb().getUserName(),platform.getDb().getUserIcon());
            }

            // Clears the platform's stored authorization after its profile has been read, so the
            // next QQ or WeChat tap goes through authorize again.
            if (platform.isAuthValid()) {
                platform.removeAccount(true);
            }
        }

        // Authorization failed or was cancelled, so loginPhone will not run and the dialog shown
        // by the click must be closed here.
        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            MyToast.makeText("网络连接超时！");
            dialog.dismiss();
        }

        @Override
        public void onCancel(Platform platform, int i) {
            MyToast.makeText("已取消登录！");
            dialog.dismiss();
        }
    };

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.actvity_login);
    }

    /**
     * Lays the content out edge to edge: the bottom margin equals the navigation bar height and
     * the top padding equals the status bar height, so a 72px status bar gives 72px of top
     * padding; a failure such as a non-RelativeLayout parent is caught and printed.
     */
    @Override
    protected void initView() {
        try {
            //状态栏状态修改
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationHeight = Utils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) login_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationHeight);
            login_layout.setLayoutParams(params);
            login_layout.setPadding(0, statusBarHeight, 0, 0);

            StatusBarUtils.setStatusBarLightMode(getWindow());
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            dialog = new CustomProgressDialog(this, "", true);
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Disposing the pending login request stops its callbacks from touching the dialog or
     * finishing the activity after teardown.
     */
    @Override
    public void releaseMemory() {
        if (loginDisposable != null) {
            loginDisposable.dispose();
        }
    }


    @OnClick({R.id.login_colse, R.id.login_getcode, R.id.login_login,R.id.login_qq,R.id.login_wx})
    public void onClick(View v) {

        try {

            switch (v.getId()) {

                case R.id.login_colse:

                    finish();
                    break;
                case R.id.login_getcode://获取验证码
                    senSMS();

                    break;
                case R.id.login_login://登录

                    String login = login_phone.getText().toString();
                    String code = login_code.getText().toString();

                    // Checks run in this order: number length, number format, code length, code
                    // match, and the first failure decides the toast; for example a 10-digit
                    // number stops here before the format check.
                    if (TextUtils.isEmpty(login) || login.length() < 11) {
                        MyToast.makeText("请输入11位数手机号码！");
                        return;
                    }
                    if (!RegularUtils.isMobileExact(login)) {
                        MyToast.makeText("您的手机号码格式有误！");
                        return;
                    }

                    if (TextUtils.isEmpty(code) || code.length() < 6) {
                        MyToast.makeText("请输入6位数验证码！");
                        return;
                    }
                    // Both values must match what senSMS stored; for example, a code sent to
                    // 13800138000 is rejected if the field now holds 13900139000.
                    if (!code.equals(sms) || !login.equals(phone_sms)) {
                        MyToast.makeText("验证码错误！");
                        return;
                    }

                    // The phone number serves as both the account id and the name, and with a null
                    // path the server's avatar is never replaced.
                    loginPhone(login,login,null);
                    // Showing the dialog after the request starts is still in time, because the
                    // response is delivered on the main thread and cannot run before this click
                    // handler returns.
                    dialog.show();
                    break;

                case R.id.login_qq://第三方QQ登录

                    // The authorization result arrives in pal, which continues into loginPhone.
                    Platform qq = ShareSDK.getPlatform(QQ.NAME);
                    qq.setPlatformActionListener(pal); // 设置授权事件回调
                    qq.authorize();
                    dialog.show();
                    break;
                case R.id.login_wx://第三方微信登录

                    Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
                    wechat.setPlatformActionListener(pal); // 设置授权事件回调
                    wechat.authorize();
                    dialog.show();
                    break;

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 登录接口
     */
    private void loginPhone(String login,String name,String path) {
        // The request runs on the io scheduler and its result is delivered on the main thread,
        // where the dialog, toasts and finish may be used; the fixed app-name string is the same
        // one sendSms sends.
        loginDisposable = NetUtils.createService(ApiService.class, "http://203.0.113.10:9060/")
                .Register(login, name, "拍图读字")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        MyToast.makeText("服务器异常！");
                        dialog.dismiss();
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            dialog.dismiss();
                            // The body is JSON whose "code" member holds the user record as a
                            // string that JsonUtil maps to UserModel; a missing key or malformed
                            // text falls into the catch and shows a data error.
                            String result = responseBody.string();
                            JSONObject object = new JSONObject(result);

                            UserModel model = JsonUtil.jsonStringToObject(object.getString("code"), UserModel.class);
                            // A third-party avatar is used only when the server returned no image;
                            // for example, a QQ icon URL is applied when User_Img comes back empty
                            // and ignored otherwise.
                            if (!TextUtils.isEmpty(path)&&TextUtils.isEmpty(model.getUser_Img())){
                                model.setUser_Img(path);
                            }
                            // Stored globally so other screens can read the user, such as the
                            // remaining days shown by MemberCentreActivity.
                            ConfigurationVariable.setUserModel(model);

                            MyToast.makeText("登录成功！");
                            // Result code 101 tells the caller the login succeeded;
                            // MemberCentreActivity checks for the same value in its
                            // onActivityResult.
                            setResult(101);
                            finish();
                        }catch (Exception e){
                            dialog.dismiss();
                            e.printStackTrace();
                            MyToast.makeText("数据异常！");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Countdown state: 60 means idle and ready to send, and any other value means a countdown is
     * running; setVolidCount lowers it once per second and puts it back to 60 when it reaches
     * zero.
     */
    private int limitReMsgCount = 60;
    /**
     * 发送验证码
     */
    private void senSMS() {

        // Ignores taps while a countdown runs, so at most one code request goes out per 60-second
        // window.
        if (limitReMsgCount != 60) {
            return;
        }

        final String login = login_phone.getText().toString();

        if (TextUtils.isEmpty(login) || login.length() < 11) {
            MyToast.makeText("请输入11位数手机号码！");
            return;
        }
        if (!RegularUtils.isMobileExact(login)) {
            MyToast.makeText("您的手机号码格式有误！");
            return;
        }

        // The countdown starts before the request is sent and runs whether or not the request
        // succeeds, so a failed send still locks the button for 60 seconds.
        login_getcode.setText("重新发送(" + limitReMsgCount + "s)");
        setVolidCount(login_getcode);

        NetUtils.createService(ApiService.class, "http://203.0.113.10:9060/")
                .sendSms(login, "拍图读字")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DisposableObserver<ResponseBody>() {
                    @Override
                    public void onError(Throwable e) {
                        MyToast.makeText("服务器异常！");
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        try {
                            String result = responseBody.string();
                            JSONObject object = new JSONObject(result);

                            // Code and number are saved together so the login check can require
                            // both.
                            sms = object.getString("yzm");
                            phone_sms = login;

                            MyToast.makeText("验证码发送成功！");
                        } catch (Exception e) {
                            e.printStackTrace();
                            MyToast.makeText("数据异常！");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }

                });
    }

    /**
     * One-second timer that schedules itself: each call lowers the counter, then posts a runnable
     * that shows the new value and repeats, or resets the text and the counter at zero. Starting
     * from 60, the label shows 59 one second after the tap and 1 at 59 seconds, and resets at 60
     * seconds.
     */
    private void setVolidCount(final TextView textView) {
        limitReMsgCount--;
        textView.postDelayed(new Runnable() {
            public void run() {
                if (limitReMsgCount <= 0) {
                    textView.setText("发送验证码");
                    limitReMsgCount = 60;
                } else {
                    textView.setText("重新发送(" + limitReMsgCount + "s)");
                    setVolidCount(textView);
                }
            }
        }, 1000);

    }
}
