/*
 * Lists saved recognition records and lets the user either open one or mark several for removal.
 * initData hands the list from ConfigurationVariable to a WordListAdapter. Row taps branch on the
 * adapter's select flag: in select mode they toggle the record's date string in selectId,
 * otherwise they open WordDateilsActivity with that record. The title's right-hand text switches
 * select mode and shows or hides the delete button. After confirmation, that button moves every
 * selected record from the word list to the front of the removed list and writes both lists back.
 * Records are identified only by their date string throughout.
 */
package com.renlalio.picturereading.fcuntion.acquisition;

import android.content.DialogInterface;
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
import com.renlalio.picturereading.fcuntion.adpter.WordListAdapter;
import com.renlalio.picturereading.model.WordModel;
import com.renlalio.picturereading.utils.ConfigurationVariable;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class HistoryRecordActivity extends BaseActivity {
    /**
     * Bound views are package-visible because HistoryRecordActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.hr_layout)
    LinearLayout hr_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.title_right_text)
    TextView title_right_text;
    @BindView(R.id.hr_list)
    ListView hr_list;
    @BindView(R.id.hr_del)
    TextView hr_del;

    private WordListAdapter adapter;
    /**
     * The adapter shows this same list object, so a row position indexes it directly, and deletion
     * edits it in place before handing it back to the adapter.
     */
    private List<WordModel> wordModelList;
    /**
     * Holds the date strings of rows marked in select mode; two records sharing a date are marked
     * and removed together.
     */
    private List<String> selectId = new ArrayList<>();

    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_historyrecord);
    }

    @Override
    protected void initView() {
        try {
            int statusHeight = Utils.getStatusBarHeight(this);
            int navigationHeight = Utils.getNavigationBarHeight(this);

            // The cast assumes hr_layout sits in a RelativeLayout; any failure here lands in the
            // catch and skips the remaining title setup.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) hr_layout.getLayoutParams();
            // A bottom margin of the navigation bar height and a top padding of the status bar
            // height keep the list clear of both system bars.
            layoutParams.setMargins(0, 0, 0, navigationHeight);
            hr_layout.setLayoutParams(layoutParams);
            hr_layout.setPadding(0, statusHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());

            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("历史记录");

            title_right_text.setVisibility(View.VISIBLE);
            title_right_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_right_text.setText("管理");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initData() {
        try {
            adapter = new WordListAdapter(this);
            hr_list.setAdapter(adapter);
            wordModelList = ConfigurationVariable.getWordModelList();
            adapter.setList(wordModelList);

            hr_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                    // Toggle example: the first tap on a row dated "X" adds "X", a second tap
                    // removes it, and the adapter gets the updated selection each time.
                    if (adapter.isSelect()) {
                        if (selectId.contains(wordModelList.get(pos).getDate())) {
                            selectId.remove(wordModelList.get(pos).getDate());
                        } else {
                            selectId.add(wordModelList.get(pos).getDate());
                        }
                        adapter.setSelectId(selectId);
                    } else {
                        Bundle bundle = new Bundle();
                        // The key "wordModel" is the extra that WordDateilsActivity reads in its
                        // initView.
                        bundle.putSerializable("wordModel", wordModelList.get(pos));
                        openActivity(WordDateilsActivity.class, bundle);
                        if (adapter != null) {
                            // The same adapter call that releaseMemory makes, done here before
                            // leaving for the details screen.
                            adapter.setStop();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.title_return, R.id.title_right_text, R.id.hr_del})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.title_return:
                    finish();
                    break;
                case R.id.title_right_text:
                    if (adapter.isSelect()) {
                        adapter.setSelect(false);
                        hr_del.setVisibility(View.GONE);
                        title_right_text.setText("管理");
                    } else {
                        adapter.setSelect(true);
                        title_right_text.setText("完成");
                        hr_del.setVisibility(View.VISIBLE);
                    }
                    break;
                case R.id.hr_del:
                    // An empty selection only shows a hint toast and returns before any dialog is
                    // built.
                    if (selectId.size() < 1) {
                        MyToast.makeText("请选择要删除的历史记录！");
                        return;
                    }
                    CustomDialog.Builder builder = new CustomDialog.Builder(this);
                    builder.setTitle("提示");
                    builder.setMessage("是否删除选中的历史记录？");
                    builder.setNegativeButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();  //关闭dialog
                            List<WordModel> wordDellList = ConfigurationVariable.getWordDellList();
                            // Iterator.remove lets records be dropped while walking the list.
                            // Example: rows dated A, B, C with A and C selected leave [B] in the
                            // word list. Because each hit is inserted at index 0, the removed list
                            // then starts C, A, followed by its earlier entries.
                            Iterator<WordModel> it = wordModelList.iterator();
                            while (it.hasNext()){
                                WordModel wordModel = it.next();
                                if(selectId.contains(wordModel.getDate())){
                                    wordDellList.add(0, wordModel);
                                    it.remove();
                                }
                            }
                            ConfigurationVariable.setWordDellList(wordDellList);
                            ConfigurationVariable.setWordModelList(wordModelList);
                            // A fresh empty selection so that later deletes start from nothing;
                            // select mode itself stays on.
                            selectId=new ArrayList<>();
                            MyToast.makeText("删除成功！");
                            adapter.setList(wordModelList);
                        }
                    });

                    builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    builder.create().show();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseMemory() {
        if (adapter != null) {
            adapter.setStop();
        }
    }
}
