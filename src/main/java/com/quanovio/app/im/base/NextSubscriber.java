package com.quanovio.app.im.base;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.utils.LogUtil;

import io.reactivex.observers.DisposableObserver;

/**
 * Observer for one request: onNext goes to dealData, errors to dealError. Built with a view and a
 * tip, it shows the view's loading with that tip until the request ends.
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

    protected void dealError(Throwable e) {
        LogUtil.e(TAG, String.valueOf(e));
        if (mView != null && e != null && e.getMessage() != null) {
            mView.showMsg(e.getMessage());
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
