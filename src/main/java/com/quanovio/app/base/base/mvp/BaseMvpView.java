/*
 * Contract for a view layer: access to its Activity and Context, a loading indicator, toasts, and
 * dialogs that take a Result plus a default message. BaseMvpFragment has methods that match each
 * signature here, though it does not declare this interface.
 */
package com.quanovio.app.base.base.mvp;

import android.app.Activity;
import android.content.Context;

import com.quanovio.app.im.pojo.Result;

public interface BaseMvpView<T> {

    Activity getActivity();
    Context getContext();

    void showLoading(String msg);

    void hideLoading();

    /**
     * BaseMvpFragment's versions show the Result's info text when it is present and fall back to
     * the default otherwise.
     */
    void showErrorResult(Result result, String defaultMessage);

    void showErrorResult(Result result, int defaultMessage);

    void showFinishDialog(Result result, String defaultMessage);

    void showFinishDialog(Result result, int defaultMessage);

    void showFinishDialog(String info);

    void showMsgDialog(Result result, String defaultMessage);

    void showMsgDialog(Result result, int defaultMessage);

    void showMsgDialog(String info);

    void showMsg(int message);

    void showMsg(String message);
    /**
     * The listener receives the dialog itself, so the listener decides when to dismiss it.
     */
    void showAlertDialog(String info,final BaseMvpActivity.AlertDialogClickListener alertDialogClickListener);
}
