/*
 * Shows a received robot notice whose text body holds JSON. The JSON is parsed into a RobotNotice
 * with the shared mGson, and the avatar, title, first ext key and value, and subtitle are filled
 * from it. The "see content" view opens the notice URL through QrCodeUtils.parseQrCode. Send
 * updates and bubble clicks do nothing here.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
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

public class ConPushType_1 extends BaseConRow {

    private static final String TAG = "ConPushType_1";

    TextView mChangeBalance;
    TextView mChangeRemarket;
    RoundImageView mConUserhead;
    TextView mNoticeSubTitle1;
    TextView mNoticeTitle1;
    LinearLayout mNoticeTitleParent;
    TextView mWalletSeeContent;

    public ConPushType_1(Fragment fragment, EMMessage emMessage, int position, ConversionAdapter adapter) {
        super(fragment, emMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Inflates into this row itself, so the base class's findViewById calls for con_timestamp,
        // con_userid and con_userhead search this layout.
        mInflater.inflate(R.layout.row_received_notice_type_1, this);
    }

    @Override
    protected void onFindViewById() {
        // The same view the base class stores as mIco, kept here typed as RoundImageView.
        mConUserhead = (RoundImageView) $(R.id.con_userhead);
        mNoticeTitle1 = (TextView) $(R.id.notice_title_1);
        mNoticeTitleParent = (LinearLayout) $(R.id.notice_title_parent);
        mNoticeSubTitle1 = (TextView) $(R.id.notice_sub_title_1);
        mChangeBalance = (TextView) $(R.id.change_balance);
        mChangeRemarket = (TextView) $(R.id.change_remarket);
        mWalletSeeContent = (TextView) $(R.id.wallet_see_content);
    }

    private View $(@IdRes int id) {
        return findViewById(id);
    }

    @Override
    protected void onUpdateView() {

    }

    @Override
    protected void onSetUpView() {
        // Assumes a text body whose text is the JSON of a RobotNotice.
        EMTextMessageBody text = (EMTextMessageBody) mEMMessage.getBody();
        String data = text.getMessage();
        RobotNotice notice = mGson.fromJson(data, RobotNotice.class);
        ShowImageUtils.loadAvatar(mContext, notice.mIco, mConUserhead);
        mNoticeTitle1.setText(notice.mUrlTitleType);

        // Only the first ext entry is shown. With none, the balance and sub-title views keep their
        // previous text.
        if (notice.mExt != null && notice.mExt.size() > 0) {
            RobotNotice.Ext dataExt = notice.mExt.get(0);
            mChangeBalance.setText(dataExt.mValue);
            mNoticeSubTitle1.setText(dataExt.mKey);
        }
        mChangeRemarket.setText(notice.mSubTitle);
        LogUtil.i(TAG, notice.toString());
        mWalletSeeContent.setOnClickListener((v) -> {
            // The title passed on is the first ext key when it is non-empty, otherwise
            // mUrlTitleType.
            String title = notice.mUrlTitleType;
            if (notice.mExt != null && notice.mExt.size() > 0) {
                RobotNotice.Ext dataExt = notice.mExt.get(0);
                if (!TextUtils.isEmpty(dataExt.mKey)) {
                    title = dataExt.mKey;
                }
            }
            // The click reads the notice parsed on this bind, captured by the lambda.
            QrCodeUtils.createInstance(mActivity).parseQrCode(notice.mUrl, title);
        });
    }

    @Override
    protected void onBubbleClick() {

    }
}
