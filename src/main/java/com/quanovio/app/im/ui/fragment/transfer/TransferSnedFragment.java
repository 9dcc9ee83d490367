/*
 * Runs the send-money-transfer screen. The recipient account arrives as the fragment param, and
 * initViews creates the presenter and asks it for that friend, whose avatar and name are filled in
 * by showFriends. The button sends the amount and message through sendTransfer, and the presenter
 * answers with showBack, which opens PaymentOptions for the returned order. When payment returns
 * RESULT_OK, sendEaseTransfer repeats the amount and message with that order's id, and then the
 * activity finishes. The message starts as a default string and is replaced by whatever
 * TranferDialogFragment reports.
 */
package com.quanovio.app.im.ui.fragment.transfer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.pojo.redpacket.RedPaketSBack;
import com.quanovio.app.im.ui.dialog.transfer.TranferDialogFragment;
import com.quanovio.app.im.utils.CommonUtil;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.mall.PaymentOptions;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

public class TransferSnedFragment extends BaseFragment<TransferSnedContract.Presenter> implements TransferSnedContract.View {

    private static final String TAG = "TransferSnedFragment";
    @BindView(R.id.transfer_sned_topbar)
    TopBackBar mTransferSnedTopbar;
    @BindView(R.id.transfer_sned_ico)
    RoundImageView mTransferSnedIco;
    @BindView(R.id.transfer_sned_name)
    TextView mTransferSnedName;
    @BindView(R.id.transfer_sned_balance)
    EditText mTransferSnedBalance;
    @BindView(R.id.transfer_sned_bt)
    Button mTransferSnedBt;
    @BindView(R.id.transfer_sned_tips)
    TextView mTransferSnedTips;
    /**
     * Message sent with the transfer. initViews sets it to the default string, and the dialog
     * callback overwrites it.
     */
    private String mTips = "";
    private TranferDialogFragment mDialogFragment;
    private String mAccount;
    private Friends mFriends;
    /**
     * Order returned after sendTransfer; its mId is needed again when payment comes back in
     * onActivityResult.
     */
    private RedPaketSBack mRedPaketSBack;

    @Override
    protected void getBundleData(boolean isChekParamData) {
        // Always passes true, ignoring the isChekParamData argument.
        super.getBundleData(true);

        // A param that is not a String leaves mAccount null, and that null is still passed to
        // getFriends in initViews.
        if (mParamData instanceof String) {
            mAccount = (String) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Eyes.setStatusBarLightMode(getActivity(), Color.parseColor("#D24F44"));
        View view = inflater.inflate(R.layout.fragment_transfer_sned, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void initViews() {
        mTips = getString(R.string.transfer_tips_const);
        mTransferSnedTopbar
                .setLeftDrawableListener(R.string.transfer,
                        R.color.white,
                        R.drawable.redpacket_left_normal,
                        R.drawable.redpacket_left_press, v ->
                                mActivity.finish())
                .setBackground(R.color.rp_top_red_color);

        mDialogFragment = new TranferDialogFragment();
        // Each dialog result rebuilds the text as the message followed by a change prompt, with
        // only the prompt part clickable, from mTips.length() to the end. For example, a
        // 5-character message and a 4-character prompt make characters 5 to 9 touchable.
        mDialogFragment.setShowContent(content -> {
            mTips = content;
            String content2 = mActivity.getString(R.string.transfer_change_tips);
            LogUtil.i(TAG, mTips + content2);
            mTransferSnedTips.setText(
                    SpanString.getTouchableSpanString(mTips + content2,
                            mTips.length(),
                            (mTips + content2).length(),
                            R.color.link_background,
                            R.color.link_background_pressed,
                            v ->
                                    mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName())));
        });
        // Text shown before any dialog result; tapping its span opens the same dialog.
        mTransferSnedTips.setText(
                SpanString.getTouchableSpanString(R.string.transfer_tips,
                        R.color.link_background,
                        R.color.link_background_pressed,
                        view ->
                                mDialogFragment.show(getChildFragmentManager(), mDialogFragment.getClass().getSimpleName())));
        setTouchableSpan(mTransferSnedTips);

        // Must run before the next line, because getFriends is called through mPresenter.
        new TransferSnedPresenter(this);

        mPresenter.getFriends(mAccount);
    }

    @Override
    protected void initEvents() {
        mTransferSnedBt.setOnClickListener(v -> {
            String trim = mTransferSnedBalance.getText().toString().trim();
            // Empty or non-positive amounts are ignored, as are taps before showFriends has set
            // mFriends.
            if (mFriends != null && !TextUtils.isEmpty(trim) && Float.parseFloat(trim) > 0) {
                // The amount is sent as the trimmed text, not as the parsed float.
                mPresenter.sendTransfer(mFriends.account, trim, mTips);
            }
        });
        mTransferSnedBalance.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String content = s.toString();
                if (content.contains(".")) {
                    // Keep at most two decimal places
                    if (content.length() - 1 - content.indexOf(".") > 2) {
                        int index = content.indexOf(".");
                        content = content.substring(0, index + 3);
                        mTransferSnedBalance.setText(CommonUtil.formatBalance(Float.valueOf(content)));
                    }
                    // A lone "." becomes "0."
                    if (content.trim().length() == 1) {
                        mTransferSnedBalance.setText("0" + content);
                    }
                    Editable ea = mTransferSnedBalance.getText();
                    // setText leaves the cursor at the start, so it is moved to the end. This also
                    // runs when the text was not changed.
                    mTransferSnedBalance.setSelection(ea.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void showBack(RedPaketSBack redPaketBack) {
        // Kept because onActivityResult needs this order's id after PaymentOptions returns.
        mRedPaketSBack = redPaketBack;
        Intent intent = new Intent(mActivity, PaymentOptions.class);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ID, redPaketBack.mId);
        intent.putExtra(PaymentOptions.KEY_PARAMS_ORDER_TYPE, redPaketBack.mTname);
        intent.putExtra(PaymentOptions.KEY_PARAMS_FROM_PAGE, PaymentOptions.FROM_PAGE_ORDERS);
        startActivityForResult(intent, PAY_REQUESTCODE);
    }

    /**
     * Request code that matches the PaymentOptions result to this screen.
     */
    private static final int PAY_REQUESTCODE = 0x1001;

    @Override
    public void showFriends(Friends friends) {
        mFriends = friends;
        ShowImageUtils.loadAvatar(mActivity, mFriends.avatar, mTransferSnedIco);
        mTransferSnedName.setText(mFriends.nickName);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled payment leaves the screen open, and other request codes are ignored.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case PAY_REQUESTCODE:
                    // The amount is read from the input field again rather than stored at send
                    // time. mFriends and mRedPaketSBack were set earlier by showFriends and
                    // showBack.
                    mPresenter.sendEaseTransfer(
                            mFriends.account,
                            mTransferSnedBalance.getText().toString().trim(),
                            mTips,
                            mRedPaketSBack.mId
                    );
                    // Finishes right after the request is made, without waiting for the
                    // presenter's result.
                    mActivity.finish();
                    break;
            }
        }
    }
}
