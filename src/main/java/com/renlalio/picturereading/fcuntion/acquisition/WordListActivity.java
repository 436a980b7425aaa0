/*
 * Recognizes the text in a list of images passed through the intent, one image at a time, and
 * shows each result as a row in a WordListAdapter. initView reads the image paths and a
 * TextTranslationModel from the intent. initData opens a progress dialog, binds the adapter and
 * starts recognition on the first path. Each successful OCR callback appends a WordModel and then
 * recognizes the next path, so the requests run strictly in sequence. After the last path the
 * batch is prepended to the list kept in ConfigurationVariable and the dialog closes. An error
 * stops the chain with a toast.
 */
package com.renlalio.picturereading.fcuntion.acquisition;

import android.os.Bundle;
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
import com.renlalio.picturereading.fcuntion.adpter.WordListAdapter;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class WordListActivity extends BaseActivity {

    @BindView(R.id.wl_layout)
    LinearLayout wl_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.wl_list)
    ListView wl_list;

    private CustomProgressDialog dialog;
    private WordListAdapter adapter;
    /**
     * Image paths from the intent, in recognition order; its size decides when the recognition
     * chain ends.
     */
    private ArrayList<String> path_wordlist;
    /**
     * Supplies the OCR language type and the type stored on each WordModel; it must be set before
     * baiduImg runs.
     */
    private TextTranslationModel ttModel;
    /**
     * Results in path order, and the adapter shows this same list. Its size is also the index of
     * the next path to recognize.
     */
    private List<WordModel> wordModelList = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_wordlist);
    }

    @Override
    protected void initView() {
        try {
            // The bottom margin equals the navigation bar height and the top padding equals the
            // status bar height, which keeps the content clear of both bars.
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) wl_layout.getLayoutParams();
            lp.setMargins(0, 0, 0, navigationBarHeight);
            wl_layout.setLayoutParams(lp);
            wl_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());
            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("图片取字");
            // initData reads index 0 of this list, so at least one path is required.
            path_wordlist = getIntent().getStringArrayListExtra("path_wordlist");
            ttModel = (TextTranslationModel) getIntent().getSerializableExtra("ttModel");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            // Stays open across the whole chain and is dismissed only on the last result, on an
            // error or on an exception in the callback.
            dialog = new CustomProgressDialog(this, "", true);
            dialog.show();
            adapter = new WordListAdapter(this);
            wl_list.setAdapter(adapter);
            // Starts the chain; each later call is made from inside the previous result callback.
            baiduImg(path_wordlist.get(0));
            wl_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    Bundle bundle = new Bundle();
                    // Position i maps straight into wordModelList because the adapter displays
                    // that list in the same order.
                    bundle.putSerializable("wordModel", wordModelList.get(i));
                    openActivity(WordDateilsActivity.class, bundle);
                    if (adapter != null) {
                        // Stops and releases any audio this screen's adapter is playing before the
                        // details screen takes over.
                        adapter.setStop();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recognizes one image and, from the callback, either recurses for the next path or finishes
     * the batch.
     */
    private void baiduImg(final String path) {
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(path));
        param.setLanguageType(ttModel.getBaidu_img());
        OCR.getInstance(this).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                try {
                    StringBuilder sb = new StringBuilder();
                    // Each recognized line is followed by a newline, so lines "A" and "B" give
                    // "A\nB\n".
                    for (WordSimple wordSimple : result.getWordList()) {
                        sb.append(wordSimple.getWords());
                        sb.append("\n");
                    }
                    WordModel wordModel = new WordModel();
                    wordModel.setImg_path(path);
                    wordModel.setType(ttModel.getGsl_type());
                    wordModel.setContent(sb.toString());
                    // The millisecond timestamp is stored as a string; WordListAdapter parses it
                    // for display and uses it as the selection key.
                    wordModel.setDate(System.currentTimeMillis() + "");
                    wordModelList.add(wordModel);
                    adapter.setList(wordModelList);
                    // With 3 paths: after the first result the size is 1, so path 1 is recognized
                    // next; after the third result the size is 3 and the batch is saved.
                    if (wordModelList.size() < path_wordlist.size()) {
                        baiduImg(path_wordlist.get(wordModelList.size()));
                    } else {
                        List<WordModel> list = ConfigurationVariable.getWordModelList();
                        // Inserting at index 0 puts the new batch ahead of the stored entries
                        // while keeping path order within the batch.
                        list.addAll(0, wordModelList);
                        ConfigurationVariable.setWordModelList(list);
                        dialog.dismiss();
                    }
                } catch (Exception e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(OCRError error) {
                // Rows recognized before the failure stay on screen but are not added to
                // ConfigurationVariable.
                Log.i("BUG", error.getMessage());
                MyToast.makeText("识别失败");
                dialog.dismiss();
            }
        });
    }

    @OnClick({R.id.title_return})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.title_return:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the adapter's player so playback does not outlive the screen.
     */
    @Override
    public void releaseMemory() {
        if (adapter != null) {
            adapter.setStop();
        }
    }
}
