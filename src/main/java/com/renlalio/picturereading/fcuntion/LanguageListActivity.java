/*
 * Lets the user pick the language for one side of a translation. The caller passes a serialized
 * TextTranslationModel under "ttModel" and a flag "isSl", and the list marks the current choice. A
 * tap writes the chosen name and its per-service codes into the model, then returns the model with
 * result code 101. The back button finishes without setting a result. The names list and the three
 * code arrays are parallel, so one position indexes all of them.
 */
package com.renlalio.picturereading.fcuntion;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.fcuntion.adpter.LanguageListAdapter;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;

import java.util.Arrays;
import java.util.List;

/**
 * 语言选择：isSl 为 true 时选择源语言，否则选择目标语言
 */
public class LanguageListActivity extends BaseActivity {
    @BindView(R.id.language_layout)
    LinearLayout language_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.language_list)
    ListView language_list;

    // 语言名称及各平台代码：谷歌翻译、百度翻译、百度文字识别
    private List<String> names = Arrays.asList("中文", "英文");
    /**
     * These arrays must keep the same length and order as names. A tap at position 1 reads index 1
     * from each one, giving "英文", "en", "en" and "ENG".
     */
    private String[] gTypes = {"zh", "en"};
    private String[] bTypes = {"zh", "en"};
    private String[] imgTypes = {"CHN", "ENG"};

    private TextTranslationModel ttModel;
    private boolean isSl;

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_languagelist);
    }

    @Override
    protected void initView() {
        try {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // The bottom margin equals the navigation bar height and the top padding equals the
            // status bar height, which keeps content clear of both bars. If the parent is not a
            // RelativeLayout, the cast throws and the catch skips the title setup.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) language_layout.getLayoutParams();
            params.setMargins(0, 0, 0, navigationBarHeight);
            language_layout.setLayoutParams(params);
            language_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("选择语言");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            // If the "ttModel" extra is missing, the next line throws and the catch leaves the
            // list with no adapter.
            ttModel = (TextTranslationModel) getIntent().getSerializableExtra("ttModel");
            // The source side is assumed when the extra is absent.
            isSl = getIntent().getBooleanExtra("isSl", true);
            // The adapter receives the display name stored for the chosen side, the same kind of
            // value that names holds.
            String selected = isSl ? ttModel.getSl_type() : ttModel.getTl_type();
            language_list.setAdapter(new LanguageListAdapter(this, selected, names));
            language_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    if (isSl) {
                        ttModel.setSl_type(names.get(pos));
                        ttModel.setGsl_type(gTypes[pos]);
                        ttModel.setBsl_type(bTypes[pos]);
                        // Only the source side records an OCR language code; the target side has
                        // none to set.
                        ttModel.setBaidu_img(imgTypes[pos]);
                    } else {
                        ttModel.setTl_type(names.get(pos));
                        ttModel.setGtl_type(gTypes[pos]);
                        ttModel.setBtl_type(bTypes[pos]);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("ttModel", ttModel);
                    // The updated model goes back under the same "ttModel" key it arrived with,
                    // paired with the 101 result code that callers check.
                    setResult(101, intent);
                    finish();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {

    }

    @OnClick({R.id.title_return})
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                case R.id.title_return:
                    finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
