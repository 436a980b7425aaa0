/*
 * Builds a share dialog where a radio group chooses text, picture or audio, and platform buttons
 * send that content through ACTION_SEND to a chosen app. The caller sets text, text type and image
 * path on the Builder and calls create(); setIma must come after create() because it hides views
 * found there. Text and picture go straight to share. Audio first goes through yuyin, which
 * synthesizes speech on a worker thread, stores the file path in audioPath and then calls share
 * from that thread.
 */
package com.renlalio.picturereading.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.utils.FileUtil;
import com.renlalio.picturereading.utils.Utils;
import com.renlalio.picturereading.utils.client.gTTS4j;
import com.renlalio.picturereading.widget.MyToast;

import java.io.File;

/**
 * 分享对话框
 *
 */
public class ShareDialog extends Dialog {

    public ShareDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * One instance is the click listener for all platform buttons, and onClick routes by view id.
     */
    public static class Builder implements View.OnClickListener {
        private Context context;
        private TextView dialog_share_close;
        private TextView dialog_share_wx;
        private TextView dialog_share_pyq;
        private TextView dialog_share_qq;
        private TextView dialog_share_kong;
        private TextView dialog_share_sinal;
        private RadioGroup dialog_share_rg;
        private RadioButton dialog_share_img;
        private View dialog_share_view;
        /**
         * Shown during speech synthesis; share dismisses it after starting the chooser or when an
         * exception occurs.
         */
        private CustomProgressDialog cpDialog;
        private ShareDialog dialog;

        /**
         * Holds one of the three radio labels. share and onClick compare against these exact
         * strings, so a new option needs matching checks in both.
         */
        private String selected = "文字";
        private String text = "";
        private String text_type = "";
        private String imgPath = "";
        /**
         * Set only by yuyin from the synthesis result, and read by share in the audio branch.
         */
        private String audioPath = "";

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Passing true changes nothing. Passing false hides the picture option and
         * dialog_share_view, and needs create() to have run first.
         */
        public void setIma(boolean b) {
            if (!b) {
                dialog_share_img.setVisibility(View.GONE);
                dialog_share_view.setVisibility(View.GONE);
            }
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText_type(String text_type) {
            this.text_type = text_type;
        }

        public void setImgPath(String imgPath) {
            this.imgPath = imgPath;
        }

        /**
         * 创建自定义对话框
         */
        @SuppressLint("InflateParams")
        public ShareDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 设置自定义对话框的样式
            dialog = new ShareDialog(context, R.style.Postdialog);

            View layout = inflater.inflate(R.layout.layout_dialog_share, null);

            // A failed lookup or listener setup is only printed; the dialog is still returned with
            // the inflated layout.
            try {
                // Created with loading on, so it plays the frame animation while speech is
                // synthesized.
                cpDialog = new CustomProgressDialog(context, "", true);
                dialog_share_view = layout.findViewById(R.id.dialog_share_view);
                dialog_share_img = layout.findViewById(R.id.dialog_share_img);
                dialog_share_rg = layout.findViewById(R.id.dialog_share_rg);
                dialog_share_close = layout.findViewById(R.id.dialog_share_close);
                dialog_share_wx = layout.findViewById(R.id.dialog_share_wx);
                dialog_share_pyq = layout.findViewById(R.id.dialog_share_pyq);
                dialog_share_qq = layout.findViewById(R.id.dialog_share_qq);
                dialog_share_kong = layout.findViewById(R.id.dialog_share_kong);
                dialog_share_sinal = layout.findViewById(R.id.dialog_share_sinal);
                dialog_share_img.setOnClickListener(this);
                dialog_share_wx.setOnClickListener(this);
                dialog_share_pyq.setOnClickListener(this);
                dialog_share_qq.setOnClickListener(this);
                dialog_share_kong.setOnClickListener(this);
                dialog_share_sinal.setOnClickListener(this);
                dialog_share_rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        if (i == R.id.dialog_share_img) {
                            selected = "图片";
                        } else if (i == R.id.dialog_share_text) {
                            selected = "文字";
                        } else {
                            selected = "音频";
                        }
                    }
                });

