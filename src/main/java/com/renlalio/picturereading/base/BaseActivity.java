/*
 * Gives every screen the same lifecycle. onCreate sets the layout through initContentView, binds
 * the annotated views, then runs initView and initData in that order. onDestroy runs releaseMemory
 * before unbinding, so releaseMemory still sees its views bound. Bound views can therefore be used
 * in initView and initData, but not in initContentView. The openActivity and openActivityResult
 * helpers build an explicit Intent to the given class and copy the optional Bundle into its
 * extras.
 */
package com.renlalio.picturereading.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Every screen's base: sets the content view, binds Butter Knife, then initView and initData;
 * releaseMemory and unbind when destroyed. Screens tell results apart by result code 101, so the
 * openActivityResult forms without a request code use REQUEST_CODE.
 */
public abstract class BaseActivity extends Activity {
    private static final int REQUEST_CODE = 100;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(savedInstanceState);
        // Binding must come after initContentView, because the views are looked up in the layout
        // it has just set.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        releaseMemory();
        // The null check and the reset to null mean unbind runs at most once, since a Butter Knife
        // unbinder throws when it is cleared twice.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    protected abstract void initContentView(Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void initData();

    public abstract void releaseMemory();

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        // A null bundle just means the Intent carries no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void openActivityResult(Class<?> cls) {
        openActivityResult(cls, null, REQUEST_CODE);
    }

    public void openActivityResult(Class<?> cls, Bundle bundle) {
        openActivityResult(cls, bundle, REQUEST_CODE);
    }

    public void openActivityResult(Class<?> cls, Bundle bundle, int requestCode) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
