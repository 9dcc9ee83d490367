/*
 * Shows a pushed goods notice carried as JSON inside a text message. After onFindViewById has
 * looked up the avatar, type title, goods image, title, subtitle and action view, onSetUpView
 * decodes the JSON into a RobotNotice and copies its fields into them. Both images go through the
 * same avatar loader: the notice icon goes into the header and the notice image into the goods
 * icon. Tapping the action view hands the notice URL to QrCodeUtils.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.base.share.qr.QrCodeUtils;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.pojo.RobotNotice;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.LogUtil;

/**
 * 推送展示节后View<br/>
 * 紧接着的view
 */

public class ConPushType_3 extends BaseConRow {

    private static final String TAG = "ConPushType_3";

    RoundImageView mConUserhead;
    TextView mNoticeTitle1;
    LinearLayout mNoticeTitleParent;
    RoundImageView mGoodsIco;
    TextView mGoodsTips;
    TextView mSubTips;
    TextView mGoodsSeeContent;

    public ConPushType_3(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(R.layout.row_received_notice_type_3, this);
    }

    @Override
    protected void onFindViewById() {
        mConUserhead = (RoundImageView) $(R.id.con_userhead);
        mNoticeTitle1 = (TextView) $(R.id.notice_title_1);
        mGoodsIco = (RoundImageView) $(R.id.goods_ico);
        mGoodsTips = (TextView) $(R.id.goods_tips);
        mSubTips = (TextView) $(R.id.sub_tips);
        mGoodsSeeContent = (TextView) $(R.id.goods_see_content);

    }

    /**
     * Short form of findViewById; each caller casts the result to the type declared for its field.
     */
    private View $(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody text = (EMTextMessageBody) mEMMessage.getBody();
        String data = text.getMessage();
        // A body that is not text fails the cast above, and text that is not valid JSON makes Gson
        // throw before any view is filled.
        RobotNotice notice = mGson.fromJson(data, RobotNotice.class);
        LogUtil.i(TAG, notice.toString());

        ShowImageUtils.loadAvatar(mContext, notice.mIco, mConUserhead);
        mNoticeTitle1.setText(notice.mUrlTitleType);
        ShowImageUtils.loadAvatar(mContext, notice.mImg, mGoodsIco);
        mGoodsTips.setText(notice.mTitle);
        mSubTips.setText(notice.mSubTitle);
        // The lambda captures this notice, so each setup installs a listener for the message being
        // shown now.
        mGoodsSeeContent.setOnClickListener(v -> {
            QrCodeUtils.createInstance(mActivity).parseQrCode(notice.mUrl);
        });

    }

    @Override
    protected void onBubbleClick() {

    }
}
