/*
 * Runs the registration form. Typing a phone number enables the code button, and confirming a
 * dialog then asks the presenter for an SMS code and starts a 60-second countdown. The next button
 * checks phone, code and invite code, then passes the captured values to the presenter. On
 * success, registerOk hands the same values to SetPwdFragment. initEvents calls mPresenter, so the
 * presenter built in initViews must already be in place. The fields mRegPhone, mVerCode and
 * mInviteCode are filled during validation and read again when the presenter calls back.
 */
package com.quanovio.app.lg4e.ui.fragment.register;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.ui.LoginUtil;
import com.quanovio.app.lg4e.ui.dialog.info.InfoDialog;
import com.quanovio.app.lg4e.ui.fragment.resetpwd.SetPwdFragment;
import com.quanovio.app.my.AgreementWeb;
import com.quanovio.app.my.Web;
import com.quanovio.app.ui.view.MaterialAlertDialog;
import com.quanovio.app.utils.SpanString;

public class RegisterFragment extends BaseFragment<RegisterContact.Presenter> implements RegisterContact.View {


    @BindView(R.id.register_topbar)
    TopBackBar mRegisterTopbar;
    @BindView(R.id.register_name)
    EditText mRegisterName;
    @BindView(R.id.register_phone)
    EditText mRegisterPhone;
    @BindView(R.id.register_code)
    EditText mRegisterCode;
    @BindView(R.id.register4code)
    TextView mRegister4code;
    @BindView(R.id.register_next)
    Button mRegisterNext;
    @BindView(R.id.register_rules)
    TextView mRegisterRules;
    @BindView(R.id.register_agree)
    CheckBox mRegisterAgree;
    @BindView(R.id.register_invite_code)
    EditText mRegisterInviteCode;
    @BindView(R.id.invite_suggest_ico)
    ImageView mInviteSuggestIco;

    /**
     * Filled by vertify and passed on to the presenter and then to SetPwdFragment.
     */
    private String mInviteCode;
    /**
     * Prefilled phone taken from the fragment's parameter data; null when none was given.
     */
    private String mPhone;
    /**
     * Trimmed phone text, overwritten on every checkPhone call even when the check fails.
     */
    private String mRegPhone;
    private String mVerCode;
    /**
     * Set by showNeedRequireCode; decides whether vertify treats the invite code as mandatory.
     */
    private boolean mNeedRequire;

