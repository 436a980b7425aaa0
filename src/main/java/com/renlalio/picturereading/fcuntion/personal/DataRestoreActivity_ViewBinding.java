/*
 * Connects DataRestoreActivity's layout, title and list fields plus its back-button click to views
 * under a root view, and clears them on unbind. The one-argument constructor uses the window's
 * decor view as the root. Each required lookup fails when the id is missing.
 */
package com.renlalio.picturereading.fcuntion.personal;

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

public class DataRestoreActivity_ViewBinding implements Unbinder {
  private DataRestoreActivity target;

  private View titleReturnView;

  @UiThread
  public DataRestoreActivity_ViewBinding(DataRestoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataRestoreActivity_ViewBinding(final DataRestoreActivity target, View source) {
    this.target = target;

    View view;
    target.dr_layout = Utils.findRequiredViewAsType(source, R.id.dr_layout, "field 'dr_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    // dr_list must be a ListView in the layout, because the lookup casts to that class.
    target.dr_list = Utils.findRequiredViewAsType(source, R.id.dr_list, "field 'dr_list'", ListView.class);
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    // Clicks pass through a debouncing listener, which ignores a rapid repeat tap before calling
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
    DataRestoreActivity target = this.target;
    // The target is cleared first, so calling unbind a second time throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dr_layout = null;
    target.title_text = null;
    target.dr_list = null;

    // Removing the listener lets go of the activity captured by the anonymous listener.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