                dialog_share_close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Closes the dialog stored in the builder, which is the one created most
                        // recently.
                        Builder.this.dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }

            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            // This replaces the content added above and sizes the layout to the full screen width.
            ViewGroup.LayoutParams l = new ViewGroup.LayoutParams(Utils.getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
            dialog.setContentView(layout, l);
            return dialog;
        }

        @Override
        public void onClick(View view) {
            try {
                // Every platform button follows the same rule: audio goes through yuyin with the
                // platform label, and anything else goes straight to share. Exceptions are printed
                // and the click is dropped.
                switch (view.getId()) {
                    case R.id.dialog_share_wx:
                        if (selected.equals("音频"))
                            yuyin(text, text_type, "微信");
                        else
                            share("微信");
                        break;
                    case R.id.dialog_share_pyq:
                        if (selected.equals("音频"))
                            yuyin(text, text_type, "朋友圈");
                        else
                            share("朋友圈");
                        break;
                    case R.id.dialog_share_qq:
                        if (selected.equals("音频"))
                            yuyin(text, text_type, "QQ");
                        else
                            share("QQ");
                        break;
                    case R.id.dialog_share_kong:
                        if (selected.equals("音频"))
                            yuyin(text, text_type, "QQ空间");
                        else
                            share("QQ空间");
                        break;
                    case R.id.dialog_share_sinal:
                        if (selected.equals("音频"))
                            yuyin(text, text_type, "新浪微博");
                        else
                            share("新浪微博");
                        break;

                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        private void share(String platform) {
            // Empty text is rejected only in text mode; picture and audio modes proceed even
            // without text.
            if (selected.equals("文字")&&TextUtils.isEmpty(text)){
                MyToast.makeText("请输入分享的文字内容！");
                return;
            }

            try {
                Intent i = new Intent(Intent.ACTION_SEND);

                // Each platform label maps to one target package. If that app is missing, a toast
                // is shown and nothing is sent. Both WeChat labels use the same package,
                // and any unmatched label falls to the last package.
                if (platform.equals("QQ")) {
                    if (!Utils.isAppInstall(context,"com.tencent.mobileqq")){
                        MyToast.makeText("您还没有安装QQ！");
                        return;
                    }
                    i.setPackage("com.tencent.mobileqq");

                } else if (platform.equals("QQ空间")) {
                    if (!Utils.isAppInstall(context,"com.qzone")){
                        MyToast.makeText("您还没有安装QQ空间！");
                        return;
                    }
                    i.setPackage("com.qzone");
                } else if (platform.equals("微信")||platform.equals("朋友圈")) {
                    if (!Utils.isAppInstall(context,"com.tencent.mm")){
                        MyToast.makeText("您还没有安装微信！");
                        return;
                    }
                    i.setPackage("com.tencent.mm");
                } else {
                    if (!Utils.isAppInstall(context,"com.sina.weibo")){
                        MyToast.makeText("您还没有安装新浪微博！");
                        return;
                    }
                    i.setPackage("com.sina.weibo");
                }

                // The three mode checks are separate ifs, but selected holds a single label, so
                // only one of them runs.
                if (selected.equals("文字")) {
                    i.setType("text/plain");

                    // The sent text is the fixed heading, a newline, then the user's text.
                    i.putExtra(Intent.EXTRA_TEXT, "拍图读字的分享：\n" + text);
                }
                if (selected.equals("图片")) {
                    i.setType("*/*");
                    // insertImage copies the file at imgPath into the media store and returns a
                    // content URI string, which is parsed into the stream extra.
                    i.putExtra(Intent.EXTRA_STREAM,
                            Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                                    imgPath,
                                    FileUtil.getFileName(imgPath),
                                    "你对图片的描述")));
                }
                if (selected.equals("音频")) {
                    Uri audioUri;
                    // From API 23 the audio file is shared through a content URI from
                    // FileProvider, whose authority must match a provider the app declares. Older
                    // versions pass a plain file URI.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        audioUri = FileProvider.getUriForFile(context, "com.renlalio.picturereading.fileProvider", new File(audioPath));
                    } else {
                        audioUri = Uri.fromFile(new File(audioPath));//传递路径
                    }
                    i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    i.putExtra(Intent.EXTRA_STREAM, audioUri);
                    i.setType("*/*");

                }
                // Because the package was set above, the chooser lists only that package's
                // activities that accept this intent.
                context.startActivity(Intent.createChooser(i,"拍图读字的分享"));
                // Both dialogs close only once the chooser has been started; the early returns
                // above leave them as they are.
                cpDialog.dismiss();
                dialog.dismiss();
            } catch (Exception e) {
                // On failure only the progress dialog is dismissed, so the share dialog stays open
                // for another try.
                e.printStackTrace();
                cpDialog.dismiss();
            }
        }

        /**
         * Shows progress and runs synthesis off the main thread. audioPath is assigned from exec()
         * before share reads it in the audio branch. The progress dialog closes once synthesis ends,
         * before share can stop at a missing app. If synthesis fails, only the progress dialog is dismissed.
         */
        private void yuyin(final String text, final String type, final String platform) {
            cpDialog.show();
            new Thread(new Runnable() {
                public void run() {
                    gTTS4j g = new gTTS4j();
                    try {
                        g.init(text, type, true, false);
                        audioPath = g.exec();
                        cpDialog.dismiss();
                        // Runs on the worker thread; MyToast posts any toast that share shows to
                        // the main thread.
                        share(platform);
                    } catch (final Exception e) {
                        e.printStackTrace();
                        cpDialog.dismiss();
                    }
                }
            }).start();
        }
    }
}
