/*
 * Wires PersonalActivty's views and click handling through ButterKnife. The constructor finds each
 * required view by id under the given root, assigns the six annotated fields, and hooks nine views
 * to target.onClick through debouncing listeners. It keeps its own reference to each clicked view
 * so that unbind can detach the listeners. unbind clears the target's fields and these references,
 * and a second call throws.
 */
package com.renlalio.picturereading.fcuntion.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

public class PersonalActivty_ViewBinding implements Unbinder {
  private PersonalActivty target;

  private View personalAvatarView;
  private View personalNameView;
  private View personalGetoutView;
  private View personalLoginView;
  private View personalColseView;
  private View personalAboutView;
  private View personalMembercentreView;
  private View personalFeedbackView;
  private View personalDrView;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set.
   */
  @UiThread
  public PersonalActivty_ViewBinding(PersonalActivty target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalActivty_ViewBinding(final PersonalActivty target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the quoted
    // description names the field in that error.
    target.main_layout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'main_layout'", LinearLayout.class);
    target.main_rl = Utils.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", RelativeLayout.class);
    // A view that is both a field and a click target is looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.personal_avatar, "field 'personal_avatar' and method 'onClick'");
    target.personal_avatar = Utils.castView(view, R.id.personal_avatar, "field 'personal_avatar'", ImageView.class);
    personalAvatarView = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a rapid
    // double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_name, "field 'personal_name' and method 'onClick'");
    target.personal_name = Utils.castView(view, R.id.personal_name, "field 'personal_name'", TextView.class);
    personalNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_getout, "field 'personal_getout' and method 'onClick'");
    target.personal_getout = Utils.castView(view, R.id.personal_getout, "field 'personal_getout'", TextView.class);
    personalGetoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_login, "field 'personal_login' and method 'onClick'");
    target.personal_login = Utils.castView(view, R.id.personal_login, "field 'personal_login'", LinearLayout.class);
    personalLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views only handle clicks and have no field on the target; they are stored here
    // solely so unbind can remove their listeners.
    view = Utils.findRequiredView(source, R.id.personal_colse, "method 'onClick'");
    personalColseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_about, "method 'onClick'");
    personalAboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_membercentre, "method 'onClick'");
    personalMembercentreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_feedback, "method 'onClick'");
    personalFeedbackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.personal_dr, "method 'onClick'");
    personalDrView = view;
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
    PersonalActivty target = this.target;
    // Clearing the target first makes any repeated unbind fail with IllegalStateException instead
    // of dereferencing released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_layout = null;
    target.main_rl = null;
    target.personal_avatar = null;
    target.personal_name = null;
    target.personal_getout = null;
    target.personal_login = null;

    // Removing each listener drops the view's reference to the activity through the anonymous
    // listener.
    personalAvatarView.setOnClickListener(null);
    personalAvatarView = null;
    personalNameView.setOnClickListener(null);
    personalNameView = null;
    personalGetoutView.setOnClickListener(null);
    personalGetoutView = null;
    personalLoginView.setOnClickListener(null);
    personalLoginView = null;
    personalColseView.setOnClickListener(null);
    personalColseView = null;
    personalAboutView.setOnClickListener(null);
    personalAboutView = null;
    personalMembercentreView.setOnClickListener(null);
    personalMembercentreView = null;
    personalFeedbackView.setOnClickListener(null);
    personalFeedbackView = null;
    personalDrView.setOnClickListener(null);
    personalDrView = null;
  }
}
