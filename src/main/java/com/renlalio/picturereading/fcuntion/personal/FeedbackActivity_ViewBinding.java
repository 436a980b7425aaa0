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

/**
 * Connects FeedbackActivity's three annotated views and two clickable views, the back button and
 * the submit button, under one root view. Both clicks go to the same target.onClick, which tells
 * them apart by view id. unbind clears the fields and both listeners, and it throws if called
 * again.
 */
public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  private View titleReturnView;

  private View fbSubmitView;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    this.target = target;

    View view;
    target.fb_layout = Utils.findRequiredViewAsType(source, R.id.fb_layout, "field 'fb_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // fb_content must be an EditText in the layout, because the lookup casts to that type.
    target.fb_content = Utils.findRequiredViewAsType(source, R.id.fb_content, "field 'fb_content'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The local variable is reused, but each clicked view is kept in its own field so that unbind
    // can detach both.
    view = Utils.findRequiredView(source, R.id.fb_submit, "method 'onClick'");
    fbSubmitView = view;
    // The debouncing listener drops a rapid second tap, so a double tap on submit reaches onClick
    // only once.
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
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind throw instead of repeating the cleanup.
    this.target = null;

    target.fb_layout = null;
    target.title_text = null;
    target.fb_content = null;

    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    // Both listeners must be removed, since each anonymous listener holds the activity.
    fbSubmitView.setOnClickListener(null);
    fbSubmitView = null;
  }
}
