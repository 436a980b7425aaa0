package com.renlalio.picturereading.fcuntion;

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

/**
 * Connects LanguageListActivity's annotated fields and its back-button handler to views found
 * under a root view, and undoes that on unbind. The one-argument constructor uses the window's
 * decor view as the root. Each required lookup fails when its id is absent from the layout. Clicks
 * reach target.onClick through a debouncing listener.
 */
public class LanguageListActivity_ViewBinding implements Unbinder {
  private LanguageListActivity target;

  private View titleReturnView;

  @UiThread
  public LanguageListActivity_ViewBinding(LanguageListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LanguageListActivity_ViewBinding(final LanguageListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup casts to the field's type, so the layout must hold a view of that class under
    // each id.
    target.language_layout = Utils.findRequiredViewAsType(source, R.id.language_layout, "field 'language_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.language_list = Utils.findRequiredViewAsType(source, R.id.language_list, "field 'language_list'", ListView.class);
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
    LanguageListActivity target = this.target;
    // The target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.language_layout = null;
    target.title_text = null;
    target.language_list = null;

    // Removing the listener drops the reference to the activity that the anonymous listener holds.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
  }
}
