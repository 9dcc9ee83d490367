/*
 * Renders one image chat message as a row. It inflates the sent or received picture layout, loads
 * the picture with Glide into an image view, opens a full-screen viewer on tap and a context menu
 * on long press. Before loading, it records the picture once per message through the repository
 * and marks the message with the MESSAGE_URL_SAVE attribute, so later binds skip that step.
 * onFindViewById must run before onSetUpView, because setup uses the image view that
 * onFindViewById finds.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.im.base.NextSubscriber;
import com.quanovio.app.im.model.ImDataRepository;
import com.quanovio.app.im.model.entity.ImPic;
import com.quanovio.app.im.ui.dialog.conmenu.ContextMenu;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.pic.PicVpFragment;
import com.quanovio.app.im.ui.fragment.pic.vp.PicFragment;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.digest.ChatEDUtils;

public class ConRowImage extends BaseConRow {

    private static final String TAG = "ConRowImage";

    private ImageView mContent;
    /**
     * Body of mEMMessage, cast once in onSetUpView. It stays null until then, so the click
     * handlers rely on setup having run.
     */
    private EMImageMessageBody mImageMessageBody;

    public ConRowImage(Fragment mFragment, EMMessage mEMMessage, int mPosition, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, mPosition, mAdapter);
    }

    @Override
    protected void onInflateView() {
        int layout = ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_picture : R.layout.row_sent_picture;
        mInflater.inflate(layout, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = (ImageView) findViewById(R.id.con_chat_picture);
        mBubble = (BubbleLayout) findViewById(R.id.img_bubble);
    }

    /**
     * There is no bubble action here; taps and long presses go to the listeners that onSetUpView
     * puts on the image view.
     */
    @Override
    protected void onBubbleClick() {
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        mImageMessageBody = (EMImageMessageBody) mEMMessage.getBody();

        mContent.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Opens the context menu for a result with REQUEST_CODE_CONTEXT_MENU. It passes the
                // row position, the IMAGE type ordinal and whether the message was received.
                mFragment.startActivityForResult(new Intent(mActivity, ContextMenu.class)
                        .putExtras(ContextMenu.getBundle(mPosition, EMMessage.Type.IMAGE.ordinal(), ConversionUtils.isReceive(mEMMessage))), ConversionFragment.REQUEST_CODE_CONTEXT_MENU);
                // Returning true consumes the long press, so the click listener does not also open
                // the viewer.
                return true;
            }
        });

        showPic(getImgUrl(mImageMessageBody));

        mContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBigImg();
                showPic(getImgUrl(mImageMessageBody));
            }
        });
    }

    private String getImgUrl(EMImageMessageBody imgBody) {

        // A received message first shows the default drawable and takes the remote URL, but only
        // when a local URL exists; otherwise the URL stays empty. A sent message uses the local
        // path. Either way the chosen path goes through decryptFile, keyed by the message
        // recipient.
        String imgUrl = "";
        if (ConversionUtils.isReceive(mEMMessage)) {
            mContent.setImageResource(R.drawable.default_image);
            if (imgBody.getLocalUrl() != null) {
                imgUrl = imgBody.getRemoteUrl();
            }
        } else {
            imgUrl = imgBody.getLocalUrl();
        }

        //解密
        return ChatEDUtils.decryptFile(mEMMessage.getTo(), imgUrl);
    }

    private void showBigImg() {
        String path = getImgUrl(mImageMessageBody);
        ImPic imPic = new ImPic();
        imPic.chatId = mAdapter.getEMConversationId();
        imPic.owner = ConversionUtils.getAccount().innerAccount;
        imPic.url = path;
        imPic.rDate = mEMMessage.getMsgTime();

        Intent i = PicVpFragment.getPicIntent(mContext, imPic);
        // The shared-element transition tags the image view with the name "picture". The target
        // screen must use the same name for the animation to link.
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat.makeSceneTransitionAnimation(mActivity, mContent, "picture");
        try {
            ActivityCompat.startActivity(mActivity, i, optionsCompat.toBundle());
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            mFragment.targetFragment4S(PicFragment.class.getName(), mImageMessageBody.getThumbnailUrl());
        }
    }

    private void showPic(String url) {
        boolean isSave = mEMMessage.getBooleanAttribute("MESSAGE_URL_SAVE", false);
        LogUtil.i("ConversionPresenter", mEMMessage.getMsgTime() + "\t" + isSave + "\t" + url);
        // Saving happens only once the message status is SUCCESS or FAIL. Messages still in
        // progress are skipped and checked again the next time showPic runs.
        if (!isSave && (mEMMessage.status() == EMMessage.Status.SUCCESS || mEMMessage.status() == EMMessage.Status.FAIL)) {
            ImPic data = new ImPic();
            data.chatId = mAdapter.getEMConversationId();
            data.rDate = mEMMessage.getMsgTime();
            data.url = url;
            data.mEMMessage = mEMMessage;
            ImDataRepository.getInstance().savePicBackPack(data, new NextSubscriber<ImPic>() {
                @Override
                public void dealData(ImPic value) {
                    if (value.mDealSuccess) {
                        // The flag is set and persisted through updateMessage only when the
                        // repository reports mDealSuccess, so a failed save is tried again on a
                        // later bind.
                        value.mEMMessage.setAttribute("MESSAGE_URL_SAVE", true);
                        EMClient.getInstance().chatManager().updateMessage(value.mEMMessage);
                    }
                }
            });
        }

        // Loads the resolved URL as a center-cropped bitmap, with a 0.000001 thumbnail multiplier
        // and the default image as placeholder.
        Glide.with(mContext).load(url)
                .asBitmap()
                .thumbnail(0.000001f)
                .centerCrop()
                .placeholder(R.drawable.default_image).into(mContent);
        mContent.setClickable(true);
    }
}
