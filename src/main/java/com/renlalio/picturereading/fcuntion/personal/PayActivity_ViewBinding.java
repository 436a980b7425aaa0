/*
 * Binds PayActivity's views and click handlers from a root view and later releases them. The
 * one-argument constructor uses the activity's window decor view as the root. The two-argument
 * constructor looks up four required views into the activity's fields and sends clicks on the
 * title return button and the WeChat pay button to the activity's onClick. unbind clears the
 * fields and listeners, and it throws if it is called a second time.
 */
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

public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private PayActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener.
   */
  private View titleReturnView;

  private View payWechatView;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(final PayActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing from the layout or the view has a different type;
    // the quoted text names the field in that error message.
    target.pay_layout = Utils.findRequiredViewAsType(source, R.id.pay_layout, "field 'pay_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.pay_price = Utils.findRequiredViewAsType(source, R.id.pay_price, "field 'pay_price'", TextView.class);
    target.pay_day = Utils.findRequiredViewAsType(source, R.id.pay_day, "field 'pay_day'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    // Butter Knife's debouncing listener ignores repeated clicks that arrive in the same
    // main-thread pass, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Both buttons share the activity's single onClick, so that method must tell them apart by
    // view id.
    view = Utils.findRequiredView(source, R.id.pay_wechat, "method 'onClick'");
    payWechatView = view;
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
    PayActivity target = this.target;
    // Fails fast on a second unbind instead of setting the fields to null again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pay_layout = null;
    target.title_text = null;
    target.pay_price = null;
    target.pay_day = null;

    // Listeners are removed before the references are dropped, so the views stop holding the
    // activity through the anonymous listeners.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    payWechatView.setOnClickListener(null);
    payWechatView = null;
  }
}
