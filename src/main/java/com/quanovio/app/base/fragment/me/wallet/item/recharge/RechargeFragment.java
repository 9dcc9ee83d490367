/*
 * Drives a recharge form with an amount field that has a styled hint, a rules link, an agreement
 * checkbox, a slide-to-confirm SeekBar, a submit button, and a payment-method label that opens a
 * bottom dialog. initViews builds the spans and the PayDialog, whose three callbacks write the
 * chosen method's name into the label. initEvents attaches the listeners, so the dialog must
 * already exist when the label is tapped. The SeekBar stays put only at its maximum and otherwise
 * snaps back to zero on release. onDestroy dismisses the dialog if it was created.
 */
package com.quanovio.app.base.fragment.me.wallet.item.recharge;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.ui.dialog.pay.PayDialog;
import com.quanovio.app.utils.SpanString;

/**
 * 充值
 */
public class RechargeFragment extends BaseFragment{

    @BindView(R.id.recharge_topbar)
    TopBackBar mRechargeTopbar;
    @BindView(R.id.me_recharge_figure_ed)
    EditText mMeRechargeFigureEd;
    @BindView(R.id.me_recharge_seekbar)
    SeekBar mMeRechargeSeekbar;
    @BindView(R.id.me_recharge_seekbar_tv)
    TextView mMeRechargeSeekbarTv;
    @BindView(R.id.tv_me_recharge_rules)
    TextView mTvMeRechargeRules;
    @BindView(R.id.ck_register_agree)
    CheckBox mCkRegisterAgree;
    @BindView(R.id.me_recharge_post)
    Button mMeRechargePost;
    @BindView(R.id.me_recharge_method_names_tv)
    TextView mMeRechargeMethodNamesTv;

    private Dialog mPayDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recharge, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        super.onCreateView(inflater, container, savedInstanceState);
        return view;
    }

    @Override
    protected void initViews() {
        SpannableString hintSpan = SpanString.getHintSpannableString(R.string.me_recharge_figure_hint, R.dimen.dimen_16dp);
        mMeRechargeFigureEd.setHint(hintSpan);

        String rulesString = getString(R.string.me_register_rules);
        // The span covers the whole rules string, from index 0 to its length, and its click
        // handler does nothing. The span is set as text before setTouchableSpan is called on the
        // view.
        SpannableString touchableSpanString = SpanString.getTouchableSpanString(rulesString, 0, rulesString.length(), R.color.aqua_2,
                R.color.aqua, view -> {
                });
        mTvMeRechargeRules.setText(touchableSpanString);
        setTouchableSpan(mTvMeRechargeRules);

        //选择支付方式的弹窗
        mPayDialog = new PayDialog(mActivity, R.style.ButtomDialogStyle, new PayDialog.TabOnClickListener() {
            @Override
            public void WeChatPay(View view) {
                mMeRechargeMethodNamesTv.setText(R.string.pay_weichat );
            }

            @Override
            public void AliPay(View view) {
                mMeRechargeMethodNamesTv.setText(R.string.pay_ali);
            }

            @Override
            public void Cancel(View view) {
                mMeRechargeMethodNamesTv.setText(R.string.pay_choice);
            }
        });

        //设置tv左边的图片
        setLeftDrawable(mMeRechargeMethodNamesTv, R.drawable.righter_arrow_selector);
    }

    @Override
    protected void initEvents() {

        mRechargeTopbar.setLeftTv(v-> mActivity.finish())
                .setMiddleTv(R.string.me_wallet_function_recharge, R.color.black);

        mMeRechargeSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Progress counts as done only at the exact maximum: with a maximum of 100,
                // progress 99 hides the status text and 100 shows the end message in black.
                if(seekBar.getProgress() == seekBar.getMax()){
                    mMeRechargeSeekbarTv.setVisibility(View.VISIBLE);
                    mMeRechargeSeekbarTv.setTextColor(Color.BLACK);
                    mMeRechargeSeekbarTv.setText(R.string.me_recharge_seekbar_end);
                }else{
                    mMeRechargeSeekbarTv.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Releasing short of the maximum resets the bar. setProgress(0) fires
                // onProgressChanged, which hides the text, so the visibility and the gray begin
                // message must be set after it.
                if(seekBar.getProgress() != seekBar.getMax()){
                    seekBar.setProgress(0);
                    mMeRechargeSeekbarTv.setVisibility(View.VISIBLE);
                    mMeRechargeSeekbarTv.setTextColor(Color.GRAY);
                    mMeRechargeSeekbarTv.setText(R.string.me_recharge_seekbar_begin);
                }
            }
        });

        mMeRechargePost.setOnClickListener(view -> {
            // Only the unchecked case has a branch: it shows a short toast asking for agreement,
            // and nothing else happens on click.
            if (!mCkRegisterAgree.isChecked()) {
                Toast.makeText(mActivity, getString(R.string.be_agreed), Toast.LENGTH_SHORT).show();
            }
        });

        mMeRechargeMethodNamesTv.setOnClickListener(v -> mPayDialog.show());

    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The dialog is only created in initViews, so it can still be null here; otherwise dismiss
        // closes it if it is still showing.
        if(mPayDialog != null){
            mPayDialog.dismiss();
        }
    }
}
