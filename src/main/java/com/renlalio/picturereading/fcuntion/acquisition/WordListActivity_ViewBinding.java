/*
 * Connects WordListActivity to its layout. It looks up the three views named by the activity's
 * bound fields and routes clicks on the return button to onClick through a debouncing listener.
 * unbind clears those fields and the listener.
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

public class WordListActivity_ViewBinding implements Unbinder {
    private WordListActivity target;

    private View titleReturnView;

    @UiThread
    public WordListActivity_ViewBinding(WordListActivity target) {
        // With only the activity given, the window's decor view is the root that is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WordListActivity_ViewBinding(final WordListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup fails with an exception naming the field if the id is missing or the view
        // has another type.
        target.wl_layout = Utils.findRequiredViewAsType(source, R.id.wl_layout, "field 'wl_layout'", LinearLayout.class);
        target.title_text = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'title_text'", TextView.class);
        target.wl_list = Utils.findRequiredViewAsType(source, R.id.wl_list, "field 'wl_list'", ListView.class);
        // The return button is kept so that unbind can remove its listener.
        view = Utils.findRequiredView(source, R.id.title_return, "method 'onClick'");
        titleReturnView = view;
        // The debouncing base class drops rapid repeated clicks before onClick is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        WordListActivity target = this.target;
        // A second unbind throws instead of clearing fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.wl_layout = null;
        target.title_text = null;
        target.wl_list = null;

        // Removing the listener drops the button's reference to the activity.
        titleReturnView.setOnClickListener(null);
        titleReturnView = null;
    }
}
