/*
 * Pairs the conversation-list screen with its presenter. The presenter loads and refreshes the
 * list, fills name and icon views from a name-keyed map, and checks network state. The view
 * answers by redrawing the list or switching a network-error flag.
 */
package com.quanovio.app.im.ui.fragment.chat;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.event.NetNotices;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.chat.pojo.ConversionEntity;

public interface ChatContract {
    interface View extends BaseFragmentView<Presenter> {
        void showData();
        void setNetFlag(boolean flag);
        void refershListData();
    }

    interface Presenter extends BasePresenter {
        void getData();
        void refersh();
        /**
         * Both overloads take the caller's map of names to NameIco entries alongside the views
         * they fill.
         */
        void loadName(ConversionEntity conversionEntity, TextView textView, ImageView imageView, TextView titleview, ArrayMap<String, NameIco> mNameIcos);
        void loadName(String uesrName, TextView textView, ArrayMap<String, NameIco> mNameIcos);
        void isNetUseful();
        void isNetUseful(NetNotices status);
    }
}
