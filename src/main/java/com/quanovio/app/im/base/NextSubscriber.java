package com.quanovio.app.im.base;

import android.text.TextUtils;
import android.widget.Toast;

import com.quanovio.app.Injection;
import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for one request: onNext goes to dealData, errors to dealError, which shows them.
 * Built with a view and a tip, it shows the view's loading with that tip until the request ends.
 */
public class NextSubscriber<T> extends DisposableObserver<T> {
    private static final String TAG = "NextSubscriber";
    private BaseFragmentView mView;
    private String mTip;

    public NextSubscriber() {
    }

    public NextSubscriber(BaseFragmentView view, String tip) {
        mView = view;
        mTip = tip;
    }

    @Override
    protected void onStart() {
        if (mView != null) {
            mView.setTitle(mTip);
            mView.showLoading();
        }
    }

    @Override
    public void onNext(T value) {
        dealData(value);
    }

    public void dealData(T value) {
    }

    /**
     * Shows the failure's message (for a refused request, the server's info): through the view
     * when there is one, else as a toast.
     */
    protected void dealError(Throwable e) {
        LogUtil.e(TAG, String.valueOf(e));
        if (e == null || TextUtils.isEmpty(e.getMessage())) {
            return;
        }
        if (mView != null) {
            mView.showMsg(e.getMessage());
        } else {
            Toast.makeText(Injection.provideContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onError(Throwable e) {
        hideLoading();
        dealError(e);
    }

    @Override
    public void onComplete() {
        hideLoading();
    }

    private void hideLoading() {
        if (mView != null) {
            mView.hindeLoading();
        }
    }
}
