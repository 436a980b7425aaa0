/*
 * Shows a captured image and its translation, taking the text either from the incoming model or
 * from Baidu general OCR run on the image file. Recognised text goes to TranslateUtil first. If
 * that gives an empty result, the same text goes to the Baidu translate HTTP API, and either path
 * ends by writing the translation into pt_tl and dismissing the loading dialog. The recognised
 * source text is kept in content and the language settings in ttModel, and both are reused when
 * the user picks a new target language, which re-runs the same translate-then-fallback path. The
 * horn button turns pt_tl's text into speech on a worker thread and plays it through one shared
 * MediaPlayer.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.bumptech.glide.Glide;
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
import com.renlalio.picturereading.utils.client.gTTS4j;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;
import com.renlalio.picturereading.widget.dialog.ShareDialog;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhotoTranslationActivity extends BaseActivity {

    @BindView(R.id.pt_layout)
    LinearLayout pt_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.pt_sltype)
    TextView pt_sltype;
    @BindView(R.id.pt_tltype)
    TextView pt_tltype;
    @BindView(R.id.pt_tl)
    TextView pt_tl;
    @BindView(R.id.pt_img)
    ImageView pt_img;

    /**
     * Carries display names, separate language codes per service and the source and target texts;
     * replaced as a whole when the language list returns a new one.
     */
    private TextTranslationModel ttModel;
    /**
     * Local image path, used for display, as OCR input and when sharing.
     */
    private String img_path;
    /**
     * Each operation that starts work assigns a new dialog here, and its callbacks dismiss
     * whatever dialog this field holds when they finish.
     */
    private CustomProgressDialog dialog;
    /**
     * Created once with the activity and reused for every playback by calling reset in getPlay.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Source text for re-translation: either the OCR output joined by newlines or the model's
     * Sl_text when the screen opens with it; stays empty until one of those is set.
     */
    private String content = "";

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_phototranslation);
    }

    @Override
    protected void initView() {
        try {
            // 状态栏和底部NavigationBar高度
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // The cast assumes pt_layout's parent is a RelativeLayout; the bottom margin keeps
            // content above the navigation bar and the top padding pushes it below the status bar.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)
                    pt_layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, navigationBarHeight);
            pt_layout.setLayoutParams(layoutParams);
            pt_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());
            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("翻译");

            // Both extras are read here and used in initData; if ttModel is missing, initData's
            // first call throws and its catch only prints the trace, leaving the screen unfilled.
            img_path = getIntent().getStringExtra("img_path");
            ttModel = (TextTranslationModel) getIntent().getSerializableExtra("ttModel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            pt_sltype.setText(ttModel.getSl_type());
            pt_tltype.setText(ttModel.getTl_type());

            Glide.with(this).load(img_path).error(R.mipmap.icon_error)
                    .placeholder(R.mipmap.icon_error).into(pt_img);
            // No source text yet means the image has not been recognised, so OCR runs behind the
            // dialog; otherwise the stored translation is shown and the stored source is kept in
            // content for later re-translation.
            if (TextUtils.isEmpty(ttModel.getSl_text())) {
                dialog = new CustomProgressDialog(this, "", true);
                dialog.show();
                baiduImg();
            } else {
                pt_tl.setText(ttModel.getTl_text());
                content = ttModel.getSl_text();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title_return, R.id.pt_copy, R.id.pt_horn, R.id.pt_share, R.id.pt_tltype})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.pt_copy:
                    // 获取系统剪贴板管理
                    ClipboardManager copy = (ClipboardManager) getSystemService
                            (Context.CLIPBOARD_SERVICE);
                    // 添加内容
                    copy.setText(pt_tl.getText().toString());
                    MyToast.makeText("复制成功，可以发给朋友们了！");
                    break;
                case R.id.pt_horn:
                    // 朗读按钮
                    dialog = new CustomProgressDialog(this, "", true);
                    dialog.show();
                    // Speech synthesis and MediaPlayer.prepare block, so they run off the main
                    // thread; the text and language are read when the thread runs, and getPlay
                    // dismisses the dialog from that thread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            yuyin(pt_tl.getText().toString(), ttModel.getGtl_type());
                        }
                    }).start();
                    break;
                case R.id.pt_share:
                    // 分享
                    ShareDialog.Builder shareIma = new ShareDialog.Builder(PhotoTranslationActivity.this);
                    // The dialog is shown first and then handed the image path, the translated
                    // text and Gtl_type as the language of that text.
                    shareIma.create().show();
                    shareIma.setIma(true);
                    shareIma.setImgPath(img_path);
                    shareIma.setText(pt_tl.getText().toString());
                    shareIma.setText_type(ttModel.getGtl_type());
                    break;
                case R.id.pt_tltype:
                    // 切换语言 返回来 重新请求 --> 获取结果 -->设置结果 -->隐藏弹层
                    Bundle bundle = new Bundle();
                    // isSl false asks the list to change only the target side; the updated model
                    // comes back through onActivityResult.
                    bundle.putSerializable("ttModel", ttModel);
                    bundle.putBoolean("isSl", false);
                    openActivityResult(LanguageListActivity.class, bundle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 百度图片转文字方法
    private void baiduImg() {
        // 参数初始化
        GeneralBasicParams basicParams = new GeneralBasicParams();
        // 检测图片中文字方向
        basicParams.setDetectDirection(true);
        // 自定义图片路径
        basicParams.setImageFile(new File(img_path));
        // The OCR language comes from the model's Baidu_img code, which is kept apart from the
        // codes the translation calls use.
        basicParams.setLanguageType(ttModel.getBaidu_img());
        // 调用
        OCR.getInstance(PhotoTranslationActivity.this).
                recognizeGeneralBasic(basicParams, new OnResultListener<GeneralResult>() {
                    @Override
                    public void onResult(GeneralResult result) {
                        // 识别成功回调，通用文字识别
                        try {
                            // 将图片识别的文字拼接起来
                            StringBuilder builder = new StringBuilder();
                            // Each recognised line is followed by a newline, so lines "A" and "B"
                            // give "A\nB\n"; the trailing newline stays in content and is sent to
                            // translation.
                            for (WordSimple wordSimple : result.getWordList()) {
                                // 把获取到的文字拼接到builder
                                builder.append(wordSimple.getWords());
                                builder.append("\n");
                            }
                            // Stored in the field so a later target-language change can
                            // re-translate without running OCR again.
                            content = builder.toString();
                            // 进行翻译，失败时改用百度翻译
                            new TranslateUtil().translate(PhotoTranslationActivity.this, ttModel.getGsl_type(),
                                    ttModel.getGtl_type(), content, new TranslateUtil.TranslateCallback() {
                                        @Override
                                        public void onTranslateDone(String result) {
                                            // An empty or null result from TranslateUtil counts as
                                            // failure; the dialog stays up while the fallback
                                            // request runs.
                                            if (TextUtils.isEmpty(result)) {
                                                baiduText(content);
                                            } else {
                                                // 显示翻译结果
                                                dialog.dismiss();
                                                pt_tl.setText(result);
                                            }
                                        }
                                    });
                        } catch (Exception e) {
                            // Any exception while joining lines or starting translation closes the
                            // dialog without a message to the user.
                            dialog.dismiss();
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(OCRError ocrError) {
                        // 识别失败回调
                        Log.i("BUG", ocrError.getMessage());
                        // OCR failure ends the flow with a toast only; no translation is
                        // attempted.
                        MyToast.makeText("失败");
                        dialog.dismiss();
                    }
                });
    }

    // 百度翻译方法
    private void baiduText(String content) {
        // The text is both signed and sent as it is, so the two always match.
        try {
            // The Baidu request uses its own language codes from the Bsl and Btl fields, not the
            // Gsl and Gtl ones.
            String bsl_type = ttModel.getBsl_type();
            String btl_type = ttModel.getBtl_type();
            // The salt is the current time in milliseconds as a decimal string; one value goes
            // into both the signature and the request, so they agree.
            String salt = System.currentTimeMillis() + "";
            String md5sign = "YOUR_BAIDU_APP_ID" + content + salt + "YOUR_BAIDU_SECRET_KEY";
            // 进行MD5加密
            md5sign = MD5EncryptUtils.MD5Encode(md5sign, "UTF-8").toLowerCase();
            // 接口地址
            NetUtils.createService(ApiService.class, "http://api.fanyi.baidu.com/")
                    .GetBaideText(content, bsl_type, btl_type, "YOUR_BAIDU_APP_ID",
                            salt, md5sign).
                    subscribeOn(Schedulers.io()).
                    observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DisposableObserver<ResponseBody>() {
                        // Network or HTTP failures show a toast and close the dialog; pt_tl keeps
                        // its previous text.
                        @Override
                        public void onError(Throwable e) {
                            MyToast.makeText("服务器异常！");
                            dialog.dismiss();
                        }

                        @Override
                        public void onNext(ResponseBody value) {
                            try {
                                // value.string() reads the whole body; because of observeOn this
                                // runs on the main thread, so pt_tl can be set directly.
                                JSONObject jsonObject = new JSONObject(value.string());
                                // 返回的是一个数组（数组下边是一个对象）
                                JSONArray js_array = jsonObject.getJSONArray("trans_result");
                                String text = "";
                                // Each entry's dst gets a leading newline: entries "Hello" and
                                // "World" build "\nHello\nWorld", and the substring below drops
                                // the first character to leave "Hello\nWorld".
                                for (int i = 0; i < js_array.length(); i++) {
                                    // 获取json数组中的对象--->取出某个字段的值
                                    JSONObject j_array = js_array.getJSONObject(i);
                                    text += "\n" + j_array.getString("dst");
                                }
                                // 去除开头的换行符
                                text = text.substring(1);
                                // If trans_result was empty, text was "" and substring(1) has
                                // already thrown, so control is in the catch showing the
                                // data-error toast instead.
                                pt_tl.setText(text);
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

    // 播放音频
    private void getPlay(String songPath) {
        try {
            // reset returns the shared player to its idle state so a new data source can be set
            // after an earlier playback or a failed prepare.
            mediaPlayer.reset();
            // 设置音频路径
            mediaPlayer.setDataSource(songPath);
            // prepare is synchronous; getPlay is only reached through yuyin on the worker thread
            // started in onClick.
            mediaPlayer.prepare();
            dialog.dismiss();
            mediaPlayer.start();
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            // Any failure to load or play the audio shows the same maintenance toast.
            MyToast.makeText("该功能正在维护中，请稍后！");
        }
    }

    // 朗读方法
    private void yuyin(String data, String lang) {
        try {
            gTTS4j tts4j = new gTTS4j();
            // 初始化
            tts4j.init(data, lang, true, false);
            // The string returned by exec becomes the MediaPlayer data source; init was given the
            // text, the Gtl_type language passed from onClick and two flags.
            getPlay(tts4j.exec());
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }

    // 接收返回结果
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Whatever the request code, only resultCode 101 with non-null data triggers the
        // re-translation below.
        super.onActivityResult(requestCode, resultCode, data);
        // 判断是否有切换语言
        if (data != null && resultCode == 101) {
            try {
                // 拿到结果重新请求
                dialog = new CustomProgressDialog(this, "", true);
                dialog.show();
                // The returned model replaces the old one, so every later read of language codes
                // uses the new target.
                ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                // Re-translates the stored content with the new codes through the same
                // TranslateUtil-then-Baidu path used after OCR.
                pt_tltype.setText(ttModel.getTl_type());
                // 进行翻译，失败时改用百度翻译
                new TranslateUtil().translate(PhotoTranslationActivity.this, ttModel.getGsl_type(),
                        ttModel.getGtl_type(), content, new TranslateUtil.TranslateCallback() {
                            @Override
                            public void onTranslateDone(String result) {
                                if (TextUtils.isEmpty(result)) {
                                    baiduText(content);
                                } else {
                                    // 显示翻译结果
                                    dialog.dismiss();
                                    pt_tl.setText(result);
                                }
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
    }

    // 音频释放内存
    @Override
    public void releaseMemory() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
