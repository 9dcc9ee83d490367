/*
 * Lets a user register a new phone account and bind a third-party profile, passed in as an
 * Account, to it. The user first requests an SMS code: checkPhone validates the number, a
 * confirmation dialog asks before the presenter sends the code, and a 60-second timer locks the
 * code button. checkInput then validates the code and passwords and builds a bind request with
 * iscreate "1". After the presenter reports success, bindSuccess logs in with the typed phone and
 * password, and lgSuccess posts a Notice, opens MainActivity and finishes the current activity.
 */
package com.quanovio.app.lg4e.ui.fragment.bind.item;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.dialog.info.InfoDialog;
import com.quanovio.app.lg4e.ui.fragment.bind.BindContract;
import com.quanovio.app.lg4e.ui.fragment.bind.BindPresenter;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NewAccountFragment extends BaseFragment implements BindContract.View {

    @BindView(R.id.bind_iv_avatar)
    RoundImageView mBindIvAvatar;
    @BindView(R.id.bind_nick_name)
    TextView mBindNickName;
    @BindView(R.id.bind_phone)
    EditText mBindPhone;
    @BindView(R.id.ver_code)
    EditText mVerCode;
    @BindView(R.id.get_code)
    Button mGetCode;
    @BindView(R.id.code_layout)
    RelativeLayout mCodeLayout;
    @BindView(R.id.input_pwd)
    EditText mInputPwd;
    @BindView(R.id.input_pwd2)
    EditText mInputPwd2;
    @BindView(R.id.bind_next)
    Button mBindNext;
    @BindView(R.id.bind_reP)
    EditText mBindReP;
    /**
     * Set only when the parameter data is an Account; initViews, initEvents and checkInput read it
     * without a null check.
     */
    Account mInfo;
    private BindContract.Presenter mPresenter;

    /**
     * Runs for 60 seconds in 1-second ticks. It is started only from the dialog confirmation and
     * is cancelled in onDestroyView.
     */
    private CountDownTimer mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left by integer division; for example, 42700 ms shows 42
            // followed by the time_text suffix.
            mGetCode.setText((millisUntilFinished / 1000) + getString(R.string.time_text));
        }

        @Override
        public void onFinish() {
            // Re-enables the code button that the dialog confirmation disabled.
            mGetCode.setEnabled(true);
            mGetCode.setText(R.string.register_sms);
        }
    };

    public NewAccountFragment() {

    }

    @Override
    protected void getBundleData(boolean check) {
        super.getBundleData(true);
        if (mParamData instanceof Account) {
            mInfo = (Account) mParamData;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_bind_create, container, false);
        mUnbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initViews() {
        new BindPresenter(this);
        mBindNickName.setText(mInfo.nickName);
    }

    @Override
    protected void initEvents() {
        ShowImageUtils.loadAvatar(mActivity, mInfo.ico, mBindIvAvatar);
        mBindNext.setOnClickListener(v -> {
            Map map = checkInput();
            if (map != null) {
                mPresenter.bindUser(map);
            }
        });
        mGetCode.setOnClickListener(v -> {
            if (checkPhone()) {
                String phone = mBindPhone.getText().toString().trim();
                InfoDialog dialog = new InfoDialog();
                dialog.setArguments(InfoDialog.getBundle(getString(R.string.code_tip), phone));
                // Runs only when the user confirms the dialog. The phone captured at click time is
                // sent, then the countdown starts and the button stays disabled until onFinish.
                dialog.setInfoClick(() -> {
                    mPresenter.getSms(phone);
                    mCountDownTimer.start();
                    mGetCode.setEnabled(false);
                });
                dialog.show(getChildFragmentManager(), dialog.getTag());
            }
        });
    }

    /**
     * Checks in this order: the phone (through checkPhone, which shows its own message), a
     * non-empty code, two non-empty passwords, then a password of at least 6 characters that
     * equals the repeat. For example, "abc12" fails on length, and "abc123" against "abc124" fails
     * on mismatch; both show pwd_patter_error and return null.
     */
    private Map checkInput() {
        Map map = null;
        String number = mBindPhone.getText().toString().trim();
        String code = mVerCode.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        String pwd2 = mInputPwd2.getText().toString().trim();
        String intro = mBindReP.getText().toString().trim();
        String create = "1";
        if (checkPhone()) {
            if (TextUtils.isEmpty(code)) {
                showMsg(getString(R.string.input_ver_code));
            } else if (TextUtils.isEmpty(pwd) || TextUtils.isEmpty(pwd2)) {
                showMsg(getString(R.string.input_pwd));
            } else if (pwd.length() >= 6 && pwd.equals(pwd2)) {
                map = new HashMap<>();
                map.put("iscreate", create);
                map.put("type", mInfo.type);
                map.put("openid", mInfo.openid);
                map.put("name", number);
                // The intro value from mBindReP is optional and is left out of the request when
                // empty, rather than sent as an empty string.
                if (!TextUtils.isEmpty(intro)) {
                    map.put("intro", intro);
                }
                // Only the first password is sent, passed through EAICoderUtil; pwd2 serves only
                // the equality check.
                map.put("pass", EAICoderUtil.getRSAPublicCode(pwd));
                map.put("verify", code);
                map.put("nickname", mInfo.nickName);
                map.put("logo", mInfo.ico);
                map.put("sex", mInfo.gender);
                map.put("unionid", mInfo.unionid);
            } else {
                showMsg(getString(R.string.pwd_patter_error));
            }
        }
        return map;
    }

    /**
     * Returns true only for a non-empty number that matches the pattern. For example,
     * "13912345678" passes, while "23912345678" or a 10-digit number shows phone_pattern_err and
     * returns false.
     */
    private boolean checkPhone() {
        String number = mBindPhone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            showMsg(getString(R.string.phone_bind_code_err));
        } else {
            // 11 digits starting with 1
            Pattern p = Pattern.compile("^1[0-9]{10}$");
            Matcher m = p.matcher(number);
            if (!m.matches()) {
                showMsg(getString(R.string.phone_pattern_err));
            }else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void succeed(Object event) {
        if (event instanceof Notice) {
            Notice noticeEvent = (Notice) event;
            if (1 == noticeEvent.mType || 3 == noticeEvent.mType) {
                mActivity.finish();
            }
        }
    }

    @Override
    public void setPresenter(BindContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public void bindSuccess() {
        // Login uses the trimmed plain password read from the form, not the encoded value sent in
        // the bind request.
        String username = mBindPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        mPresenter.login(username, pwd);
    }

    @Override
    public void lgSuccess() {
        RxBus.getInstance().post(new Notice(1));
        Intent intent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops a running countdown so that its callbacks do not touch mGetCode after the view is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }
}
