/*
 * Shows a centered input dialog through its nested Builder. The caller sets a positive-button
 * listener, calls create(), shows the dialog and reads the typed value through getInputText. The
 * OK button only forwards to that listener with BUTTON_POSITIVE and leaves dismissing to it, while
 * Cancel dismisses directly.
 */
package com.renlalio.picturereading.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.renlalio.picturereading.R;
import com.renlalio.picturereading.utils.Utils;

/**
 * 数字输入框
 */
public class NumberInputBoxDialog extends Dialog {

	private Context context;
	public NumberInputBoxDialog(Context context) {
		super(context,R.style.Postdialog);
		this.context = context;
	}

	/**
	 * The EditText is only looked up inside create(), so getInputText must not
	 * be called before create().
	 */
	public static class Builder {
		private Context context;
		/**
		 * Reassigned on every create(), so getInputText reads the field of the dialog created most
		 * recently.
		 */
		private EditText dialog_incentivefund;
		private OnClickListener positiveButtonClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public String getInputText() {
			return dialog_incentivefund.getText().toString();
		}

		public Builder setPositiveButton(OnClickListener listener) {
			this.positiveButtonClickListener = listener;
			return this;
		}

		/**
		 * 创建自定义对话框
		 */
		@SuppressLint("InflateParams")
		public NumberInputBoxDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// 设置自定义对话框的样式
			final NumberInputBoxDialog dialog = new NumberInputBoxDialog(context);
			// Outside taps are ignored, so the dialog closes through Cancel, the positive listener
			// or the back key.
			dialog.setCanceledOnTouchOutside(false);
			View layout = inflater.inflate(R.layout.dialog_numberinputbox, null);
			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,  ViewGroup.LayoutParams.WRAP_CONTENT));

			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
			// Leaves 60 pixels of total margin, so a 1080-pixel-wide screen gives a 1020-pixel
			// dialog.
			lp.width = Utils.getScreenWidth()-60; // 宽度
			lp.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
			lp.gravity = Gravity.CENTER;
			dialogWindow.setAttributes(lp);
			final Button dialog_ok = layout
					.findViewById(R.id.dialog_confirm);
			final Button dialog_cancle = layout
					.findViewById(R.id.dialog_cancel);
			dialog_incentivefund = layout.findViewById(R.id.dialog_incentivefund);
			dialog_ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// setPositiveButton must have been called before OK is tapped. The listener
					// receives the dialog so that it can dismiss it.
					positiveButtonClickListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);

				}
			});
			dialog_cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.setContentView(layout);
			return dialog;
		}

	}
}
