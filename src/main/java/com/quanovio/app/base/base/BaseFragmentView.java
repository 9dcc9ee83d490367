/*
 * Fragment view contract that adds Loading's members to presenter setting, messages as text or as
 * an int id, and Context and Activity access.
 */
package com.quanovio.app.base.base;

import android.app.Activity;
import android.content.Context;

import com.quanovio.app.im.base.Loading;

public interface BaseFragmentView<T> extends Loading{
    void setPresenter(T presenter);
    void showMsg(String msg);
    void showMsg(int msgId);
    Context getContext();
    Activity getActivity();
}
