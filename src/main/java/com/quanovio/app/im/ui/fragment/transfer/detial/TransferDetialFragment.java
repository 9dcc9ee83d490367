/*
 * Shows one money transfer, whose id arrives as the fragment's parameter data. initViews builds
 * the presenter and asks for the details. showTransDetial stores them in mInfo and sets name,
 * tips, time, icon and button according to mPacketStaus and whether the signed-in chat user is the
 * receiver. Tapping the receive button starts drawTransfer. When the presenter reports success
 * through senCollectSuccess, the fragment sends a receipt notice built from mInfo, so that path
 * depends on showTransDetial having run first.
 */
package com.quanovio.app.im.ui.fragment.transfer.detial;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMClient;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.pojo.redpacket.TransferInfo;
import com.quanovio.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.my.Wallet;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

public class TransferDetialFragment extends BaseFragment<TransferDetialContract.Presenter> implements TransferDetialContract.View {
    private static final String TAG = "TransferDetialFragment";
    @BindView(R.id.transfer_detial_topbar)
    TopBackBar mTransferDetialTopbar;
    @BindView(R.id.transfer_detial_ico)
    RoundImageView mTransferDetialIco;
    @BindView(R.id.transfer_detial_name)
    TextView mTransferDetialName;
    @BindView(R.id.transfer_detial_balance)
    TextView mTransferDetialBalance;
    @BindView(R.id.transfer_detial_tips)
    TextView mTransferDetialTips;
    @BindView(R.id.transfer_detial_time)
    TextView mTransferDetialTime;
    @BindView(R.id.transfer_receive)
    Button mTransferReceive;

    private String mID;
    private TransferInfo mInfo;
    private TranferDialogFragment mDialogFragment;


    @Override
    protected void getBundleData(boolean isFirst) {
        super.getBundleData(isFirst);
        // Only a String parameter is taken as the transfer id; any other parameter leaves mID
        // unchanged.
        if (mParamData instanceof String) {
            mID = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(), Color.parseColor("#d24f44"));
        View view = inflater.inflate(R.layout.fragment_transfer_detial, container, false);
        // Binding fills every @BindView field from the inflated layout, and mUnbinder keeps the
        // handle that clears them later.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mTransferDetialTopbar.setLeftDrawableListener(R.string.transfer_detial, R.color.white, R.drawable.redpacket_left_normal, R.drawable.redpacket_left_press, v -> mActivity.finish()).setBackground(R.color.rp_top_red_color);
        // mPresenter is not assigned here, so the next line depends on the presenter's constructor
        // registering itself with this view.
        new TransferDetialPresenter(this);
        mPresenter.getTransDetial(mID);
        // This is a placeholder icon; showTransDetial replaces it once the details arrive.
        mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
    }

    @Override
    protected void initEvents() {
        mTransferReceive.setOnClickListener(view -> {
            setTitle(getString(R.string.gain_transfer));
            // The loading title and indicator are shown before the request goes out.
            showLoading();
            mPresenter.drawTransfer(mID);
        });
    }

    @Override
    public void senCollectSuccess() {
        // This reads mInfo, which stays null until showTransDetial has stored the loaded details.
        mPresenter.sendReceive(mInfo.mSendID, getString(R.string.transfer_detial_receive_receive), mInfo.mBalance, mID);
    }

