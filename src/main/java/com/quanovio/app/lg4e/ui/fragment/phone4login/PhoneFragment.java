/*
 * Drives a login screen that takes a phone number and an SMS code. Each edit to the number
 * disables the code button. Once LoginUtil accepts the number, the presenter is asked whether it
 * is registered. Only a hasRegister callback, an expired countdown or a failed send enables the
 * button again. Tapping it checks the number, asks for confirmation in an InfoDialog, then
 * requests a code and starts a sixty-second countdown. A successful login opens MainActivity and
 * closes the host activity.
 */
package com.quanovio.app.lg4e.ui.fragment.phone4login;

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

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.ui.LoginUtil;
import com.quanovio.app.lg4e.ui.dialog.info.InfoDialog;
import com.quanovio.app.utils.SpanString;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneFragment extends BaseFragment<PhoneContract.Presenter> implements PhoneContract.View {

    private static final String TAG = "PhoneFragment";
    @BindView(R.id.phone_topbar)
    TopBackBar mPhoneTopbar;
    @BindView(R.id.ver_phone)
    EditText mVerPhone;
    @BindView(R.id.ver_code)
    EditText mVerCode;
    @BindView(R.id.ver4code)
    TextView mVer4code;
    @BindView(R.id.ver_login)
    Button mVerLogin;

    /**
     * Taken from the fragment's parameter data when that data is a String, otherwise left null; it
     * prefills the phone field.
     */
    private String mPhone;

    /**
     * A sixty-second cooldown that ticks once per second; the code button stays disabled while it
     * runs, and onFinish restores the button.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59400 ms remaining shows as 59 followed by the
            // time_text suffix.
            mVer4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            mVer4code.setEnabled(true);
            mVer4code.setText(R.string.register_sms);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phone, container, false);
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void getBundleData(boolean isReCreate) {
        super.getBundleData(isReCreate);
        if (mParamData instanceof String) {
            mPhone = (String) mParamData;
        }
    }

    @Override
    protected void initViews() {
        mVerPhone.setText(mPhone);

        // The presenter is not stored here; its constructor hands itself to this fragment through
        // setPresenter.
        new PhonePresenter(this);
        //header view
        mPhoneTopbar.setLeftTv(v -> mActivity.finish()).
                setMiddleTv(R.string.login, R.color.app_black_1);

        //edittext hint
        mVerPhone.setHint(SpanString.getHintSpannableString(R.string.retrieve_phone, R.dimen.hintsize));
        mVerCode.setHint(SpanString.getHintSpannableString(R.string.retrieve_code, R.dimen.hintsize));
    }

    @Override
    protected void initEvents() {
        //login
        mVerLogin.setOnClickListener(v -> {
            String account = mVerPhone.getText().toString();
            String sms = mVerCode.getText().toString();
            // Rejects when either field is empty. The presenter gets the request only when both
            // fields are filled.
            if (TextUtils.isEmpty(account) || TextUtils.isEmpty(sms)) {
                showMsg(R.string.login_phone_err);
            } else {
                mPresenter.login(account, sms);
            }
        });
        //获取验证码
        mVer4code.setOnClickListener(v -> {
            String phone = mVerPhone.getText().toString();
            if (TextUtils.isEmpty(phone)) {
                showMsg(R.string.login_by_code_err);
            } else {
                // Accepts exactly eleven digits starting with 1, so "12345" or a number with
                // spaces or a plus sign is rejected before any request is sent.
                String pattern = "^1[0-9]{10}$";
                Pattern phonepattern = Pattern.compile(pattern);
                Matcher matcher = phonepattern.matcher(phone);
                if (!matcher.matches()) {
                    showMsg(R.string.phone_pattern_err);
                    return;
                }
                InfoDialog infoDialog = new InfoDialog();
                infoDialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
                // Runs only when the dialog's confirm action fires; the button is disabled before
                // the request so a second tap cannot send another code.
                infoDialog.setInfoClick(() -> {
                    mVer4code.setEnabled(false);
                    mPresenter.getAverifyCode(phone);
                    mCountDownTimer.start();
                });
                infoDialog.show(getChildFragmentManager(), infoDialog.getTag());
            }
        });
        // 检测手机号是否已经注册
        mVerPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Disabling on every edit means a number changed after a successful check has to
                // be checked again before a code can be requested.
                mVer4code.setEnabled(false);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mVer4code.setTextColor(getColor(R.color.invitate_un_ok));
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = mVerPhone.getText().toString().trim();
                // A registered number comes back through hasRegister, which re-enables the button;
                // text that LoginUtil rejects sends no check and leaves the button disabled.
                if (LoginUtil.isPhone(content)) {
                    mPresenter.checkMobile(content);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further ticks from writing to the label once the fragment is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void lgSuccess() {
        // Posts a Notice built with 3 on the RxBus before MainActivity is started, then finishes
        // the host activity so the login screen is closed.
        RxBus.getInstance().post(new Notice(3));

        Intent intent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void getVerifySuccess() {
        showMsg(R.string.login_send_code_succeed);
    }

    @Override
    public void getVerifyFail(String e) {
        // Calling onFinish right after cancel resets the label and re-enables the button at once,
        // so the user can retry without waiting out the countdown.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            mCountDownTimer.onFinish();
        }
        showMsg(e);
        mCountDownTimer.cancel();
    }

    @Override
    public void hasRegister() {
        mVer4code.setTextColor(getColor(R.color.invitate_ok));
        mVer4code.setEnabled(true);
    }
}
