/*
 * First step of password retrieval: the user enters a phone number, requests an SMS code, enters
 * the code, and submits it. Editing the phone field disables and greys the code button. Once the
 * text passes LoginUtil.isPhone, the presenter checks registration. Only a positive answer in
 * hasRegister re-enables the button. Requesting a code needs a confirm dialog and starts a
 * 60-second countdown that blocks repeat requests. After the code is verified, rpSucessed forwards
 * phone, code and mode to the reset screen and closes this one.
 */
package com.quanovio.app.lg4e.ui.fragment.findPwd;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.LoginUtil;
import com.quanovio.app.lg4e.ui.dialog.info.InfoDialog;
import com.quanovio.app.lg4e.ui.fragment.resetpwd.RestPwdFragment;
import com.quanovio.app.utils.SpanString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RetrievePwdFragment extends BaseFragment<RetrievePwdContract.Presenter> implements
        RetrievePwdContract.View {
    @BindView(R.id.retrieve_topbar)
    TopBackBar mRetrieveTopbar;
    @BindView(R.id.retrieve_phone)
    EditText mRetrievePhone;
    @BindView(R.id.retrieve_code)
    EditText mRetrieveCode;
    @BindView(R.id.retrieve4code)
    TextView mRetrieve4code;
    @BindView(R.id.retrieve_next)
    Button mRetrieveNext;
    /**
     * Default password mode, used when no String parameter arrives; getBundleData replaces it with
     * whatever String was passed.
     */
    private final String TYPE_PWD_LOGIN = "1";
    private String mPwdType = TYPE_PWD_LOGIN;

    /**
     * Counts down 60 seconds in 1-second ticks. For example, 42000 ms left gives 42000 / 1000 =
     * 42, shown before the time_text suffix.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRetrieve4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Restores the button after the countdown; getVerifyFail also calls this directly to
            // reset at once.
            mRetrieve4code.setEnabled(true);
            mRetrieve4code.setText(R.string.register_sms);
        }
    };

    public static Intent getIntent(Context context, String param) {
        return getStrIntent(context, param, RetrievePwdFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_retrieve_pwd, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isNew) {
        super.getBundleData(isNew);
        // Non-String or null parameters leave the default mode in place.
        if (mParamData instanceof String) {
            mPwdType = (String) mParamData;
        }
    }

    @Override
    protected void initViews() {
        // With a stored account, the phone field is filled and locked, and the code button is
        // enabled without waiting for the registration check.
        AppApplication application = (AppApplication) mActivity.getApplication();
        Account account = application.getAccount();
        if (account != null) {
            String mobile = account.account;
            mRetrievePhone.setText(mobile);
            mRetrievePhone.setEnabled(false);
            mRetrieve4code.setEnabled(true);
        }

        // The constructor calls setPresenter on this view, so mPresenter is set before initEvents
        // wires listeners that use it.
        new RetrievePwdPresenter(this);
        mRetrieveTopbar.setLeftTv(v -> mActivity.finish()).setMiddleTv(R.string.forget_pwd, R.color.app_black_1);
        mRetrievePhone.setHint(SpanString.getHintSpannableString(R.string.retrieve_phone, R.dimen.hintsize));
        mRetrieveCode.setHint(SpanString.getHintSpannableString(R.string.retrieve_code, R.dimen.hintsize));
    }

    @Override
    protected void initEvents() {
        mRetrieveNext.setOnClickListener(v -> mPresenter.verifyCode(mRetrievePhone.getText().toString(), mRetrieveCode.getText().toString()));
        mRetrieve4code.setOnClickListener(v -> {
            String phone = mRetrievePhone.getText().toString();
            // An empty phone gets a different message from a malformed one.
            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
            } else {
                // Accepts exactly 11 digits starting with 1; anything shorter, longer or
                // containing non-digits shows phone_pattern_err.
                Pattern pattern = Pattern.compile("^1[0-9]{10}$");
                Matcher matcher = pattern.matcher(phone);
                if (!matcher.matches()) {
                    showMsg(R.string.phone_pattern_err);
                } else {
                    InfoDialog dialog = new InfoDialog();
                    dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
                    // The code is requested, the timer started and the button disabled only when
                    // the dialog is confirmed; dismissing it sends nothing.
                    dialog.setInfoClick(() -> {
                        mPresenter.getVerifyCode(phone);
                        mCountDownTimer.start();
                        mRetrieve4code.setEnabled(false);
                    });
                    dialog.show(getChildFragmentManager(), dialog.getTag());
                }
            }
        });

        mRetrieveNext.setOnClickListener(v -> {
            // Submitting needs a valid phone and a 6-character code; otherwise one message covers
            // both cases.
            if (canGoNext()) {
                String code = mRetrieveCode.getText().toString();
                String phone = mRetrievePhone.getText().toString();
                mPresenter.verifyCode(phone, code);
            } else {
                showMsg(R.string.login_phone_err);
            }
        });
        mRetrievePhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Any edit disables the code button before the change lands; only hasRegister or
                // the timer finishing turns it back on.
                mRetrieve4code.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mRetrieve4code.setTextColor(getColor(R.color.invitate_un_ok));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mRetrievePhone.getText().toString().trim();
                // Each edit that leaves a valid phone triggers a fresh registration check, so the
                // same number can be checked several times.
                if (LoginUtil.isPhone(content)) {
                    mPresenter.checkMobile(content);
                }
            }
        });
    }

    private boolean canGoNext() {
        String conetnt = mRetrievePhone.getText().toString();
        return LoginUtil.isPhone(conetnt) && isVerifyCode();
    }

    private boolean isVerifyCode() {
        String content = mRetrieveCode.getText().toString();
        // Only the length is checked, so any 6 characters pass, not just digits.
        return content != null && content.length() == 6;
    }

    @Override
    public void succeed(Object data) {
        if (data instanceof Notice) {
            Notice noticr = (Notice) data;
            // Only a Notice of type 2 closes this screen.
            if (2 == noticr.mType) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further onTick calls from touching the code button after the view is
        // gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void rpSucessed() {
        //带上手机号,验证码以及密码方式
        String data = mRetrievePhone.getText().toString() + ","
                + mRetrieveCode.getText().toString() + "," + mPwdType;
        targetFragment4S(RestPwdFragment.class.getName(), data);
        // The retrieval screen closes right after starting the reset screen, so Back does not
        // return here.
        mActivity.finish();
    }

    @Override
    public void getVerifyFail(String error) {
        if (mCountDownTimer != null) {
            // cancel alone would leave the countdown text on screen; calling onFinish re-enables
            // the button and restores its label immediately.
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
        showMsg(error);
    }

    @Override
    public void hasRegister() {
        // The green colour and enabled state undo what the text watcher set on the last edit.
        mRetrieve4code.setTextColor(getColor(R.color.invitate_ok));
        mRetrieve4code.setEnabled(true);
    }
}
