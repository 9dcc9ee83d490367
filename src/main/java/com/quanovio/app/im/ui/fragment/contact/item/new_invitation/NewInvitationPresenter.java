/*
 * Fetches share data from the repository and turns it into a WeChat webpage message or a QQ share
 * bundle, then hands it to the given SDK client. Each share call subscribes a fresh observer to
 * getSmsShare and adds it to mDisposable, so unsubscribe can dispose any fetch still pending
 * before the view reference is cleared. A null result shows an error message on the view instead
 * of sharing. QQ share callbacks all go to one listener whose methods do nothing.
 */
package com.quanovio.app.im.ui.fragment.contact.item.new_invitation;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.pojo.ShareData;
import com.quanovio.app.mall.util.ImageUtil;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class NewInvitationPresenter implements NewInvitationContract.Presenter {

    /**
     * Set in the constructor and nulled by unsubscribe; the observers read the context and
     * activity from it when data arrives.
     */
    private NewInvitationContract.View mView;
    private ImDataRepository mRepository;
    private CompositeDisposable mDisposable;
    /**
     * One listener instance is reused for every QQ share; completion, error and cancel are all
     * ignored.
     */
    private BaseUiListener mUiListener = new BaseUiListener();
    /**
     * Edge length in pixels of the square thumbnail attached to WeChat messages.
     */
    private static final int WX_THUMB_SIZE = 120;

    public NewInvitationPresenter(NewInvitationContract.View view) {
        mView = view;
        // Registers itself with the view, so the view's presenter is set as soon as this
        // constructor runs.
        mView.setPresenter(this);
        mRepository = ImDataRepository.getInstance();
        mDisposable = new CompositeDisposable();
    }

    @Override
    public void subscribe() {

    }

    @Override
    public void unsubscribe() {
        // Disposes pending share fetches first, since their callbacks read mView, which is nulled
        // next.
        mDisposable.clear();
        mView = null;
    }

    @Override
    public void share2Wechat(IWXAPI api, int type) {
        DisposableObserver<ShareData> observer = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData value) {
                if (value != null) {
                    WXWebpageObject webObject = new WXWebpageObject();
                    webObject.webpageUrl = value.link;
                    WXMediaMessage message = new WXMediaMessage(webObject);
                    // An empty title or content falls back to the app name, so the message never
                    // carries a blank title or description.
                    message.title = TextUtils.isEmpty(value.title) ?
                            mView.getContext().getString(R.string.app_name) : value.title;
                    message.description = TextUtils.isEmpty(value.content) ?
                            mView.getContext().getString(R.string.app_name) : value.content;
                    // The thumbnail is always the launcher icon, scaled to 120x120 with filtering
                    // and then encoded to bytes.
                    Bitmap thumbBmp = BitmapFactory.decodeResource(mView.getActivity().getResources(),
                            R.mipmap.ic_launcher);
                    thumbBmp = Bitmap.createScaledBitmap(thumbBmp, WX_THUMB_SIZE, WX_THUMB_SIZE,
                            true);
                    byte[] thumbData = ImageUtil.bitmap2Bytes(thumbBmp);
                    message.thumbData = thumbData;
                    SendMessageToWX.Req req = new SendMessageToWX.Req();
                    req.transaction = "webpage";
                    req.message = message;
                    // type is the WeChat scene chosen by the fragment: either the chat session or
                    // the timeline.
                    req.scene = type;
                    api.sendReq(req);
                } else {
                    mView.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        // The fetch starts before the observer is added to mDisposable; both steps run on every
        // share, so each tap adds another observer that stays held until unsubscribe clears them.
        mRepository.getSmsShare(observer);
        mDisposable.add(observer);
    }

    @Override
    public void share2QQ(Tencent mTencent, int type) {
        DisposableObserver<ShareData> observer = new NextSubscriber<ShareData>() {
            @Override
            public void dealData(ShareData value) {
                if (value != null) {
                    Bundle params = new Bundle();
                    params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
                    // The QQ title is always the app name; the fetched title becomes the summary
                    // instead, falling back to the app name when empty.
                    params.putString(QQShare.SHARE_TO_QQ_TITLE,
                            mView.getContext().getString(R.string.app_name));
                    params.putString(QQShare.SHARE_TO_QQ_SUMMARY, TextUtils.isEmpty(value.title) ?
                            mView.getContext().getString(R.string.app_name) : value.title);
                    params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, value.link);
                    params.putString(QQShare.SHARE_TO_QQ_APP_NAME, "");
                    // type is the QQ extra flag passed by the fragment, which either hides the
                    // QZone item or opens QZone automatically.
                    params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, type);
                    mTencent.shareToQQ(mView.getActivity(), params, mUiListener);
                } else {
                    mView.showMsg(R.string.get_sahre_data_err);
                }
            }
        };
        mRepository.getSmsShare(observer);
        mDisposable.add(observer);
    }

    /**
     * Every callback is empty, so the outcome of a QQ share is never reported to the view.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object o) {
        }

        @Override
        public void onError(UiError uiError) {
        }

        @Override
        public void onCancel() {
        }
    }
}
