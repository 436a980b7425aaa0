/*
 * Lets the user type text, choose source and target languages, and translate it, opening
 * TranslationResultActivity with the filled model on success. ttModel holds display names plus
 * separate language codes for TranslateUtil (Gsl/Gtl), the Baidu translate API (Bsl/Btl) and OCR
 * (Baidu_img), and these must stay in step when languages are swapped or picked. A translation
 * goes to TranslateUtil first and, on an empty result, to the Baidu HTTP API, whose subscription
 * is kept so releaseMemory can drop it. One loading dialog, created in initData, is shown for each
 * attempt and dismissed by whichever path ends it.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.renlalio.picturereading.fcuntion.LanguageListActivity;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.network.ApiService;
import com.renlalio.picturereading.network.NetUtils;
import com.renlalio.picturereading.utils.MD5EncryptUtils;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.TranslateUtil;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class TextTranslationActivity extends BaseActivity {

    @BindView(R.id.tt_layout)
    LinearLayout tt_layout;
    @BindView(R.id.tt_sltype)
    TextView tt_sltype;
    @BindView(R.id.tt_tltype)
    TextView tt_tltype;
    @BindView(R.id.tt_content)
    EditText tt_content;
    @BindView(R.id.tt_slbtn)
    TextView tt_slbtn;

    /**
     * Created in initData with Chinese-to-English defaults and replaced by the model returned from
     * the language list.
     */
    private TextTranslationModel ttModel;
    /**
     * Built once in initData and shown again for every translation attempt.
     */
    private CustomProgressDialog dialog;
    /**
     * Holds the most recent fallback request so releaseMemory can dispose it.
     */
    private Disposable baiduDisposable;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_texttranslation);
    }

    @Override
    protected void initView() {
        try {
            // 状态栏和底部NavigationBar高度
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // Assumes tt_layout's parent is a RelativeLayout; the bottom margin clears the
            // navigation bar and the top padding the status bar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    tt_layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, navigationBarHeight);
            tt_layout.setLayoutParams(layoutParams);
            tt_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            // Defaults: both source codes are zh and both target codes en, with CHN for OCR and
            // Chinese and English display names.
            ttModel = new TextTranslationModel();
            // 各种翻译平台的语言类型
            ttModel.setGsl_type("zh");
            ttModel.setGtl_type("en");
            ttModel.setBsl_type("zh");
            ttModel.setBtl_type("en");
            ttModel.setBaidu_img("CHN");
            ttModel.setSl_type("中文");
            ttModel.setTl_type("英文");
            // 创建加载弹层
            dialog = new CustomProgressDialog(this, "", true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.tt_return, R.id.tt_conversion, R.id.tt_sltype, R.id.tt_tltype, R.id.tt_slbtn})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.tt_return:
                    finish();
                    break;
                // Swaps three source/target pairs (Gsl/Gtl, Bsl/Btl, Sl/Tl), so zh→en with 中文→英文
                // becomes en→zh with 英文→中文; Baidu_img and the texts are left unchanged.
                case R.id.tt_conversion:
                    // 源语言和目标语言互换
                    // 左边的数据
                    String gsl_type = ttModel.getGsl_type();
                    String bsl_type = ttModel.getBsl_type();
                    String sl_type = ttModel.getSl_type();
                    // 右边的数据
                    String gtl_type = ttModel.getGtl_type();
                    String btl_type = ttModel.getBtl_type();
                    String tl_type = ttModel.getTl_type();
                    // 数据重新赋值
                    // 左边的数据
                    ttModel.setGsl_type(gtl_type);
                    ttModel.setBsl_type(btl_type);
                    ttModel.setSl_type(tl_type);
                    // 右边的数据
                    ttModel.setGtl_type(gsl_type);
                    ttModel.setBtl_type(bsl_type);
                    ttModel.setTl_type(sl_type);
                    // 赋值
                    tt_sltype.setText(ttModel.getSl_type());
                    tt_tltype.setText(ttModel.getTl_type());
                    break;
                case R.id.tt_sltype:
                    // 源语言 拿到源语言的结果
                    Bundle sl_bundle = new Bundle();
                    // isSl tells the list which side of the model to change; the updated model
                    // returns through onActivityResult.
                    sl_bundle.putSerializable("ttModel", ttModel);
                    sl_bundle.putBoolean("isSl", true);
                    // Request codes 101 and 102 differ per side, but onActivityResult reads only
                    // the result code.
                    openActivityResult(LanguageListActivity.class, sl_bundle, 101);
                    break;
                case R.id.tt_tltype:
                    // 翻译后的语言 获取目标语的结果（右面）
                    Bundle tl_bundle = new Bundle();
                    tl_bundle.putSerializable("ttModel", ttModel);
                    tl_bundle.putBoolean("isSl", false);
                    openActivityResult(LanguageListActivity.class, tl_bundle, 102);
                    break;
                case R.id.tt_slbtn:
                    // 获取用户输入的文字
                    String content = tt_content.getText().toString();
                    // Whitespace-only input is rejected, and the return leaves onClick before the
                    // dialog is shown.
                    if (TextUtils.isEmpty(content.trim())) {
                        MyToast.makeText("请输入文字内容！");
                        return;
                    }
                    // Stored before translating so the fallback reads the same text from the model
                    // and the result screen receives it with the translation.
                    ttModel.setSl_text(content);
                    // 显示加载弹层
                    dialog.show();
                    // 进行翻译，失败时改用百度翻译
                    new TranslateUtil().translate(this, ttModel.getGsl_type(), ttModel.getGtl_type(),
                            content, new TranslateUtil.TranslateCallback() {
                                @Override
                                public void onTranslateDone(String result) {
                                    // An empty or null result sends the text to the Baidu fallback
                                    // while the dialog is still showing.
                                    if (TextUtils.isEmpty(result)) {
                                        baiduText(ttModel.getSl_text());
                                    } else {
                                        // On success the dialog closes and the model, now holding
                                        // both texts, is passed to the result screen.
                                        dialog.dismiss();
                                        ttModel.setTl_text(result);
                                        // 翻译的结果---> 跳转到展示页面并且把结果传递过去
                                        Bundle resBundle = new Bundle();
                                        resBundle.putSerializable("ttModel", ttModel);
                                        openActivity(TranslationResultActivity.class, resBundle);
                                    }
                                }
                            });
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 百度翻译方法
    private void baiduText(String content) {
        try {
            String bsl_type = ttModel.getBsl_type();
            String btl_type = ttModel.getBtl_type();
            // Millisecond time as a decimal string; the one value is used for both the signature
            // and the request.
            String salt = System.currentTimeMillis() + "";
            // Sign = lowercase hex MD5 of app id + text + salt + key. The same text is sent as the
            // query.
            String md5sign = "YOUR_BAIDU_APP_ID" + content + salt + "YOUR_BAIDU_SECRET_KEY";
            // 进行MD5加密
            md5sign = MD5EncryptUtils.MD5Encode(md5sign, "UTF-8").toLowerCase();
            // 接口地址
            baiduDisposable = NetUtils.createService(ApiService.class,
                    "http://api.fanyi.baidu.com/")
                    .GetBaideText(content, bsl_type, btl_type, "YOUR_BAIDU_APP_ID", salt, md5sign)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<ResponseBody>() {
                        // Any network or HTTP error ends the attempt with the timeout toast,
                        // whatever the actual cause.
                        @Override
                        public void onError(Throwable e) {
                            MyToast.makeText("网络连接超时！");
                            dialog.dismiss();
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                // Runs on the main thread because of observeOn, so opening the
                                // next activity from here is allowed.
                                JSONObject jsonObject = new JSONObject(value.string());
                                // 返回的是一个数组（数组下边是一个对象）
                                JSONArray js_array = jsonObject.getJSONArray("trans_result");
                                String text = "";
                                // Entries "Hi" and "there" build "\nHi\nthere", and substring(1)
                                // leaves "Hi\nthere"; an empty trans_result leaves "", so
                                // substring throws into the catch below.
                                for (int i = 0; i < js_array.length(); i++) {
                                    // 获取json数组中的对象--->取出某个字段的值
                                    JSONObject j_array = js_array.getJSONObject(i);
                                    text += "\n" + j_array.getString("dst");
                                }
                                // 去除开头的换行符
                                text = text.substring(1);
                                // 把翻译的内容放到ttModel对象中
                                ttModel.setTl_text(text);
                                // 翻译的结果---> 跳转到展示页面并且把结果传递过去
                                Bundle resBundle = new Bundle();
                                resBundle.putSerializable("ttModel", ttModel);
                                openActivity(TranslationResultActivity.class, resBundle);
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                                MyToast.makeText("数据异常！");
                                dialog.dismiss();
                            }
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    // 接收返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否有切换语言
        if (data != null) {
            // Only result code 101 is handled and requestCode is ignored, so a model returned from
            // either side replaces ttModel whole and both labels are refreshed from it.
            if (resultCode == 101) {
                try {
                    // 获取语言设置
                    ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                    // 源语言赋值
                    tt_sltype.setText(ttModel.getSl_type());
                    // 目标语言赋值
                    tt_tltype.setText(ttModel.getTl_type());
                    tt_slbtn.setText(ttModel.getTl_type());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A fallback translation still pending is dropped with the screen.
     */
    @Override
    public void releaseMemory() {
        // dispose on a request that has already finished has no effect.
        if (baiduDisposable != null) {
            baiduDisposable.dispose();
        }
    }
}
