/*
 * Binds MemberCentreActivity's views: three single views, three four-element TextView lists built
 * in id order, and click listeners on the back button and the four pay slots, all forwarding to
 * the activity's onClick. unbind nulls the activity's fields and detaches every listener, and
 * calling it a second time throws IllegalStateException.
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

public class MemberCentreActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which marks the bindings as cleared.
   */
  private MemberCentreActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View titleReturnView;

  private View mcPay01View;

  private View mcPay02View;

  private View mcPay03View;

  private View mcPay04View;

  /**
   * Uses the window's decor view as the search root, so an id anywhere in the activity window is
   * found.
   */
  @UiThread
  public MemberCentreActivity_ViewBinding(MemberCentreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberCentreActivity_ViewBinding(final MemberCentreActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field if the id is missing from
    // the layout or the view has a different type.
    target.mc_layout = Utils.findRequiredViewAsType(source, R.id.mc_layout, "field 'mc_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.mc_remaining = Utils.findRequiredViewAsType(source, R.id.mc_remaining, "field 'mc_remaining'", TextView.class);
    // The back and pay buttons are click sources only, so they get a listener and are kept for
    // unbind but are not stored in the activity.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_pay01, "method 'onClick'");
    mcPay01View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_pay02, "method 'onClick'");
    mcPay02View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_pay03, "method 'onClick'");
    mcPay03View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mc_pay04, "method 'onClick'");
    mcPay04View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Element order follows ids 01 to 04, which ties list position i to gdsList entry i and to pay
    // button mc_pay0(i+1) in the activity.
    target.mcmoneyList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mc_money01, "field 'mcmoneyList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_money02, "field 'mcmoneyList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_money03, "field 'mcmoneyList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_money04, "field 'mcmoneyList'", TextView.class));
    target.priceList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mc_price01, "field 'priceList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_price02, "field 'priceList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_price03, "field 'priceList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_price04, "field 'priceList'", TextView.class));
    target.mcdayList = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.mc_day01, "field 'mcdayList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_day02, "field 'mcdayList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_day03, "field 'mcdayList'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.mc_day04, "field 'mcdayList'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberCentreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The list fields are nulled as a whole; the TextViews inside them are left untouched.
    target.mc_layout = null;
    target.title_text = null;
    target.mc_remaining = null;
    target.mcmoneyList = null;
    target.priceList = null;
    target.mcdayList = null;

    // Each kept view loses its listener, so it no longer holds the activity through the anonymous
    // class.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    mcPay01View.setOnClickListener(null);
    mcPay01View = null;
    mcPay02View.setOnClickListener(null);
    mcPay02View = null;
    mcPay03View.setOnClickListener(null);
    mcPay03View = null;
    mcPay04View.setOnClickListener(null);
    mcPay04View = null;
  }
}
