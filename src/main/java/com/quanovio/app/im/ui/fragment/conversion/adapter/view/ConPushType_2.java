/*
 * Shows a pushed notice that arrives as a text message whose body is JSON. After onFindViewById
 * has looked up the views, onSetUpView parses the JSON into a RobotNotice and fills the avatar,
 * the type title and a link line from it. onSetUpView reads fields that onFindViewById assigns, so
 * the lookup has to run first. Tapping the link line passes the notice URL to QrCodeUtils.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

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
 * 用来展示有1张图片大小及其相关的描述
 * 紧接着的view
 */

public class ConPushType_2 extends BaseConRow {

    private static final String TAG = "ConPushType_2";

    RoundImageView mConUserhead;
    TextView mConTimestamp;
    TextView mNoticeTitle1;
    LinearLayout mNoticeTitleParent;
    @BindView(R.id.chat_see_content)
    TextView mChatSeeContent;

    public ConPushType_2(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Inflates with this row as the parent, so the layout's views become children of the row
        // and can be found with findViewById below.
        mInflater.inflate(R.layout.row_received_notice_type_2, this);
    }

    @Override
    protected void onFindViewById() {
        mConUserhead = (RoundImageView) $(R.id.con_userhead);
        mNoticeTitle1 = (TextView) $(R.id.notice_title_1);
        mNoticeTitleParent = (LinearLayout) $(R.id.notice_title_parent);
        mChatSeeContent = (TextView) $(R.id.chat_see_content);
    }

    private View $(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // The cast assumes a text body, so any other body type throws ClassCastException here.
        // Gson also throws if the text is not valid JSON, and in either case no view gets filled.
        EMTextMessageBody text = (EMTextMessageBody) mEMMessage.getBody();
        String data = text.getMessage();
        RobotNotice notice = mGson.fromJson(data, RobotNotice.class);

        ShowImageUtils.loadAvatar(mContext, notice.mIco, mConUserhead);
        mNoticeTitle1.setText(notice.mUrlTitleType);

        LogUtil.i(TAG, notice.toString());

        mChatSeeContent.setText(notice.mUrlTitle);
        mChatSeeContent.setOnClickListener(v -> {
            QrCodeUtils.createInstance(mActivity).parseQrCode(notice.mUrl);
        });
    }

    @Override
    protected void onBubbleClick() {

    }
}
