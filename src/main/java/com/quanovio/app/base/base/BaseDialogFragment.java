/*
 * A DialogFragment without a title bar whose hooks are empty for subclasses to fill. mActivity is
 * set only when the host is a BaseActivity. showMsg reuses one toast per dialog and drops messages
 * once the dialog has no context.
 */
package com.quanovio.app.base.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.widget.Toast;

import butterknife.Unbinder;

/**
 * Base of the app's dialogs. getArgument reads the arguments when the dialog is created;
 * initViews and initEvents run once its view and host exist. mUnbinder is unbound with the view
 * and the presenter is unsubscribed with the dialog.
 */
public class BaseDialogFragment<T> extends DialogFragment {

    protected BaseActivity mActivity;
    protected T mPresenter;
    protected Unbinder mUnbinder;

    private Toast mToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // With any other host mActivity stays null.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
        getArgument();
    }

    public void getArgument() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        initEvents();
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    public void showMsg(String msg) {
        // getContext is null once the dialog is detached, and the message is then dropped.
        if (getContext() == null) {
            return;
        }
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showMsg(int msgId) {
        if (getContext() != null) {
            showMsg(getString(msgId));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Clearing it means a later onDestroyView does not unbind a second time.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // T is unbounded, so only presenters that are BasePresenters get unsubscribed; any other
        // value is ignored.
        if (mPresenter instanceof BasePresenter) {
            ((BasePresenter) mPresenter).unsubscribe();
        }
    }
}
