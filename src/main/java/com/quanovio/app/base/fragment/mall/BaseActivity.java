package com.quanovio.app.base.fragment.mall;

import android.os.Bundle;

import com.quanovio.app.ui.view.MyProgressDialog;

/**
 * Base of the mall screens built from initContentView, initUiAndListener and initData, on top of
 * the app's mall base: the layout is set, then the views and listeners, then the data is loaded.
 * mDialog is the screen's loading dialog.
 */
public abstract class BaseActivity extends com.quanovio.app.mall.BaseActivity {
    protected MyProgressDialog mDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDialog = myProgressDialog;
        setView(initContentView());
    }

    public abstract int initContentView();

    public abstract void initUiAndListener();

    @Override
    protected final void initView() {
        initUiAndListener();
    }
}
