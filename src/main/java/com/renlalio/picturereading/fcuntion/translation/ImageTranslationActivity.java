/*
 * Runs text recognition on each image path passed in by intent, translates the recognized text,
 * and fills a per-image result model that the list adapter displays. initView builds one
 * TextTranslationModel per path, copying the language settings from ttModel, and initData starts
 * the chain at index 0 behind a progress dialog. baiduImg recognizes one image and hands its text
 * to TranslateUtil. If that returns empty text, baiduText calls the remote translation API
 * instead, and either path then calls baiduImg for the next index or dismisses the dialog after
 * the last one. Choosing a new target language restarts the chain from index 0, and tapping a row
 * opens the detail screen for that image.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.fcuntion.LanguageListActivity;
import com.renlalio.picturereading.fcuntion.adpter.ImageTranslationAdapter;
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

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 图片翻译
 */
public class ImageTranslationActivity extends BaseActivity {

    @BindView(R.id.it_layout)
    LinearLayout it_layout;
    @BindView(R.id.it_list)
    ListView it_list;
    @BindView(R.id.it_tltype)
    TextView it_tltype;
    @BindView(R.id.it_sltype)
    TextView it_sltype;
    /**
     * Language settings received by intent; its texts are overwritten on each row tap before it is
     * passed on to the detail screen.
     */
    private TextTranslationModel ttModel;
    /**
     * Index-aligned with path_wordlist: entry i holds the recognized and translated text of image
     * i.
     */
    private List<TextTranslationModel> ttmList = new ArrayList<>();
    private ImageTranslationAdapter adapter;
    private CustomProgressDialog dialog;
    private List<String> path_wordlist;
    /**
     * Holds only the most recent fallback request, so releaseMemory can dispose at most that one.
     */
    private Disposable baiduDisposable;

