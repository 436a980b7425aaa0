/*
 * Shows a finished translation, read from a TextTranslationModel passed in the intent under
 * "ttModel". It offers copying, speech playback of either side, and sharing. initView pads the
 * header below the status bar, lifts it above the navigation bar and reads the model. initData
 * then fills the two text views from that model and creates the progress dialog, so it depends on
 * initView having run first. A speak click shows the dialog and starts a thread that turns text
 * into audio through gTTS4j, then plays the result on one shared MediaPlayer. releaseMemory stops
 * and releases that player.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.content.ClipboardManager;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.base.BaseActivity;
import com.renlalio.picturereading.model.TextTranslationModel;
import com.renlalio.picturereading.utils.StatusBarUtils;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.utils.client.gTTS4j;
import com.renlalio.picturereading.widget.MyToast;
import com.renlalio.picturereading.widget.dialog.CustomProgressDialog;
import com.renlalio.picturereading.widget.dialog.ShareDialog;

public class TranslationResultActivity extends BaseActivity {
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.tr_layout)//填充状态栏
            LinearLayout tr_layout;
    /**
     * One player is reused for every playback; getPlay resets it each time so it can take a new
     * data source.
     */
    private MediaPlayer mediaPlayer = new MediaPlayer();
    @BindView(R.id.tr_sl)
    TextView tr_sl;
    @BindView(R.id.tr_tl)
    TextView tr_tl;
    /**
     * Null if the intent carries no "ttModel" extra; initData would then throw inside its try, and
     * that exception is only printed.
     */
    private TextTranslationModel ttModel;
    private CustomProgressDialog dialog;
    @Override
    protected void initContentView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_translationresult);
    }

    @Override
    protected void initView() {
        try {
            int statusBarHeight = Utils.getStatusBarHeight(this);
            int navigationBarHeight = Utils.getNavigationBarHeight(this);
            // The cast requires tr_layout's parent to be a RelativeLayout; a ClassCastException is
            // caught below and the header stays unadjusted.
            RelativeLayout.LayoutParams llps = (RelativeLayout.LayoutParams) tr_layout.getLayoutParams();
            // With a 63px status bar and a 126px navigation bar, the layout gets a 126px bottom
            // margin and 63px of top padding, keeping its content clear of both bars.
            llps.setMargins(0, 0, 0, navigationBarHeight);
            tr_layout.setLayoutParams(llps);
            tr_layout.setPadding(0, statusBarHeight, 0, 0);
            StatusBarUtils.setStatusBarLightMode(getWindow());
            title_text.setTextColor(getResources().getColor(R.color.colorText333));
            title_text.setText("翻译内容");
            ttModel = (TextTranslationModel) getIntent().getSerializableExtra("ttModel");
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    protected void initData() {
        try {
            tr_sl.setText(ttModel.getSl_text());
            tr_tl.setText(ttModel.getTl_text());
            // The dialog is created here, so the speak buttons depend on initData having completed
            // without an exception.
            dialog = new CustomProgressDialog(this, "", true);
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @OnClick({R.id.title_return,
            R.id.tr_copy,
            R.id.tr_horn,
            R.id.tr_paly,
            R.id.tr_share})
    public void onClick(View view) {
        try {
            switch (view.getId()) {
                case R.id.title_return:
                    TranslationResultActivity.this.finish();
                    break;
                case R.id.tr_copy:
                    // Copies the translated text, not the source text, to the clipboard.
                    ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); // 获取剪贴板管理器
                    clip.setText(tr_tl.getText().toString());
                    MyToast.makeText("复制成功，可以发给朋友们了！");
                    break;
                // The horn speaks the translated text with the target-language code; tr_paly below
                // speaks the source text with the source-language code.
                case R.id.tr_horn:
                    dialog.show();
                    // Synthesis and prepare run on a worker thread because both block; the dialog
                    // stays up until getPlay or yuyin dismisses it.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            yuyin(tr_tl.getText().toString(), ttModel.getGtl_type());
                        }
                    }).start();
                    break;
                case R.id.tr_paly:
                    dialog.show();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            yuyin(tr_sl.getText().toString(), ttModel.getGsl_type());
                        }
                    }).start();
                    break;
                case R.id.tr_share:
                    // The dialog is shown first and then given the translated text and its
                    // language code.
                    ShareDialog.Builder builder = new ShareDialog.Builder(this);
                    builder.create().show();
                    builder.setIma(false);
                    builder.setText(tr_tl.getText().toString());
                    builder.setText_type(ttModel.getGtl_type());
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Synchronized so that two quick speak requests cannot reset and prepare the shared player at
     * the same time. prepare blocks until the source is ready, and only then is the dialog
     * dismissed and playback started. Any failure dismisses the dialog and shows a maintenance
     * toast instead.
     */
    private synchronized void getPlay(String path) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(path);  //设置数据源
            mediaPlayer.prepare();
            dialog.dismiss();
            mediaPlayer.start();
        } catch (Exception e) {
            dialog.dismiss();
            e.printStackTrace();
            MyToast.makeText("该功能正在维护中，请稍后！");
        }
    }

    /**
     * Feeds the text and language code to gTTS4j, and passes whatever exec returns to getPlay as
     * the player's data source. If synthesis throws, the dialog is dismissed without playing
     * anything.
     */
    private void yuyin(String out_text, String textlang) {
        try {
            gTTS4j tts4j = new gTTS4j();
            tts4j.init(out_text, textlang, true, false);
            getPlay(tts4j.exec());
        } catch (Exception e) {
            e.printStackTrace();
            dialog.dismiss();
        }

    }

    @Override
    public void releaseMemory() {
        // Playback is stopped before release; after release the player cannot be used again, so
        // this belongs only at teardown.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }
}
