/*
 * Connects WordDateilsActivity's annotated fields and its onClick handler to its layout views. The
 * constructor finds the four field views under the source view. It attaches a debouncing forwarder
 * to target.onClick on the return, share, speaker and copy views, keeping those four views so
 * unbind can detach them. unbind clears fields and listeners once; a second call throws.
 */
package com.renlalio.picturereading.fcuntion.acquisition;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlalio.picturereading.R;

public class WordDateilsActivity_ViewBinding implements Unbinder {
  private WordDateilsActivity target;

  private View titleReturnView;
  private View wdShareView;
  private View wdHornView;
  private View wdCopyView;

  @UiThread
  public WordDateilsActivity_ViewBinding(WordDateilsActivity target) {
    // Lookups start from the decor view, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WordDateilsActivity_ViewBinding(final WordDateilsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails with the given description if the id is absent or the view is of
    // another class.
    target.wd_layout = Utils.findRequiredViewAsType(source, R.id.wd_layout, "field 'wd_layout'", LinearLayout.class);
    target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
    target.wd_content = Utils.findRequiredViewAsType(source, R.id.wd_content, "field 'wd_content'", EditText.class);
    target.wd_img = Utils.findRequiredViewAsType(source, R.id.wd_img, "field 'wd_img'", ImageView.class);
    // These four clickable views have no field in the activity; they are stored here only so their
    // listeners can be removed later.
    view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
    titleReturnView = view;
    // Rapid repeat taps are dropped, so a double tap on the speaker button does not start two
    // synthesis threads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wd_share, "method 'onClick'");
    wdShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wd_horn, "method 'onClick'");
    wdHornView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wd_copy, "method 'onClick'");
    wdCopyView = view;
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
    WordDateilsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing anything makes a repeated unbind hit the check above.
    this.target = null;

    target.wd_layout = null;
    target.title_text = null;
    target.wd_content = null;
    target.wd_img = null;

    // Detaching the listeners drops the views' references to the activity held through the
    // forwarding callbacks.
    titleReturnView.setOnClickListener(null);
    titleReturnView = null;
    wdShareView.setOnClickListener(null);
    wdShareView = null;
    wdHornView.setOnClickListener(null);
    wdHornView = null;
    wdCopyView.setOnClickListener(null);
    wdCopyView = null;
  }
}
