/*
 * Shows one picture with its recognized text and offers sharing, speech and copying of that text.
 * initView reads the WordModel and an optional TextTranslationModel from the launching intent.
 * initData then loads the picture with Glide and either shows stored text or runs Baidu general
 * OCR on the image file. A fresh OCR result becomes the record's content, gets the current time in
 * milliseconds as its date, and is added to the front of the word list kept by
 * ConfigurationVariable, which HistoryRecordActivity lists. The speaker button synthesizes audio
 * through gTTS4j on a worker thread and plays the returned file with the shared MediaPlayer.
 */
package com.renlalio.picturereading.fcuntion.acquisition;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.utils.client.gTTS4j;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;
import com.renlalio.picturereading.widget.dialog.ShareDialog;

import java.io.File;
import java.util.List;

public class WordDateilsActivity extends BaseActivity {
    @BindView(R.id.wd_layout)
    LinearLayout wd_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.wd_img)
    ImageView wd_img;
    @BindView(R.id.wd_content)
    EditText wd_content;
    /**
     * Set from the "wordModel" extra; initData and all the buttons expect it to be present.
     */
    private WordModel wordModel;
    /**
     * Optional; when present, its gsl_type is used as the text type instead of the record's own
     * type.
     */
    private TextTranslationModel ttModel;
    /**
     * A single player reused for every playback and released only in releaseMemory.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    /**
     * Holds whichever progress dialog was shown last, shared by OCR and speech and dismissed on
     * their success and failure paths.
     */
    private CustomProgressDialog dialog;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_worddateils);
    }


    @OnClick({R.id.title_return, R.id.wd_share, R.id.wd_horn, R.id.wd_copy})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.wd_share:
                    String type = "";
                    // The language type comes from the translation model when one was passed,
                    // otherwise from the record.
                    if (ttModel == null) {
                        type = wordModel.getType();
                    } else {
                        type = ttModel.getGsl_type();
                    }
                    ShareDialog.Builder builder = new ShareDialog.Builder(this);
                    builder.create().show();
                    builder.setIma(true);
                    builder.setImgPath(wordModel.getImg_path());
                    builder.setText(wd_content.getText().toString());
                    builder.setText_type(type);
                    break;
                case R.id.wd_horn:
                    dialog = new CustomProgressDialog(this, "", true);
                    dialog.show();
                    // Synthesis and prepare block, so they run off the main thread; the text and
                    // type are read when the thread runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String type = "";
                            if (ttModel == null) {
                                type = wordModel.getType();
                            } else {
                                type = ttModel.getGsl_type();
                            }
                            yuyin(wd_content.getText().toString(), type);
                        }
                    }).start();
                    break;
                case R.id.wd_copy:
                    ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboardManager.setText(wd_content.getText().toString());
                    MyToast.makeText("复制成功，可以发给朋友们了！");
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initView() {
        try {
            int statusHeight = Utils.getStatusBarHeight(this);
            int navigationHeight = Utils.getNavigationBarHeight(this);

            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) wd_layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, navigationHeight);
            wd_layout.setLayoutParams(layoutParams);
            wd_layout.setPadding(0, statusHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("读取结果");

            wordModel = (WordModel) getIntent().getSerializableExtra("wordModel");
            ttModel = (TextTranslationModel) getIntent().getSerializableExtra("ttModel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            Glide.with(this).load(wordModel.getImg_path()).error(R.mipmap.icon_error).
                    placeholder(R.mipmap.icon_error).into(wd_img);
            // Empty or null content means the picture has not been recognized yet, so OCR runs;
            // stored content is shown as is.
            if (TextUtils.isEmpty(wordModel.getContent())) {
                dialog = new CustomProgressDialog(this, "", true);
                dialog.show();
                baiduImg();
            } else {
                wd_content.setText(wordModel.getContent());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Stops and frees the player; after release it cannot be reused.
     */
    @Override
    public void releaseMemory() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    /**
     * 百度OCR识别
     */
    private void baiduImg() {
        GeneralBasicParams param = new GeneralBasicParams();
        // Asks the service to detect text orientation; the language comes from the translation
        // model's baidu_img value.
        param.setDetectDirection(true);
        param.setImageFile(new File(wordModel.getImg_path()));
        param.setLanguageType(ttModel.getBaidu_img());
        // 调用通用文字识别服务
        OCR.getInstance(this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                try {
                    dialog.dismiss();
                    // Each recognized line is followed by a newline, so the lines "ab" and "cd"
                    // give "ab\ncd\n".
                    StringBuilder sb = new StringBuilder();
                    for (WordSimple wordSimple : result.getWordList()) {
                        sb.append(wordSimple.getWords()).append("\n");
                    }
                    wordModel.setContent(sb.toString());
                    // This timestamp string becomes the key HistoryRecordActivity selects and
                    // deletes by.
                    wordModel.setDate(System.currentTimeMillis() + "");
                    List<WordModel> wordModelList = ConfigurationVariable.getWordModelList();
                    // Index 0 puts the newest record first in the history list.
                    wordModelList.add(0, wordModel);
                    ConfigurationVariable.setWordModelList(wordModelList);
                    wd_content.setText(wordModel.getContent());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OCRError error) {
                // Nothing is added to the word list on failure; the user only sees a toast.
                Log.i("BUG", error.getMessage());
                MyToast.makeText("失败");
                dialog.dismiss();
            }
        });
    }

    private void getPlay(String filepath) {
        try {
            // reset returns the player to its idle state so that setDataSource works on the second
            // and later taps.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filepath);
            // prepare blocks until the file is ready, and the dialog closes only then, just before
            // playback starts.
            mediaPlayer.prepare();
            dialog.dismiss();
            mediaPlayer.start();
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            MyToast.makeText("该功能正在维护中，请稍后！");
        }
    }

    private void yuyin(String text, String type) {
        try {
            gTTS4j gTTS4j = new gTTS4j();
            // exec returns the path of the synthesized audio, which getPlay plays. A failure here
            // closes the dialog without a message, while a playback failure in getPlay also shows
            // a toast.
            gTTS4j.init(text, type, true, false);
            String filePath = gTTS4j.exec();
            getPlay(filePath);
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }
    }
}
