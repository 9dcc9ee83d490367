/*
 * Dialog view contract: it takes a presenter of type T, shows messages as text or as an int id,
 * and exposes its Context and Activity.
 */
package com.quanovio.app.base.base;

import android.app.Activity;
import android.content.Context;

public interface BaseDialogView<T>{
    void setPresenter(T presenter);
    void showMsg(String msg);
    void showMsg(int msgId);
    Context getContext();
    Activity getActivity();
}
