/*
 * Binds ImageTranslationActivity's view fields from a root view and routes clicks on the
 * target-language label and the return button to the activity's single onClick; unbind clears
 * those fields and listeners.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

public class ImageTranslationActivity_ViewBinding implements Unbinder {
  private ImageTranslationActivity target;

  private View itTltypeView;

  private View itReturnView;

  @UiThread
  public ImageTranslationActivity_ViewBinding(ImageTranslationActivity target) {
    // Uses the window's decor view as the root, so every bound id must be present in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ImageTranslationActivity_ViewBinding(final ImageTranslationActivity target, View source) {
    this.target = target;

    View view;
    target.it_layout = Utils.findRequiredViewAsType(source, R.id.it_layout, "field 'it_layout'", LinearLayout.class);
    target.it_list = Utils.findRequiredViewAsType(source, R.id.it_list, "field 'it_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.it_tltype, "field 'it_tltype' and method 'onClick'");
    target.it_tltype = Utils.castView(view, R.id.it_tltype, "field 'it_tltype'", TextView.class);
    itTltypeView = view;
    // The debouncing listener suppresses rapid repeat clicks, so one fast double tap reaches
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.it_sltype = Utils.findRequiredViewAsType(source, R.id.it_sltype, "field 'it_sltype'", TextView.class);
    view = Utils.findRequiredView(source, R.id.it_return, "method 'onClick'");
    itReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageTranslationActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.it_layout = null;
    target.it_list = null;
    target.it_tltype = null;
    target.it_sltype = null;

    // Removing the listeners drops the views' references to the activity through the click
    // callbacks.
    itTltypeView.setOnClickListener(null);
    itTltypeView = null;
    itReturnView.setOnClickListener(null);
    itReturnView = null;
  }
}