    @Override
    public void releaseMemory() {
        if (baiduDisposable != null) {
            baiduDisposable.dispose();
        }
    }

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_imagetranslation);
    }

    @Override
    protected void initView() {
        try {
            //        设置布局
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // The cast assumes it_layout sits in a RelativeLayout; the bottom margin keeps content
            // above the navigation bar and the top padding moves it below the status bar.
            RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) it_layout.getLayoutParams();
            llp.setMargins(0, 0, 0, navigationBarHeight);
            it_layout.setLayoutParams(llp);
            it_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());
            ttModel = (TextTranslationModel) getIntent().getSerializableExtra("ttModel");
            path_wordlist = getIntent().getStringArrayListExtra("path_wordlist");
            // ttmList is sized from path_wordlist here so later lookups by position line up; a
            // null path list or model throws, is caught and logged, and leaves ttmList empty.
            for (int i = 0; i < path_wordlist.size(); i++) {
                TextTranslationModel ttModel_temp = new TextTranslationModel();
                ttModel_temp.setSl_type(ttModel.getSl_type());
                ttModel_temp.setTl_type(ttModel.getTl_type());
                ttModel_temp.setBsl_type(ttModel.getBsl_type());
                ttModel_temp.setGsl_type(ttModel.getGsl_type());
                ttModel_temp.setBtl_type(ttModel.getBtl_type());
                ttModel_temp.setGtl_type(ttModel.getGtl_type());
                ttmList.add(ttModel_temp);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            it_tltype.setText(ttModel.getTl_type());
            it_sltype.setText(ttModel.getSl_type());
            adapter = new ImageTranslationAdapter(this, path_wordlist);
            it_list.setAdapter(adapter);
            dialog = new CustomProgressDialog(this, "", true);
            dialog.show();
            // Only index 0 is started here; each later index is started from the previous one's
            // completion callback, so one image is processed at a time.
            baiduImg(0);
            it_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                // Copies row i's texts into the shared model so the detail screen receives that
                // image's result along with the current language settings.
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    //开始出入结果页面
                    ttModel.setSl_text(ttmList.get(i).getSl_text());
                    ttModel.setTl_text(ttmList.get(i).getTl_text());
                    Bundle bundle = new Bundle();
                    bundle.putString("img_path", path_wordlist.get(i));
                    bundle.putSerializable("ttModel", ttModel);
                    openActivity(PhotoTranslationActivity.class, bundle);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void baiduImg(final int position) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        // position stays within path_wordlist because callers start at 0 and advance only while
        // position is below the last index.
        param.setImageFile(new File(path_wordlist.get(position)));
        param.setLanguageType(ttModel.getBaidu_img());
        OCR.getInstance(this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                try {
                    // Each recognized line gets a trailing newline, e.g. lines "A" and "B" give
                    // "A\nB\n"; an image with no words yields an empty string.
                    StringBuilder sb = new StringBuilder();
                    for (WordSimple wordSimple : result.getWordList()) {
                        sb.append(wordSimple.getWords());
                        sb.append("\n");
                    }
                    ttmList.get(position).setSl_text(sb.toString());
                    String bsl_text = sb.toString();
                    TranslateUtil translateUtil = new TranslateUtil();
                    // Translates with the Gsl/Gtl pair of language codes; the fallback in
                    // baiduText uses the separate Bsl/Btl pair.
                    translateUtil.translate(ImageTranslationActivity.this, ttModel.getGsl_type(), ttModel.getGtl_type(), bsl_text, new TranslateUtil.TranslateCallback() {

                        @Override
                        public void onTranslateDone(String text) {
                            // An empty result falls back to baiduText with the same text and
                            // position, and that method continues the chain itself.
                            if (TextUtils.isEmpty(text)) {
                                baiduText(bsl_text, position);
                            } else {
                                // Starts the next image before storing this one's translation; at
                                // the last index, e.g. position 2 of 3 entries, the dialog closes
                                // instead.
                                if (position == ttmList.size() - 1) {
                                    dialog.dismiss();
                                } else {
                                    baiduImg(position + 1);
                                }
                                ttmList.get(position).setTl_text(text);
                                adapter.setList(ttmList);
                            }
                        }
                    });

                } catch (Exception e) {
                    // An exception ends the chain here: the dialog closes and later images are not
                    // processed.
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OCRError error) {
                // An OCR failure also ends the chain at this image, leaving later entries without
                // text.
                Log.i("BUG", error.getMessage());
                MyToast.makeText("失败");
                dialog.dismiss();
            }
        });
    }

    private void baiduText(String query, final int position) {
        try {
            String bsl_type = ttModel.getBsl_type();
            String btl_type = ttModel.getBtl_type();
            String appid = "YOUR_APP_ID";
            String appKey = "YOUR_APP_KEY";
            // The salt is the current time in milliseconds; the sign is the lowercase MD5 of
            // appid, query, salt and key joined in exactly that order.
            String salt = System.currentTimeMillis() + "";
            String sign = MD5EncryptUtils.MD5Encode(appid + query + salt + appKey, "UTF-8").toLowerCase();
            // The request runs on the io scheduler and results arrive on the main thread, so the
            // callbacks may touch the adapter and dialog.
            baiduDisposable = NetUtils.createService(ApiService.class, "http://api.fanyi.baidu.com/")
                    .GetBaideText(query, bsl_type, btl_type, appid, salt, sign)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(new DisposableObserver<ResponseBody>() {
                        @Override
                        public void onNext(ResponseBody responseBody) {
                            try {
                                String string = responseBody.string();
                                JSONObject jsonObject = new JSONObject(string);
                                // Expects a trans_result array of objects with a dst field; each
                                // dst is prefixed with a newline, e.g. "x" and "y" give "\nx\ny",
                                // and substring(1) then drops the first newline to give "x\ny".
                                JSONArray jsonArray = jsonObject.getJSONArray("trans_result");
                                String text = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jo = jsonArray.getJSONObject(i);
                                    String dst = jo.getString("dst");
                                    text += "\n" + dst;
                                }
                                // With an empty array the text is still "", so substring(1) throws
                                // and the catch shows the data error toast.
                                text = text.substring(1);
                                // Same advance rule as in baiduImg: the next image starts, or the
                                // dialog closes after the last index.
                                if (position == ttmList.size() - 1) {
                                    dialog.dismiss();
                                } else {
                                    baiduImg(position + 1);
                                }
                                ttmList.get(position).setTl_text(text);
                                adapter.setList(ttmList);
                            } catch (Exception e) {
                                e.printStackTrace();
                                MyToast.makeText("数据异常！");
                                dialog.dismiss();
                            }

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Any request failure closes the dialog and stops processing of the
                            // remaining images.
                            MyToast.makeText("网络连接超时！");
                            dialog.dismiss();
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

    @OnClick({R.id.it_return, R.id.it_tltype})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.it_return:
                    finish();
                    break;
                case R.id.it_tltype:
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ttModel", ttModel);
                    bundle.putBoolean("isSl", false);
                    openActivityResult(LanguageListActivity.class, bundle);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 101 with data is handled: the returned model replaces ttModel, both
        // labels update, and every image is recognized and translated again from index 0. ttmList
        // is not rebuilt, so its entries keep their old language fields and texts until
        // overwritten.
        if (data != null && resultCode == 101) {
            try {
                dialog = new CustomProgressDialog(this, "", true);
                dialog.show();
                ttModel = (TextTranslationModel) data.getSerializableExtra("ttModel");
                it_tltype.setText(ttModel.getTl_type());
                it_sltype.setText(ttModel.getSl_type());
                baiduImg(0);
            } catch (Exception e) {
                e.printStackTrace();
                dialog.dismiss();
            }
        }
    }
}
