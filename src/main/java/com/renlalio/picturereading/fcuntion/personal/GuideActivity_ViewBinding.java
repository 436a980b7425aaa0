package com.renlalio.picturereading.fcuntion.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

/**
 * Binds only GuideActivity's button click, with no fields, and routes it through a debouncing
 * listener to target.onClick. unbind clears the target and the listener, and it throws if called a
 * second time.
 */
public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View guideBtnView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.guide_btn, "method 'onClick'");
    guideBtnView = view;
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
    // With no fields to clear, the target is checked and cleared directly, and that check is what
    // makes a repeat call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    guideBtnView.setOnClickListener(null);
    guideBtnView = null;
  }
}
