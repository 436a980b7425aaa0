/*
 * Builds a themed dialog from the dialog_custom layout, with a title, a message, a negative button
 * and a positive button. Callers chain the Builder setters and then call create. create inflates
 * the layout, fills in the texts and wires each button's click to the listener set for that
 * button. Each listener receives the dialog and the matching DialogInterface.BUTTON_ constant.
 * create does not show the dialog, so the caller must call show on it.
 */
package com.renlalio.picturereading.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.renlalio.picturereading.R;

/**
 * 提示对话框：标题、内容和两个按钮，每个按钮显示自己的文字并回调自己的监听
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Every field starts as null, and a value never set reaches setText or the click check as
     * null.
     */
    public static class Builder {
        private Context context;
        private String title;
        private String message;
        private String positiveButtonText;
        private String negativeButtonText;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * A second call replaces both the text and the listener. A null listener leaves the button
         * clickable, but a click then does nothing.
         */
        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        /**
         * 创建自定义对话框
         */
        @SuppressLint("InflateParams")
        public CustomDialog create() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // 设置自定义对话框的样式
            final CustomDialog dialog = new CustomDialog(context, R.style.dialog);
            // The layout is inflated with no parent, so it stays detached until setContentView
            // attaches it to the dialog. The SuppressLint above covers this.
            View layout = inflater.inflate(R.layout.dialog_custom, null);
            ((TextView) layout.findViewById(R.id.custom_dialog_title)).setText(title);
            ((TextView) layout.findViewById(R.id.custom_dialog_message)).setText(message);
            Button negativeButton = layout.findViewById(R.id.custom_dialog_negative);
            Button positiveButton = layout.findViewById(R.id.custom_dialog_positive);
            negativeButton.setText(negativeButtonText);
            positiveButton.setText(positiveButtonText);
            // The listener fields are read when a click happens, not here. A setter called on this
            // Builder after create therefore still changes what a click does, while the texts are
            // fixed at this point.
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A click never dismisses the dialog by itself; the listener has to do that if
                    // it should close.
                    if (negativeButtonClickListener != null) {
                        negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    }
                }
            });
            positiveButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (positiveButtonClickListener != null) {
                        positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                    }
                }
            });
            // The theme is applied when the dialog is constructed, and the layout becomes its
            // content here, before the dialog is returned.
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
