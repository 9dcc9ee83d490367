/*
 * Shows a shared-content card. The payload comes from the MESSAGE_SHARE_DATA attribute, not the
 * body, and is parsed with Gson into a Share2Con that supplies the digest, the title and the icon.
 * Tapping the icon or the bubble calls dealShare, which hands a non-empty link to
 * QrCodeUtils.parseQrCode. The layout follows message direction, and onFindViewById assigns the
 * inherited mBubble field.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;
import com.quanovio.app.im.utils.ShowImageUtils;

/**
 * 分享消息
 */
public class ConRowTextShare extends BaseConRow {

    private TextView mContent;
    private TextView mDigst;
    private ImageButton mIco;
    private Gson mGson = new Gson();
    /**
     * Filled by onSetUpView; dealShare reads its link, so a click before set-up has nothing to
     * use.
     */
    private Share2Con mShare2Con;
    public ConRowTextShare(Fragment mFragment, EMMessage mEMMessage, int pos, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, pos, mAdapter);

    }

    @Override
    protected void onInflateView() {
        // Both share layouts must carry share_chat_content, share_digst, share_ico and
        // share_bubble.
        if(ConversionUtils.isReceive(mEMMessage)){
            mInflater.inflate(R.layout.row_received_share,this);
        }else{
            mInflater.inflate(R.layout.row_sent_share,this);
        }
    }

    @Override
    protected void onFindViewById() {
        mContent = (TextView)findViewById(R.id.share_chat_content);
        mDigst = (TextView)findViewById(R.id.share_digst);
        mIco = (ImageButton)findViewById(R.id.share_ico);
        mBubble = (BubbleLayout) findViewById(R.id.share_bubble);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();

    }

    @Override
    protected void onSetUpView() {
        // A missing attribute yields the "" default rather than null.
        String data = mEMMessage.getStringAttribute("MESSAGE_SHARE_DATA","");
        mShare2Con = mGson.fromJson(data,Share2Con.class);
        mDigst.setText(mShare2Con.mDigst);
        ShowImageUtils.loadAvatar(mActivity, mShare2Con.mIocLink,mIco);
        mContent.setText(mShare2Con.mTitle);
        // Only the icon gets its own listener; the rest of the card goes through onBubbleClick.
        mIco.setOnClickListener(v->{
            dealShare();
        });
    }

    private void dealShare(){
        // A null or empty link leaves the tap with no effect.
        if(!TextUtils.isEmpty(mShare2Con.mLink)){
            QrCodeUtils qr = QrCodeUtils.createInstance(mContext);
            qr.parseQrCode(mShare2Con.mLink);
        }
    }

    @Override
    protected void onBubbleClick() {
        dealShare();
    }
}
