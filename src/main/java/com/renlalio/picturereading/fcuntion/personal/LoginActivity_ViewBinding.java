/*
 * Connects LoginActivity's annotated fields and click handler to the views of its layout: the
 * constructor looks up each view by id, assigns it to the activity's package-visible fields, and
 * routes clicks on the five buttons to onClick. unbind reverses this. The one-argument constructor
 * searches the activity's decor view, and each listener is a DebouncingOnClickListener, which
 * ButterKnife uses to drop rapid repeated clicks.
 */
package com.renlalio.picturereading.fcuntion.personal;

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

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; null means the bindings are already gone.
   */
  private LoginActivity target;

  /**
   * Clickable views are kept so unbind can detach their listeners.
   */
  private View loginGetcodeView;

  private View loginColseView;

  private View loginLoginView;

  private View loginQqView;

  private View loginWxView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_layout = Utils.findRequiredViewAsType(source, R.id.login_layout, "field 'login_layout'", LinearLayout.class);
    // login_getcode is both a bound field and a click source, so a single lookup serves both; the
    // description string is reported if the id is missing.
    view = Utils.findRequiredView(source, R.id.login_getcode, "field 'login_getcode' and method 'onClick'");
    target.login_getcode = Utils.castView(view, R.id.login_getcode, "field 'login_getcode'", TextView.class);
    loginGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.login_phone = Utils.findRequiredViewAsType(source, R.id.login_phone, "field 'login_phone'", EditText.class);
    target.login_code = Utils.findRequiredViewAsType(source, R.id.login_code, "field 'login_code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_colse, "method 'onClick'");
    loginColseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_login, "method 'onClick'");
    loginLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_qq, "method 'onClick'");
    loginQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_wx, "method 'onClick'");
    loginWxView = view;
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
    LoginActivity target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_layout = null;
    target.login_getcode = null;
    target.login_phone = null;
    target.login_code = null;

    // Removing each listener drops the view's reference back to the activity, which the anonymous
    // class captures.
    loginGetcodeView.setOnClickListener(null);
    loginGetcodeView = null;
    loginColseView.setOnClickListener(null);
    loginColseView = null;
    loginLoginView.setOnClickListener(null);
    loginLoginView = null;
    loginQqView.setOnClickListener(null);
    loginQqView = null;
    loginWxView.setOnClickListener(null);
    loginWxView = null;
  }
}
