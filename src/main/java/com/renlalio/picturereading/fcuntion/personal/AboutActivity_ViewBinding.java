package com.renlalio.picturereading.fcuntion.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

/**
 * Connects AboutActivity's four annotated views and its back-button click to views found under a
 * root view. It clears them again on unbind. The one-argument constructor uses the window's decor
 * view as the root. Every lookup is required, so a layout without one of the ids fails at bind
 * time instead of leaving a null field.
 */
public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View titleReturnView;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup casts to the declared field type, so about_layout must be a LinearLayout and the
    // three text ids must be TextViews.
    target.about_layout = Utils.findRequiredViewAsType(source, R.id.about_layout, "field 'about_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.about_name = Utils.findRequiredViewAsType(source, R.id.about_name, "field 'about_name'", TextView.class);
    target.about_version = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'about_version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    // The debouncing listener drops a rapid second tap before it forwards the click to
    // target.onClick.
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
    AboutActivity target = this.target;
    // The target is cleared first, so a repeated unbind throws instead of nulling the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.about_layout = null;
    target.title_text = null;
    target.about_name = null;
    target.about_version = null;

    // Detaching the listener releases the activity reference held by the anonymous listener.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
