/*
 * Collects free-text feedback and posts it, together with the account name and the app name,
 * through ApiService.Feedback. Clicking submit checks the text, then feedback() sends the request
 * on an IO thread and handles the JSON reply on the main thread. A reply with code 1 closes the
 * screen with a success toast. Any other code, or an unreadable reply, shows an error toast and
 * keeps the text for another try. initData has nothing to do because the form starts empty.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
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

import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.fb_layout)
    LinearLayout fb_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.fb_content)
    EditText fb_content;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_feedback);
    }

    @Override
    protected void initView() {
        try {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // The bottom margin equals the navigation bar height and the top padding equals the
            // status bar height. The cast needs a RelativeLayout parent.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fb_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarHeight);
            fb_layout.setLayoutParams(params);
            fb_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("意见反馈");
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

    @OnClick({R.id.title_return, R.id.fb_submit})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.fb_submit:
                    String content = fb_content.getText().toString();
                    // Only an empty string is rejected here, so whitespace-only text passes this
                    // check and is sent.
                    if (TextUtils.isEmpty(content)) {
                        MyToast.makeText("请输入反馈内容！");
                        return;
                    }
                    feedback(content);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交反馈
     */
    private void feedback(String content) {
        // With no stored user, or an empty account, the feedback is sent with an empty account
        // string rather than being blocked.
        UserModel userModel = ConfigurationVariable.getUserModel();
        String account = "";
        if (userModel != null && !TextUtils.isEmpty(userModel.getAccount())) {
            account = userModel.getAccount();
        }
        // A new service is built for each submission.
        ApiService service = NetUtils.createService(ApiService.class, "http://203.0.113.1:9060/");
        // The request runs on the IO scheduler and the observer runs on the main thread, so the
        // toasts and finish in the callbacks happen on the UI thread.
        service.Feedback(account, content, "拍图读字").subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new DisposableObserver<ResponseBody>() {
            @Override
            public void onNext(@NonNull ResponseBody responseBody) {
                try {
                    // string() reads the whole body once. A body that is not JSON, or that lacks
                    // "code", lands in the catch and shows the data-error toast.
                    String string = responseBody.string();
                    JSONObject jsonObject = new JSONObject(string);
                    int code = jsonObject.getInt("code");
                    // Only code 1 counts as success. For example, {"code":0} shows the failure
                    // toast and leaves the screen open with the text intact.
                    if (code == 1) {
                        MyToast.makeText("反馈成功！");
                        finish();
                    } else {
                        MyToast.makeText("反馈失败！");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    MyToast.makeText("数据异常！");
                }
            }

            @Override
            public void onError(@NonNull Throwable e) {
                // Any transport or HTTP failure ends here with a generic server toast, and the
                // entered text stays.
                MyToast.makeText("服务器异常！");
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
