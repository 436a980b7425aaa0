/*
 * Binds TranslationResultActivity's four @BindView fields and forwards clicks on the back, copy,
 * horn, play and share views to its onClick, using ButterKnife helpers. Each clickable view is
 * held in its own field so that unbind can remove its listener. unbind nulls the target before
 * clearing anything, so it works once and a repeat call throws.
 */
package com.renlalio.picturereading.fcuntion.translation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

public class TranslationResultActivity_ViewBinding implements Unbinder {
  private TranslationResultActivity target;

  private View titleReturnView;

  private View copyView;

  private View hornView;

  private View palyView;

  private View shareView;

  @UiThread
  public TranslationResultActivity_ViewBinding(TranslationResultActivity target) {
    // Uses the window's decor view as the search root, so the activity must have called
    // setContentView before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TranslationResultActivity_ViewBinding(final TranslationResultActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has another view type, so a layout
    // mismatch fails at bind time.
    target.tr_layout = Utils.findRequiredViewAsType(source, R.id.tr_layout, "field 'tr_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.tr_sl = Utils.findRequiredViewAsType(source, R.id.tr_sl, "field 'tr_sl'", TextView.class);
    target.tr_tl = Utils.findRequiredViewAsType(source, R.id.tr_tl, "field 'tr_tl'", TextView.class);
    // These five views have click handlers only, no activity field; onClick tells them apart by
    // id.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    // The debouncing listener drops a rapid second click, so a double tap does not start two
    // speech threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_copy, "method 'onClick'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_horn, "method 'onClick'");
    hornView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_paly, "method 'onClick'");
    palyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tr_share, "method 'onClick'");
    shareView = view;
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
    // Taking the target locally and nulling the field first makes a second unbind hit the null
    // check and throw.
    TranslationResultActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tr_layout = null;
    target.title_text = null;
    target.tr_sl = null;
    target.tr_tl = null;

    // Listeners are detached before the references are dropped, so a late click cannot reach a
    // finished activity.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    hornView.setOnClickListener(null);
    hornView = null;
    palyView.setOnClickListener(null);
    palyView = null;
    shareView.setOnClickListener(null);
    shareView = null;
  }
}
