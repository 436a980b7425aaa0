/*
 * Wires TextTranslationActivity's layout into the activity, using ButterKnife's lookup helpers to
 * fill its view fields and to send clicks on five views to its single onClick method. The
 * one-argument constructor searches the window's decor view, so the activity's content view must
 * already be set. The two-argument constructor accepts any root view. Each clickable view is kept
 * in a field so that unbind can detach its listener later. unbind clears the target first, so it
 * works once and any later call throws.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

public class TextTranslationActivity_ViewBinding implements Unbinder {
  private TextTranslationActivity target;

  private View sltypeView;

  private View tltypeView;

  private View slbtnView;

  private View returnView;

  private View conversionView;

  @UiThread
  public TextTranslationActivity_ViewBinding(TextTranslationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TextTranslationActivity_ViewBinding(final TextTranslationActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has a different type, so layout
    // changes surface here at bind time rather than as null fields.
    target.tt_layout = Utils.findRequiredViewAsType(source, R.id.tt_layout, "field 'tt_layout'", LinearLayout.class);
    // The description string names both the field and the method; it only shows up in the
    // exception message when the lookup fails.
    view = Utils.findRequiredView(source, R.id.tt_sltype, "field 'tt_sltype' and method 'onClick'");
    target.tt_sltype = Utils.castView(view, R.id.tt_sltype, "field 'tt_sltype'", TextView.class);
    sltypeView = view;
    // The debouncing listener suppresses a rapid repeat click, so one tap does not run onClick
    // twice; every view shares the same target method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_tltype, "field 'tt_tltype' and method 'onClick'");
    target.tt_tltype = Utils.castView(view, R.id.tt_tltype, "field 'tt_tltype'", TextView.class);
    tltypeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_slbtn, "field 'tt_slbtn' and method 'onClick'");
    target.tt_slbtn = Utils.castView(view, R.id.tt_slbtn, "field 'tt_slbtn'", TextView.class);
    slbtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tt_content = Utils.findRequiredViewAsType(source, R.id.tt_content, "field 'tt_content'", EditText.class);
    // tt_return and tt_conversion get a click handler but no field, which is why the view is kept
    // only in this binding.
    view = Utils.findRequiredView(source, R.id.tt_return, "method 'onClick'");
    returnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tt_conversion, "method 'onClick'");
    conversionView = view;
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
    // The target is copied to a local and the field is nulled before anything else, so a second
    // unbind finds null and throws.
    TextTranslationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tt_layout = null;
    target.tt_sltype = null;
    target.tt_tltype = null;
    target.tt_slbtn = null;
    target.tt_content = null;

    // Each listener is removed before the view reference is dropped, so no click can reach the
    // activity after unbinding.
    sltypeView.setOnClickListener(null);
    sltypeView = null;
    tltypeView.setOnClickListener(null);
    tltypeView = null;
    slbtnView.setOnClickListener(null);
    slbtnView = null;
    returnView.setOnClickListener(null);
    returnView = null;
    conversionView.setOnClickListener(null);
    conversionView = null;
  }
}
