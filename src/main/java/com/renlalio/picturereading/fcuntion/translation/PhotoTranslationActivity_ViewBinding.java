/*
 * Binds the activity's annotated view fields by id and routes clicks on the five views named in
 * its onClick annotation to that method. The view behind each listener is held so it can be
 * cleared later. The constructors must run after the layout is set, because every lookup requires
 * its id to be present; unbind undoes all bindings once and then refuses a second call.
 */
package com.renlalio.picturereading.fcuntion.translation;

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

/**
 * Holds the target and the five listener views between binding and unbind.
 */
public class PhotoTranslationActivity_ViewBinding implements Unbinder {
  private PhotoTranslationActivity target;

  private View ptTltypeView;

  private View titleReturnView;

  private View ptCopyView;

  private View ptHornView;

  private View ptShareView;

  @UiThread
  public PhotoTranslationActivity_ViewBinding(PhotoTranslationActivity target) {
    // The one-argument form searches the window's decor view, which contains the whole content
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoTranslationActivity_ViewBinding(final PhotoTranslationActivity target, View source) {
    this.target = target;

    View view;
    // These required lookups throw if the id is missing or the view is of another type, naming the
    // field in the message.
    target.pt_layout = Utils.findRequiredViewAsType(source, R.id.pt_layout, "field 'pt_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.pt_sltype = Utils.findRequiredViewAsType(source, R.id.pt_sltype, "field 'pt_sltype'", TextView.class);
    // pt_tltype is both a bound field and a click source, so it is found once, cast, and then
    // given its listener.
    view = Utils.findRequiredView(source, R.id.pt_tltype, "field 'pt_tltype' and method 'onClick'");
    target.pt_tltype = Utils.castView(view, R.id.pt_tltype, "field 'pt_tltype'", TextView.class);
    ptTltypeView = view;
    // DebouncingOnClickListener ignores further clicks on any of these views until the main thread
    // re-enables it after the current one, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.pt_tl = Utils.findRequiredViewAsType(source, R.id.pt_tl, "field 'pt_tl'", TextView.class);
    target.pt_img = Utils.findRequiredViewAsType(source, R.id.pt_img, "field 'pt_img'", ImageView.class);
    // title_return has no field; its view is kept only so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_copy, "method 'onClick'");
    ptCopyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_horn, "method 'onClick'");
    ptHornView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pt_share, "method 'onClick'");
    ptShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoTranslationActivity target = this.target;
    // A second unbind throws, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields and listeners stops this object and the views from holding the activity
    // after unbind.
    target.pt_layout = null;
    target.title_text = null;
    target.pt_sltype = null;
    target.pt_tltype = null;
    target.pt_tl = null;
    target.pt_img = null;

    ptTltypeView.setOnClickListener(null);
    ptTltypeView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    ptCopyView.setOnClickListener(null);
    ptCopyView = null;
    ptHornView.setOnClickListener(null);
    ptHornView = null;
    ptShareView.setOnClickListener(null);
    ptShareView = null;
  }
}
