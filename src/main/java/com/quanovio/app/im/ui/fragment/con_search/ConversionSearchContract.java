/*
 * Pairs a view that only refreshes its list through showData with a presenter that runs a fresh
 * search, pages from a message time in either direction, and fills a row's sender name and avatar.
 */
package com.quanovio.app.im.ui.fragment.con_search;

import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.NameIco;

public interface ConversionSearchContract {
    interface View extends BaseFragmentView<Presenter> {
        void showData();
    }

    interface Presenter extends BasePresenter {
        void getSearchContent(String id, String txt);
        void getUpSearchContent(String id, String txt, long startId);
        void getDownSearchContent(String id, String txt, long startId);
        void showNameIco(TextView tv, ImageView iv, EMMessage em, ArrayMap<String, NameIco> nameIcos);
    }
}
