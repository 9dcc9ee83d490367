/*
 * Lets a user tie a third-party profile, passed in as an Account, to an existing
 * phone-and-password login. getBundleData takes the Account from the fragment's parameter data.
 * initViews and initEvents show its nickname and avatar and wire the next button, and checkInput
 * turns the form into the bind request. After the presenter reports success, bindSuccess logs in
 * with the same phone and password, and lgSuccess posts a Notice, opens MainActivity and finishes
 * the current activity.
 */
package com.quanovio.app.lg4e.ui.fragment.bind.item;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.bind.BindContract;
import com.quanovio.app.lg4e.ui.fragment.bind.BindPresenter;
import com.quanovio.app.utils.digest.EAICoderUtil;

import java.util.HashMap;
import java.util.Map;

public class BindExsitAccountFragment extends BaseFragment implements BindContract.View {

    @BindView(R.id.bind_iv_avatar)
    RoundImageView mBindIvAvatar;
    @BindView(R.id.bind_nick_name)
    TextView mBindNickName;
    @BindView(R.id.input_pwd)
    EditText mInputPwd;
    @BindView(R.id.bind_next)
    Button mBindNext;
    @BindView(R.id.bind_phone)
    EditText mBindPhone;
    /**
     * Set only when the parameter data is an Account; initViews and initEvents read its fields
     * without a null check, so the fragment must be opened with one.
     */
    Account mInfo;
    /**
     * Assigned only through setPresenter, which must have run before the next button is tapped or
     * a bind callback arrives.
     */
    private BindContract.Presenter mPresenter;

    public BindExsitAccountFragment() {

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
        View rootView = inflater.inflate(R.layout.fragment_bind_exist, container, false);
        // Views are bound before the superclass call, so the annotated fields are already filled
        // when it runs.
        mUnbinder = ButterKnife.bind(this, rootView);
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    protected void initViews() {
        // The new presenter is not stored here; mPresenter is filled only by setPresenter.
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
    }

    /**
     * Returns null after showing a message when the phone or the password is empty, with the phone
     * checked first. Otherwise it returns the bind request: iscreate "0", the typed phone as name,
     * the password passed through EAICoderUtil, and the profile fields copied from mInfo.
     */
    private Map checkInput() {
        Map map = null;
        String pwd = mInputPwd.getText().toString().trim();
        String number = mBindPhone.getText().toString().trim();
        String create = "0";
        if (TextUtils.isEmpty(number)) {
            showMsg(R.string.user_patter_error);
        } else if (TextUtils.isEmpty(pwd)) {
            showMsg(R.string.user_pwd_error);
        } else {
            map = new HashMap<>();
            map.put("iscreate", create);
            map.put("type", mInfo.type);
            map.put("openid", mInfo.openid);
            map.put("name", number);
            map.put("pass", EAICoderUtil.getRSAPublicCode(pwd));
            map.put("nickname", mInfo.nickName);
            map.put("logo", mInfo.ico);
            map.put("sex", mInfo.gender);
            map.put("unionid", mInfo.unionid);
        }
        return map;
    }

    @Override
    public void succeed(Object event) {
        if (event instanceof Notice) {
            Notice noticeEvent = (Notice) event;
            // A Notice of type 1 or 3 finishes the hosting activity; other types and non-Notice
            // events are ignored.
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
        // Reads the form again instead of reusing the request map, so login receives the trimmed
        // plain password, not the encoded one sent in the bind request.
        String username = mBindPhone.getText().toString().trim();
        String pwd = mInputPwd.getText().toString().trim();
        mPresenter.login(username, pwd);
    }

    @Override
    public void lgSuccess() {
        // Type 1 is one of the two Notice types that succeed treats as a reason to finish.
        RxBus.getInstance().post(new Notice(1));
        Intent intent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }
}
