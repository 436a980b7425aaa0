/*
 * Shows a progress dialog with a tip text and, when loading is requested, a looping frame
 * animation drawn by RecycleSurfaceView. The constructor only stores the tip and the flag.
 * onCreate inflates the layout in initView and then fills it in initData, so both views exist
 * before they are used. Taps outside the dialog do not close it.
 */
package com.renlalio.picturereading.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renlalio.picturereading.R;

public class CustomProgressDialog extends ProgressDialog {
    private Context mContext;
    private TextView mloadingTv;
    private String mloadingTip;
    private RecycleSurfaceView dialog_rsv;
    /**
     * When false, initData never hands frames to the surface view, so its surfaceCreated finds no
     * resources and starts no animation thread.
     */
    private boolean isLoading = true;

    public CustomProgressDialog(Context context, String loadingTip, boolean isLoading) {
        super(context, R.style.dialog);
        mContext = context;
        this.isLoading = isLoading;
        mloadingTip = loadingTip;
        setCanceledOnTouchOutside(false);
        setCancelable(true);
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        mloadingTv.setText(mloadingTip);
        if (isLoading) {
            dialog_rsv.setmBitmapResourceIds(mBitmapResourceIds);//加载图片和播放动画
        }
    }

    public int[] mBitmapResourceIds = new int[]{
            R.drawable.loading1,
            R.drawable.loading2,
            R.drawable.loading3,
            R.drawable.loading4,
            R.drawable.loading5,
            R.drawable.loading6,
            R.drawable.loading7,
            R.drawable.loading8,
    };

    /**
     * Only valid once onCreate has run, because mloadingTv is assigned in initView.
     */
    public void setContent(String content) {
        mloadingTv.setText(content);
    }

    private void initView() {
        setContentView(R.layout.dialog_recycl);
        mloadingTv = findViewById(R.id.dialog_tv);
        dialog_rsv = findViewById(R.id.dialog_rsv);
        //设置SurfaceView的大小
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.loading1);
        // The cast assumes the surface view sits in a LinearLayout. The view is sized to the first
        // frame's pixel size, so a 120x120 frame gives a 120x120 view and frames drawn at 0,0 fill
        // it.
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) dialog_rsv.getLayoutParams(); //取控件当前的布局参数
        linearParams.height = bitmap.getHeight();                           // 高度设为图片的高度
        linearParams.width = bitmap.getWidth();                                // 宽度设为图片的宽度
        dialog_rsv.setLayoutParams(linearParams);                    //使设置好的布局参数应用到控件
        // This bitmap was decoded only for its size, so it is freed at once.
        bitmap.recycle();
    }


}
