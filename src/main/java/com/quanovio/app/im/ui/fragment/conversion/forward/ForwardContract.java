/*
 * Declares the two roles of the forward screen. The presenter loads conversations, fills a name
 * and an icon view for a conversation, sends text, image or share payloads to an account, and runs
 * searches. The view exposes its context and activity and a refresh hook.
 */
package com.quanovio.app.im.ui.fragment.conversion.forward;

import android.app.Activity;
import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.quanovio.app.base.base.BaseFragmentView;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.pojo.Share2Con;

public class ForwardContract {
    public interface Presenter extends BasePresenter {
        void getChatData();

        void setNameIco(TextView name, ImageView ico, EMConversation item, ArrayMap<String,NameIco> arrayMap);

        void sendText(int requestType, String account, String text);

        void sendImage(int type, String account, String imgpath);

        void sendShare(int type, String account, Share2Con con);

        void searchEntity(String s);
    }

    public interface View extends BaseFragmentView<Presenter> {
        Context getContext();

        Activity getActivity();

        /**
         * ForwardFragment refreshes whichever adapter matches its current search mode.
         */
        void showData();
    }
}