    /**
     * Counts 60 seconds in one-second ticks. The label shows whole seconds left, so 59400 ms left
     * gives 59400 / 1000 = 59 followed by the time_text suffix.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mRegister4code.setText(millisUntilFinished / 1000 + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Re-enables the code button and the agree box that were locked when the countdown
            // started.
            mRegister4code.setEnabled(true);
            mRegisterAgree.setEnabled(true);
            mRegister4code.setTextColor(ContextCompat.getColor(mActivity, R.color.invitate_ok));
            mRegister4code.setText(R.string.register_sms);
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_register, container, false);
        // Fills the @BindView fields through RegisterFragment_ViewBinding; the returned Unbinder
        // is kept in mUnbinder.
        mUnbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    /**
     * Builds an intent that hosts this fragment by its class name, using the base class helper.
     */
    public static Intent getmyIntent(Context context) {
        return getEmptyIntent(context, RegisterFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isChange) {
        super.getBundleData(isChange);
        // Only a String parameter is used, as the prefilled phone; any other type leaves mPhone
        // unchanged.
        if (mParamData instanceof String) {
            mPhone = (String) mParamData;
        }
    }

    @Override
    protected void initViews() {
        new RegisterPresenter(this);
        mRegisterTopbar.setLeftTv(view -> mActivity.finish())
                .setMiddleTv(R.string.enter_register, R.color.app_black_1);
        String rules = getString(R.string.register_rules);
        // The clickable range runs from the length of the begin text to the end of the rules text.
        // For example, a 7-character begin inside a 13-character rules string makes characters 7
        // to 13 open the register agreement.
        int begin = getString(R.string.register_rules_begin).length();
        int end = rules.length();
        mRegisterRules.setText(SpanString.getTouchableSpanString(rules, begin, end, R.color.link_background, R.color.link_background_pressed, view -> {
            Intent intent = new Intent(getContext(), AgreementWeb.class);
            intent.putExtra("type", "register");
            intent.putExtra("title", getString(R.string.register_rules_end));
            startActivity(intent);
        }));

        mRegisterName.setHint(SpanString.getHintSpannableString(R.string.register_name, R.dimen.hintsize));
        mRegisterPhone.setHint(SpanString.getHintSpannableString(R.string.register_phone, R.dimen.hintsize));
        mRegisterCode.setHint(SpanString.getHintSpannableString(R.string.register_code, R.dimen.hintsize));

        setTouchableSpan(mRegisterRules);
        if (!TextUtils.isEmpty(mPhone)) {
            mRegisterPhone.setText(mPhone);
        }
    }

    @Override
    protected void initEvents() {
        // The reply lands in showNeedRequireCode, which sets mNeedRequire before the user can
        // press next.
        mPresenter.needInviatateCode();
        mRegister4code.setOnClickListener(view -> {
            // A code is requested only after the phone passes checkPhone and the user confirms the
            // dialog that shows the number.
            if (checkPhone()) {
                InfoDialog dialog = new InfoDialog();
                dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip),
                        mRegPhone));
                dialog.setInfoClick(() -> {
                    mPresenter.getVerify(mRegPhone);
                    mCountDownTimer.start();
                    mRegister4code.setTextColor(ContextCompat.getColor(mActivity, R.color.count_down_time));
                    mRegister4code.setEnabled(false);
                    // The agree box is locked as well, because clicking it would enable the code
                    // button again in the middle of the countdown.
                    mRegisterAgree.setEnabled(false);
                });
                dialog.show(getChildFragmentManager(), dialog.getTag());
            }
        });

        mRegisterNext.setOnClickListener(view -> {
            // vertify fills mRegPhone, mVerCode and mInviteCode before they are read here.
            if (vertify()) {
                mPresenter.register(mRegPhone, mRegPhone, mVerCode, mInviteCode);
            }
        });

        mRegisterAgree.setOnClickListener(view -> {
            // Unchecking the box disables both the next button and the code button.
            mRegisterNext.setEnabled(mRegisterAgree.isChecked());
            mRegister4code.setEnabled(mRegisterAgree.isChecked());
        });

        mRegisterPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs after every edit: an empty or badly formed number disables the code button
                // and greys it out, and a valid one enables it.
                String phone = mRegisterPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone) || !LoginUtil.isPhone(phone)) {
                    mRegister4code.setEnabled(false);
                    mRegister4code.setTextColor(getColor(R.color.invitate_un_ok));
                } else {
                    mRegister4code.setEnabled(true);
                    mRegister4code.setTextColor(getColor(R.color.invitate_ok));
                }
            }
        });

        mInviteSuggestIco.setOnClickListener(v -> {
            String suggest = getString(R.string.invite_code_suggest);
            String mDefaultCode = getString(R.string.invite_default_code);
            String suggestEnd = getString(R.string.invite_code_suggest_end);
            String suggest4Text = suggest + mDefaultCode + suggestEnd;
            // The styled range covers just the default code. A 10-character lead-in and a
            // 6-character code give characters 10 to 16.
            SpannableString text = SpanString.getTouchableSpanString(suggest4Text, suggest.length(), suggest.length() + mDefaultCode.length(),
                    R.color.app_them_color, R.color.app_them_color, null);
            MaterialAlertDialog dialog = new MaterialAlertDialog(getContext(), getString(R.string.invite_code_title),
                    text);
            // Only the positive button is shown, and it just dismisses the dialog.
            dialog.setNegativeBtnIsShow(false);
            dialog.setOnBtnClickListener(new MaterialAlertDialog.OnBtnClickListener() {
                @Override
                public void onNegativeBtnClick() {

                }

                @Override
                public void onPositiveBtnClick() {
                    dialog.dismiss();
                }

                @Override
                public void onNeutralBtnClick() {

                }
            });
            dialog.show();
        });

    }

    private boolean checkPhone() {
        mRegPhone = mRegisterPhone.getText().toString().trim();
        // An empty number and a badly formed number each show their own message.
        if (TextUtils.isEmpty(mRegPhone)) {
            showMsg(R.string.login_by_code_err);
            return false;
        } else if (!LoginUtil.isPhone(mRegPhone)) {
            showMsg(R.string.phone_pattern_err);
            return false;
        }
        return true;
    }

    /**
     * Checks run in order: the phone, then a code of at least 4 characters, then the invite code.
     * When an invite code is required it must be non-empty and at least 4 characters. Otherwise it
     * may be empty, but "12" is still rejected.
     */
    private boolean vertify() {
        if (checkPhone()) {
            mVerCode = mRegisterCode.getText().toString().trim();
            if (TextUtils.isEmpty(mVerCode) || mVerCode.length() < 4) {
                showMsg(R.string.verify_code_err);
                return false;
            }
            mInviteCode = mRegisterInviteCode.getText().toString().trim();
            if (mNeedRequire) {
                if (TextUtils.isEmpty(mInviteCode) || mInviteCode.length() < 4) {
                    showMsg(R.string.invitate_code_err);
                    return false;
                }
            } else {
                if (!TextUtils.isEmpty(mInviteCode) && mInviteCode.length() < 4) {
                    showMsg(R.string.invitate_code_err);
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public void succeed(Object data) {
        if (data instanceof Notice) {
            Notice notice = (Notice) data;
            // Only a Notice with type 2 closes the screen; any other data is ignored.
            if (2 == notice.mType) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            // Stops the ticks so the timer no longer writes to views after the fragment is
            // destroyed.
            mCountDownTimer.cancel();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void registerOk() {
        // Hands over the phone, code and invite code captured by vertify, then closes this
        // activity.
        targetFragment4SList(SetPwdFragment.class.getName(), SetPwdFragment.getParamData(mRegPhone, mVerCode,
                mRegPhone, mInviteCode));
        mActivity.finish();
    }

    @Override
    public void getVerifySuccess() {
        showMsg(R.string.login_send_code_succeed);
    }

    @Override
    public void getVerifyFail(String msg) {
        // An empty message is not shown; the countdown is still reset.
        if (!TextUtils.isEmpty(msg)) {
            showMsg(msg);
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
            // Calling onFinish straight away restores the code button and agree box without
            // waiting out the 60 seconds.
            mCountDownTimer.onFinish();
        }
    }

    @Override
    public void validaFail(String msg) {
        showMsg(msg);
    }

    @Override
    public void loadRules(String html) {
        // Opens the rules HTML, given by the presenter, in a Web activity under the "html" extra.
        Intent intent = new Intent(getActivity(), Web.class);
        intent.putExtra("html", html);
        intent.putExtra("title", "协议");
        getActivity().startActivity(intent);
    }

    @Override
    public void showNeedRequireCode(boolean show) {
        // Also switches the invite field's hint between the required and the optional text.
        mNeedRequire = show;
        if (mNeedRequire) {
            mRegisterInviteCode.setHint(SpanString.getHintSpannableString(R.string.register_phone_require, R.dimen.hintsize));
        } else {
            mRegisterInviteCode.setHint(SpanString.getHintSpannableString(R.string.register_invite_code, R.dimen.hintsize));
        }
    }
}