    @Override
    public void showTransDetial(TransferInfo info) {
        LogUtil.i(TAG, info.toString());
        hindeLoading();
        mInfo = info;

        // isSend is true whenever the receiver id differs from the signed-in user. For example,
        // receiver "u2" viewed by "u1" gives the sender's layout, with the receive button hidden.
        boolean isSend = !TextUtils.equals(info.mReceiveID, EMClient.getInstance().getCurrentUser());
        mTransferDetialBalance.setText(CommonUtil.formatStr(R.string.transfer_banlace_format, info.mBalance));
        setTouchableSpan(mTransferDetialTips);
        // Only statuses 1, 2 and 3 are handled. Any other value still sets the balance but leaves
        // name, tips, time and icon as they were.
        switch (mInfo.mPacketStaus) {
            case 1:
                if (isSend) {
                    mTransferDetialName.setText(CommonUtil.formatStr(R.string.transfer_detial_name, info.mNickname));
                    String constat = getString(R.string.transfer_detial_tips);
                    String resend = getString(R.string.transfer_detial_resend);
                    // The clickable range runs from the end of the prefix to the end of the
                    // combined text, so only the resend words react. For example, a 10-character
                    // prefix and a 4-character link give a span from 10 to 14.
                    mTransferDetialTips.setText(SpanString.getTouchableSpanString(constat + resend, constat.length(), (constat + resend).length(), R.color.link_background, R.color.link_background_pressed, view -> {
                        mDialogFragment = new TranferDialogFragment();
                        // An empty entry from the dialog is replaced by the default tip text
                        // before the transfer is resent.
                        mDialogFragment.setShowContent(tips -> {
                            if (TextUtils.isEmpty(tips)) {
                                tips = getString(R.string.transfer_tips_const);
                            }
                            mPresenter.sendEaseTransfer(info.mReceiveID, info.mBalance, tips, mID);
                        });
                        mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName());
                    }));
                } else {
                    mTransferDetialName.setText(R.string.wait_receive);
                    String constat = getString(R.string.transfer_detial_send_tips);
                    String reback = getString(R.string.transfer_detial_reback);
                    // On the receiver's side the link shows loading, then asks the presenter to
                    // reject, passing the sender id, the amount and the rejection text.
                    mTransferDetialTips.setText(SpanString.getTouchableSpanString(constat + reback, constat.length(), (constat + reback).length(), R.color.link_background, R.color.link_background_pressed, view -> {
                        setTitle(getString(R.string.reject_transfer_tips));
                        showLoading();
                        mPresenter.transferReject(mID, info.mSendID, info.mBalance, getString(R.string.transfer_reject));
                    }));
                }
                // While the transfer is pending, only the receiver sees the receive button.
                mTransferReceive.setVisibility(isSend ? View.GONE : View.VISIBLE);
                mTransferDetialIco.setImageResource(R.drawable.transfer_wait);
                mTransferDetialTime.setText(CommonUtil.formatStr(R.string.transfer_begin_time_format, CommonUtil.formatRedPacket(info.mBeginTime)));
                break;
            case 2:
                if (isSend) {
                    mTransferDetialName.setText(CommonUtil.formatStr(R.string.transfer_detial_receive, info.mNickname));
                    mTransferDetialTips.setText(R.string.transfer_detial_send_receive_tips);
                } else {
                    mTransferDetialName.setText(R.string.transfer_detial_receive_receive);
                    mTransferDetialTips.setText(SpanString.getTouchableSpanString(
                            R.string.transfer_detial_receive_tips, R.color.link_background, R.color.link_background_pressed, view -> {
                                Intent intent = new Intent(mActivity, Wallet.class);
                                startActivity(intent);
                            }));
                }
                mTransferReceive.setVisibility(View.GONE);
                mTransferDetialIco.setImageResource(R.drawable.transfer_receive);
                // Start and end times are joined with a blank line between them, both formatted by
                // formatRedPacket.
                SpannableString spannableString = new SpannableString(CommonUtil.formatStr(R.string.transfer_begin_time_format, CommonUtil.formatRedPacket(info.mBeginTime)) +
                        "\n\n" + CommonUtil.formatStr(R.string.transfer_begin_end_format, CommonUtil.formatRedPacket(info.mEndTime)));
                mTransferDetialTime.setText(spannableString);
                break;
            case 3:
                // more than a day between sending and rejection means it expired
                boolean expired = (info.mEndTime - info.mBeginTime) > (24 * 3600);
                mTransferDetialName.setText(expired ? R.string.transfer_detial_send_rejct_expired : R.string.transfer_detial_send_rejct);
                // The receiver's tips line is hidden, although its text is still set below.
                mTransferDetialTips.setVisibility(isSend ? View.VISIBLE : View.GONE);
                String constat = getString(R.string.transfer_detial_reject_wallet);
                String wallet = getString(R.string.transfer_detial_wallet);
                mTransferDetialTips.setText(SpanString.getTouchableSpanString(constat + wallet, constat.length(), (constat + wallet).length(), R.color.link_background, R.color.link_background_pressed, view -> {
                    Intent intent = new Intent(mActivity, Wallet.class);
                    startActivity(intent);
                }));
                SpannableString span = new SpannableString(CommonUtil.formatStr(R.string.transfer_begin_time_format, CommonUtil.formatRedPacket(info.mBeginTime)) +
                        "\n\n" + CommonUtil.formatStr(R.string.transfer_reject_format, CommonUtil.formatRedPacket(info.mEndTime)));
                mTransferDetialTime.setText(span);
                mTransferReceive.setVisibility(View.GONE);
                // The sender and the receiver each get a different rejection icon.
                mTransferDetialIco.setImageResource(isSend ? R.drawable.transfer_reject : R.drawable.transfer_reject_receive);
                break;
        }

    }
}
