/*
 * Connects HistoryRecordActivity's annotated fields and its onClick handler to the views in its
 * layout. The constructor looks each id up under the source view and assigns the matching field.
 * For the title-return, right-hand title and delete views it attaches a debouncing listener that
 * forwards to target.onClick. unbind undoes all of this.
 */
package com.renlalio.picturereading.fcuntion.acquisition;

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

public class HistoryRecordActivity_ViewBinding implements Unbinder {
  private HistoryRecordActivity target;

  private View titleRightTextView;
  private View hrDelView;
  private View titleReturnView;

  @UiThread
  public HistoryRecordActivity_ViewBinding(HistoryRecordActivity target) {
    // With no source given, lookups start from the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HistoryRecordActivity_ViewBinding(final HistoryRecordActivity target, View source) {
    this.target = target;

    View view;
    // The description string is used only in the error raised when the id is missing or the view
    // has another type.
    target.hr_layout = Utils.findRequiredViewAsType(source, R.id.hr_layout, "field 'hr_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_right_text, "field 'title_right_text' and method 'onClick'");
    target.title_right_text = Utils.castView(view, R.id.title_right_text, "field 'title_right_text'", TextView.class);
    titleRightTextView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.hr_list = Utils.findRequiredViewAsType(source, R.id.hr_list, "field 'hr_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.hr_del, "field 'hr_del' and method 'onClick'");
    target.hr_del = Utils.castView(view, R.id.hr_del, "field 'hr_del'", TextView.class);
    hrDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // title_return has a listener but no field, so only the click wiring is kept.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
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
    HistoryRecordActivity target = this.target;
    // A second unbind throws instead of silently doing nothing; clearing target right after the
    // check is what makes a repeat detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hr_layout = null;
    target.title_text = null;
    target.title_right_text = null;
    target.hr_list = null;
    target.hr_del = null;

    // Removing the listeners stops the views from referencing the activity through the forwarding
    // callbacks.
    titleRightTextView.setOnClickListener(null);
    titleRightTextView = null;
    hrDelView.setOnClickListener(null);
    hrDelView = null;
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
