/*
 * Runs a two-step mobile number change. If the signed-in account has a number, the user first
 * requests a code for it and checks it. The data from that check is kept as a token, and the
 * screen then switches to entering a new number. The user gets an SMS code for the new number
 * after a confirmation dialog, then sends number, code and token to bind it. Without an account
 * the screen closes. mNowStep decides which request the shared get-code button sends and which
 * action button shows. A sixty-second countdown blocks repeat code requests.
 */
package com.quanovio.app.my;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.view.MsgDialog;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.mall.BaseActivity;
import com.quanovio.app.model.DataRepository;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.ui.view.TitleBarView;

import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BindMobile extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBarView mTitleBar;
    @BindView(R.id.phone_layout)
    LinearLayout mPhoneLayout;
    @BindView(R.id.code)
    EditText mCode;
    @BindView(R.id.get_code)
    Button mGetCode;
    @BindView(R.id.phone)
    EditText mPhone;
    @BindView(R.id.bind_btn)
    Button mBindBtn;
    @BindView(R.id.bind_next)
    Button mBindNext;
    private String mIputPwd;
    /**
     * Number bound when the screen opened; checkPhone refuses it as the new number in step two.
     */
    private String mNowPhone;
    private DataRepository mRepository = DataRepository.getInstance();
    private MyProgressDialog mProgressDialog;
    private Unbinder mUnbinder;
    // Step 1: verify the currently bound number; step 2: bind a new number
    private final int STEP_UNBIND_OLD = 1;
    private final int STEP_BIND_NEW = 2;
    private int mNowStep;
    /**
     * Filled only by a successful old-number check; when the account had no number, binding sends
     * this initial value.
     */
    private String mVerifyToken = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_bind_mobile);
    }

    @Override
    protected void initView() {
        super.initView();
        mUnbinder = ButterKnife.bind(this);
        mProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        Account account = AppApplication.getInstance().getAccount();
        if (account != null) {
            String mobile = account.account;
            if (!TextUtils.isEmpty(mobile)) {
                mPhone.setText(mobile);
                changeStep(STEP_UNBIND_OLD, mobile);
            } else {
                changeStep(STEP_BIND_NEW, "");
            }
            // Assigned after changeStep, which is fine because changeStep never reads it.
            mNowPhone = account.account;
        } else {
            // No account means nothing to bind against, so the screen closes at once.
            finish();
        }

    }

    /**
     * Step one keeps the current number in the hidden phone field so checkPhone and the next
     * button can still read it. Step two clears the field and the code and resets the timer for a
     * fresh request.
     */
    private void changeStep(int step, String moible) {
        mNowStep = step;
        mPhone.setText(moible);
        if (mNowStep == STEP_UNBIND_OLD) {
            mPhone.setEnabled(false);
            mPhone.setVisibility(View.GONE);
            mBindNext.setVisibility(View.VISIBLE);
            mBindBtn.setVisibility(View.GONE);
        } else {
            mPhone.setEnabled(true);
            mPhone.setVisibility(View.VISIBLE);
            mBindNext.setVisibility(View.GONE);
            mBindBtn.setVisibility(View.VISIBLE);
            mCode.setText("");
            mCountDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to re-enable
            // the button and restore its label.
            mCountDownTimer.onFinish();
        }

    }

    @Override
    protected void initData() {
        super.initData();
        mTitleBar.setOnTitleBarClickListener(new TitleBarView.TitleBarClickListener() {
            @Override
            public void leftClick() {
                finish();
            }

            @Override
            public void rightClick() {

            }
        });
        mGetCode.setOnClickListener((view) -> {
            if (checkPhone()) {
                if (mNowStep == STEP_UNBIND_OLD) {
                    // In step one no number is passed; the repository is asked for a code for the
                    // existing binding.
                    mRepository.getUnBindVerify(null, (Result result) -> {
                        if (result != null && result.isSuccess()) {
                            showResult(getString(R.string.login_send_code_succeed));
                        } else {
                            showErrorResult(result);
                            mCountDownTimer.cancel();
                            mCountDownTimer.onFinish();
                        }
                    });
                    // The countdown starts before the reply arrives; a failed reply cancels it and
                    // resets the button through onFinish.
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                } else if (mNowStep == STEP_BIND_NEW) {
                    String phone = mPhone.getText().toString();
                    // In step two the code is requested only after the user confirms the number
                    // shown in the dialog.
                    MsgDialog dialog = new MsgDialog(this, getString(R.string.code_tip), phone);
                    dialog.setOnClick(() -> {
                        dialog.dismiss();
                        Consumer<Result> consumer = new Consumer<Result>() {
                            @Override
                            public void accept(Result result) throws Exception {
                                if (result != null && result.isSuccess()) {
                                    showResult(getString(R.string.login_send_code_succeed));
                                } else {
                                    showErrorResult(result);
                                    mCountDownTimer.cancel();
                                    mCountDownTimer.onFinish();
                                }
                            }
                        };
                        mRepository.getRegistSmsVerify(phone, consumer);
                        mCountDownTimer.start();
                        mGetCode.setEnabled(false);
                    });
                    dialog.show();
                }


            }
        });
        // Binding needs a valid new number and a code of at least four characters. The token from
        // step one goes with them.
        mBindBtn.setOnClickListener((view) -> {
            if (checkPhone() && checkCode()) {
                String code = mCode.getText().toString().trim();
                String phone = mPhone.getText().toString().trim();
                Map<String, String> parms = new HashMap<>();
                parms.put("mobile", phone);
                parms.put("verify", code);
                parms.put("token", mVerifyToken);
                mProgressDialog.show();
                mRepository.bindMobile(parms, (Result result) -> {
                    mProgressDialog.dismiss();
                    if (result != null && result.isSuccess()) {
                        // Tells RxBus subscribers about the change before the success message and
                        // closing the screen.
                        RxBus.getInstance().post(new RxNotice(6));
                        showResult(getString(R.string.bind_mobile_success));
                        finish();
                    } else {
                        showErrorResult(result);
                    }
                });

            }
        });
        mBindNext.setOnClickListener((view) -> {
            // Only emptiness is checked here, not the pattern, because the field holds the stored
            // account number.
            String phone = mPhone.getText().toString().trim();
            if (TextUtils.isEmpty(phone)) {
                showResult(getString(R.string.phone_bind_code_err));
            } else {
                if (checkCode()) {
                    String code = mCode.getText().toString().trim();
                    Map<String, String> parmas = new HashMap<>();
                    parmas.put("verify", code);
                    mRepository.checkUnBindVerify(parmas, result -> {
                        if (result != null && result.isSuccess()) {
                            // Switching steps clears the field and code; the token is stored in
                            // the same success callback.
                            changeStep(STEP_BIND_NEW, "");
                            mVerifyToken = result.getData();
                        } else {
                            showErrorResult(result);
                        }
                    });
                }

            }
        });
    }

    /**
     * Checks run in order: empty, then (step two only) same as the current number, then the
     * pattern. For example "12345678901" passes, while "1234567890" fails with ten digits.
     */
    private boolean checkPhone() {
        String newPhone = mPhone.getText().toString().trim();
        if (TextUtils.isEmpty(newPhone)) {
            showResult(getString(R.string.phone_bind_code_err));
            return false;
        } else {
            if (mNowStep == STEP_BIND_NEW) {
                if (newPhone.equals(mNowPhone)) {
                    showResult(getString(R.string.phone_bind_new));
                    return false;
                }
            }
            Matcher matcher = pattern.matcher(newPhone);
            if (!matcher.matches()) {
                showResult(getString(R.string.phone_pattern_err));
                return false;
            }
        }
        return true;
    }


    /**
     * Length is counted before trimming, and only a minimum applies: "123" is rejected, "1234"
     * passes. Callers trim the code when they send it.
     */
    private boolean checkCode() {
        String code = mCode.getText().toString();
        if (TextUtils.isEmpty(code)) {
            showResult(getString(R.string.code_bind_code_err));
            return false;
        } else {
            if (code.length() < 4) {
                showResult(getString(R.string.code_bind_code_patt_err));
                return false;
            }
            return true;
        }
    }

    // 11-digit mobile number starting with 1
    Pattern pattern = Pattern.compile("^1[0-9]{10}$");
    /**
     * Runs sixty seconds with one-second ticks. The label shows whole seconds by integer division,
     * so 59999 ms shows 59.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            mGetCode.setText((millisUntilFinished / 1000) + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Guards against the button field being null when onFinish runs.
            if (mGetCode == null) {
                return;
            }
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }
    };

    /**
     * Cancelling the timer stops further ticks from writing to the button after the views are
     * unbound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mUnbinder != null) {
            mUnbinder.unbind();
        }
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
