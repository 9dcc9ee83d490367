/*
 * Renders a push-notice card. onSetUpView parses the message's text body as JSON into a Share2Con
 * and fills the icon, digest, title and formatted time from it. Taps on the image, the title, the
 * content layout, the "see all" label and the bubble all call dealShare, which passes a non-empty
 * link to QrCodeUtils.parseQrCode. onUpdateView only asks the adapter to refresh.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.im.pojo.Share2Con;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.ShowImageUtils;

/**
 * 推送通知消息
 */
public class ConRowPush extends BaseConRow {

    private TextView mTitle;
    private LinearLayout mLayout;
    private TextView mTime;
    private ImageView mImg;
    private TextView mDes;
    private TextView mAll;

    /**
     * Parses the body once per row in onSetUpView.
     */
    private Gson mGson = new Gson();
    /**
     * Set in onSetUpView and read by every click path, so dealShare relies on onSetUpView having
     * run first.
     */
    private Share2Con mShare2Con;


    public ConRowPush(Fragment mFragment, EMMessage mEMMessage, int pos, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, pos, mAdapter);
    }

    @Override
    protected void onInflateView() {
        // One layout serves both directions; unlike the other rows, there is no sent/received
        // choice here.
        this.mInflater.inflate(R.layout.push_notice_new, this);
    }

    @Override
    protected void onFindViewById() {
        mTitle = (TextView)findViewById(R.id.new_push_title);
        mLayout = (LinearLayout) findViewById(R.id.new_push_content);
        mTime = (TextView) findViewById(R.id.new_push_time);
        mImg = (ImageView) findViewById(R.id.new_push_img);
        mDes = (TextView) findViewById(R.id.new_push_des);
        mAll = (TextView) findViewById(R.id.new_push_see_all);
    }

    @Override
    protected void onUpdateView() {
        // No view of this row is touched; the update goes through the adapter.
        mAdapter.refershMessage();

    }

    @Override
    protected void onSetUpView() {
        // The cast requires a text message whose body is the JSON string; any other body type
        // throws ClassCastException.
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        mShare2Con = mGson.fromJson(txtBody.getMessage(), Share2Con.class);
        ShowImageUtils.loadAvatar(mActivity,mShare2Con.mIocLink, mImg);
        mDes.setText(mShare2Con.mDigst);
        mTitle.setText(mShare2Con.mTitle);
        // The raw mTime value goes through CommonUtil.formatTime before display.
        mTime.setText(CommonUtil.formatTime(mShare2Con.mTime));
        // Four targets share one action, so a tap anywhere on the card opens the same link.
        mAll.setOnClickListener(v->{
            dealShare();
        });
        mTitle.setOnClickListener(v->{
            dealShare();
        });
        mImg.setOnClickListener(v->{
            dealShare();
        });
        mLayout.setOnClickListener(v->{
            dealShare();
        });
    }

    private void dealShare() {
        // A null or empty link makes every tap a no-op.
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
