/*
 * Binds views and click handlers for MainActivity in the ButterKnife style. The constructor finds
 * each required view in the source tree and fills the four view fields. It attaches a debouncing
 * click listener to seven views, each of which forwards to MainActivity.onClick. It keeps its own
 * references to those seven views so unbind can detach their listeners before clearing the
 * target's fields. unbind can succeed only once; a second call throws.
 */
package com.renlalio.picturereading.fcuntion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

public class MainActivity_ViewBinding implements Unbinder {
    /**
     * Set to null in unbind; a null value means the bindings were already released.
     */
    private MainActivity target;

    /**
     * Views that carry click listeners, kept so unbind can remove them; only the first also fills
     * an activity field.
     */
    private View titleRightIvView;
    private View mainTtView;
    private View mainTakingPicturesView;
    private View mainKnowingPictureView;
    private View mainHistoryRecordView;
    private View mainPhotoTranslationView;
    private View mainPictureTranslationView;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // Binds against the window's decor view, so the layout must already be set, or the
        // required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        this.target = target;
        // Throws if the id is missing or has another view type; the text names the field in that
        // error.
        target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        // title_right_iv is both a field and a click target, so it is found once as a plain View,
        // cast for the field and kept for its listener.
        View titleRightIv = Utils.findRequiredView(source, R.id.title_right_iv, "field 'title_right_iv' and method 'onClick'");
        target.title_right_iv = Utils.castView(titleRightIv, R.id.title_right_iv, "field 'title_right_iv'", ImageView.class);
        titleRightIvView = titleRightIv;
        // The debouncing listener ignores rapid repeat taps, so a double tap starts a capture flow
        // only once.
        titleRightIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
        target.title_return = Utils.findRequiredViewAsType(source, R.id.title_return, "field 'title_return'", ImageView.class);
        View mainTt = Utils.findRequiredView(source, R.id.main_tt, "method 'onClick'");
        mainTtView = mainTt;
        mainTt.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
        View mainTakingPictures = Utils.findRequiredView(source, R.id.main_takingpictures, "method 'onClick'");
        mainTakingPicturesView = mainTakingPictures;
        mainTakingPictures.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
        View mainKnowingPicture = Utils.findRequiredView(source, R.id.main_knowingpicture, "method 'onClick'");
        mainKnowingPictureView = mainKnowingPicture;
        mainKnowingPicture.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
        View mainHistoryRecord = Utils.findRequiredView(source, R.id.main_historyrecord, "method 'onClick'");
        mainHistoryRecordView = mainHistoryRecord;
        mainHistoryRecord.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
        View mainPhotoTranslation = Utils.findRequiredView(source, R.id.main_phototranslation, "method 'onClick'");
        mainPhotoTranslationView = mainPhotoTranslation;
        mainPhotoTranslation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
        View mainPictureTranslation = Utils.findRequiredView(source, R.id.main_picturetranslation, "method 'onClick'");
        mainPictureTranslationView = mainPictureTranslation;
        mainPictureTranslation.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
              }
          });
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // Stops a second unbind from running on already cleared state.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.main_layout = null;
        target.title_text = null;
        target.title_right_iv = null;
        target.title_return = null;

        // Each listener is removed before its reference is dropped, so the views no longer call
        // into the released activity.
        titleRightIvView.setOnClickListener(null);
        titleRightIvView = null;
        mainTtView.setOnClickListener(null);
        mainTtView = null;
        mainTakingPicturesView.setOnClickListener(null);
        mainTakingPicturesView = null;
        mainKnowingPictureView.setOnClickListener(null);
        mainKnowingPictureView = null;
        mainHistoryRecordView.setOnClickListener(null);
        mainHistoryRecordView = null;
        mainPhotoTranslationView.setOnClickListener(null);
        mainPhotoTranslationView = null;
        mainPictureTranslationView.setOnClickListener(null);
        mainPictureTranslationView = null;
    }
}
