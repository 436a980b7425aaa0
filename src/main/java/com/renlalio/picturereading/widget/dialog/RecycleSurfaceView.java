/*
 * Plays a looping frame animation on a transparent surface drawn above the window. Resource ids
 * must be set before the surface is created. surfaceCreated then starts a thread whose loop runs
 * while mIsDraw holds: it decodes one frame, draws it at the top-left, posts it and sleeps for the
 * frame interval. surfaceDestroyed clears mIsDraw and waits one interval so the loop can see the
 * change and stop.
 */
package com.renlalio.picturereading.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class RecycleSurfaceView extends SurfaceView implements SurfaceHolder.Callback,
        Runnable{
    public int[] mBitmapResourceIds;      //定义播放图片动画的资源
    private String TAG = getClass().getSimpleName() ;
    private Thread mThread;                                                 //自定义线程
    // 动画播放速度控制
    private long mFrameSpaceTime = 20;
    /**
     * Volatile so the drawing thread sees a change made on the main thread.
     */
    private volatile boolean mIsDraw = true;                              //控制线程是否继续运行
    private Bitmap mBitmap;
    private final SurfaceHolder mHolder; 		//声明一个SurfaceHolder   SurfaceHolder是SurfaceView的控制接口
    private int mCurrentIndext = 0;

    public RecycleSurfaceView(Context context) {
        this(context, null);
    }

    public RecycleSurfaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecycleSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mHolder = getHolder();
        mHolder.addCallback(this);
        // Drawing on top with a translucent format lets the cleared canvas show what lies beneath
        // instead of black.
        setZOrderOnTop(true);
        mHolder.setFormat(PixelFormat.TRANSLUCENT); //开启透明背景
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        Log.d(TAG, "surfaceCreated: ");
        // Without ids no thread starts and the view stays empty, as when CustomProgressDialog is
        // built without loading.
        if (mBitmapResourceIds == null) {
            Log.e(TAG,"surfaceCreated: 图片资源为空");
            return;
        }
        mThread = new Thread(this);
        mThread.start();
        mIsDraw = true;
    }

    public void setmBitmapResourceIds(int[] bitmapResourceIds) {
        mBitmapResourceIds = bitmapResourceIds;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mIsDraw = false;
        try {
            Thread.sleep(mFrameSpaceTime);
            Log.d(TAG, "surfaceDestroyed: Thread " + (mThread != null ? mThread.getState() : null));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
    @Override
    public void run() {
        // The holder's monitor is held for the whole loop, so a second run thread waits until this
        // loop ends.
        synchronized (mHolder) {                                //锁定绘制对象
            /*无限播放动画*/while (mIsDraw) {
                try {
                    drawView();                                 //绘制图片
                    Thread.sleep(mFrameSpaceTime);          //线程休眠时间
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 绘制图片动画
     */
    private void drawView() {
        Log.i(TAG, "drawView: ");
        Canvas canvas = mHolder.lockCanvas();
        try {
            // CLEAR wipes the previous frame to transparent before the next one is drawn.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            mBitmap = BitmapFactory.decodeResource(getResources(), mBitmapResourceIds[mCurrentIndext]);
            // 绘制当前动画帧图片
            canvas.drawBitmap(mBitmap, 0, 0, null);
            // 播放完一次动画
            if (mCurrentIndext == mBitmapResourceIds.length - 1) {
                // With eight frames, index 7 is drawn and set to -1 here, and the increment in
                // finally brings it back to 0.
                mCurrentIndext = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs even after an exception, so a failing frame is skipped rather than
            // retried.
            mCurrentIndext++;
            if (canvas != null) {
                mHolder.unlockCanvasAndPost(canvas);
            }
            // Each frame is decoded anew on every tick and freed after posting, so one frame
            // bitmap is held at a time.
            recycle(mBitmap);
        }
    }

    /**
     * 回收bitmap资源
     */
    private void recycle(Bitmap bitmap) {
        if (bitmap != null) {
            bitmap.recycle();
        }
    }
}
