/*
 * Drives a login screen with a name and password form, a dropdown of saved accounts, and WeChat
 * and QQ sign-in, handing every action to a LoginContract presenter. initViews builds the
 * presenter over an account list it shares with the adapter, and the presenter answers through the
 * View callbacks such as showAccounts, lgSuccess, lgFail and bind. Choosing a saved account that
 * holds an access token fills the password with a placeholder, so login reuses the token, while
 * typing another password or name falls back to a name and password login. A global layout
 * listener measures the soft keyboard whenever it opens and stores its height in preferences, and
 * onDestroy removes it.
 */
package com.quanovio.app.lg4e.ui.fragment.login;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.thirdlogin.QQLoginResultListener;
import com.quanovio.app.base.thirdlogin.WxLoginResultListener;
import com.quanovio.app.base.thirdlogin.qq.QqLogin;
import com.quanovio.app.base.thirdlogin.wx.WxLogin;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.bind.BindFragment;
import com.quanovio.app.lg4e.ui.fragment.findPwd.RetrievePwdFragment;
import com.quanovio.app.lg4e.ui.fragment.register.RegisterFragment;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PreferenceManager;
import com.quanovio.app.utils.SpanString;
import com.gartaro.app.wxapi.adapter.AccountAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @ClassName: LoginFragment
 * @Description:登录Fragment
 */

public class LoginFragment extends BaseFragment<LoginContract.Presenter> implements LoginContract.View {

    private static final String TAG = "LoginFragment";
    @BindView(R.id.backImageView)
    ImageView backImageView;
    @BindView(R.id.weichat_login_name)
    EditText mWeichatLoginName;
    @BindView(R.id.weichat_login_name_more)
    Button mWeichatLoginNameMore;
    @BindView(R.id.weichat_login_name_delete)
    Button mWeichatLoginNameDelete;
    @BindView(R.id.weichat_list_account)
    ListView mWeichatListAccount;
    @BindView(R.id.weichat_login_pwd)
    EditText mWeichatLoginPwd;
    @BindView(R.id.weichat_login_pwd_eye)
    Button mWeichatLoginPwdEye;

    @BindView(R.id.weichat_login)
    Button mWeichatLogin;
    @BindView(R.id.weichat_login_phone)
    TextView mWeichatLoginPhone;
    @BindView(R.id.weichat_login_find_pwd)
    TextView mWeichatLoginFindPwd;
    @BindView(R.id.weichat_login_oauth)
    ImageView mWeichatLoginOauth;
    @BindView(R.id.qq_login_oauth)
    ImageView mQqLoginOauth;
    private QqLogin mQqLogin;
    private LoginContract.Presenter mPresenter;
    private MyProgressDialog mProgressDialog;
    private Unbinder mUnbinder;
    @BindView(R.id.weixinButton)
    Button weixinButton;
    @BindView(R.id.weixinLinearLayout)
    LinearLayout weixinLinearLayout;

    //显密码标识
    private boolean isCleartext = false;

    private AccountAdapter mAccountAdapter;
    /**
     * Same list instance is given to the presenter and the adapter; showAccounts reads its first
     * entry as the default account.
     */
    private List<Account> mAccounts;
    /**
     * Account picked from the list or defaulted by showAccounts; while null, the login button
     * always takes the name and password path and the password watcher does nothing.
     */
    private Account mAccount;

    //上次账号
    private String mOldAccount;
    //假密码
    private String mFakePwd = "asdFgh";

    /**
     * Kept in a field so onDestroy can remove the very instance that initSoftKeyBoardHeight
     * registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_login, container, false);
        // The unbinder is released at the end of onDestroy.
        mUnbinder = ButterKnife.bind(this, view);

        return view;
    }


    /**
     * Builds the launch intent through the base class, keyed by this fragment's class name.
     */
    public static Intent getIntent(Context context) {
        return getEmptyIntent(context, LoginFragment.class.getName());
    }

    @Override
    public void onResume() {

        super.onResume();
        // Puts the cursor after any name already filled in, for example by showAccounts.
        mWeichatLoginName.setSelection(mWeichatLoginName.getText().length());
    }

    @Override
    protected void initViews() {
        mQqLogin = QqLogin.createInstance(this);
        mProgressDialog = new MyProgressDialog(getActivity(), getString(R.string.login_loading));

        mAccounts = new ArrayList<>();
        // The lines below read mPresenter, which is assigned only in setPresenter, so this
        // construction must lead to that call before they run.
        new LoginPresenter(this,mAccounts);
        // The adapter also receives the presenter, so it shares the same account list and
        // presenter as this fragment.
        mAccountAdapter = new AccountAdapter(mAccounts, getContext(), mPresenter);
        mWeichatListAccount.setAdapter(mAccountAdapter);

        mPresenter.getAllAccount();

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mWeichatLoginName.setHint(SpanString.getHintSpannableString(R.string.login_name_hint, R.dimen.hintsize));
        mWeichatLoginPwd.setHint(SpanString.getHintSpannableString(R.string.login_pwd_hint, R.dimen.hintsize));


        // Register link; tapping its span opens RegisterFragment.
        mWeichatLoginPhone.setText(SpanString.getTouchableSpanString(R.string.enter_register,
                R.color.link_background,
                R.color.link_background_pressed,
                new SpanString.TouchableSpanClick() {//点击监听
                    @Override
                    public void onClick(View v) {
                        targetFragment(RegisterFragment.class.getName());
                    }
                }));

        mWeichatLoginFindPwd.setText(SpanString.getTouchableSpanString(R.string.forget_pwd,
                R.color.link_background_gray,
                R.color.link_background_pressed_gray,
                new SpanString.TouchableSpanClick() {//点击监听
                    @Override
                    public void onClick(View v) {
                        targetFragment(ContentActivity.class,RetrievePwdFragment.class.getName());
                    }
                }));
        setTouchableSpan(mWeichatLoginPhone);
        setTouchableSpan(mWeichatLoginFindPwd);

        mWeichatLogin.setOnClickListener((View view) -> {
                String name = mWeichatLoginName.getText().toString().trim();
                String pwd = mWeichatLoginPwd.getText().toString().trim();
                // Fields are trimmed first, so input made only of spaces counts as empty and shows
                // the error toast.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(pwd)) {
                    Toast.makeText(getActivity(), R.string.login_data_err, Toast.LENGTH_SHORT).show();
                } else {
                    //如果不改变数据  就使用logintoken 登录
                    if (mAccount != null && TextUtils.equals(name, mAccount.loginUser) && !TextUtils.isEmpty(mAccount.accessToken)) {
                        // Token path: the name still matches the chosen account and the password
                        // watcher has not cleared its token. For example, choosing user1 with a
                        // token and pressing login calls autoLogin(mAccount); editing the name to
                        // user2 calls login("user2", pwd).
                        mPresenter.autoLogin(mAccount);
                    }else {
                        mPresenter.login(name, pwd);
                    }

                }

        });

        // Starts WeChat sign-in; the authorization code from onSuccess goes to the presenter.
        weixinLinearLayout.setOnClickListener(v -> {
            WxLogin.getInstance().login(new WxLoginResultListener() {
                @Override
                public void onSuccess(String code) {
                    // The dialog stays up until the presenter answers through lgSuccess, lgFail,
                    // bind, hindeLoading or showToast(String), each of which dismisses it.
                    showProgress();
                    mPresenter.getWeiXinInfo(code);

                }

                @Override
                public void onError(String errorDetail) {
                    // An empty error detail shows nothing, and onCancel below does nothing, so the
                    // screen simply stays as it was.
                    if (!TextUtils.isEmpty(errorDetail)) {
                        showResult(errorDetail);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        });
        // Same WeChat flow as the layout above, attached to the button.
        weixinButton.setOnClickListener(v -> {
            WxLogin.getInstance().login(new WxLoginResultListener() {
                @Override
                public void onSuccess(String code) {
                    showProgress();
                    mPresenter.getWeiXinInfo(code);

                }

                @Override
                public void onError(String errorDetail) {
                    if (!TextUtils.isEmpty(errorDetail)) {
                        showResult(errorDetail);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        });

        mQqLoginOauth.setOnClickListener(v -> login4QQ());


        mWeichatLoginPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Any non-empty text other than the placeholder drops the saved token, so the next
                // login sends the typed password. Clearing the field to empty keeps the token,
                // because the name watcher and the eye button clear it that way.
                if (mAccount != null) {
                    if (!TextUtils.equals(mFakePwd,editable.toString().trim()) && !TextUtils.isEmpty(editable.toString().trim())) {
                        mAccount.accessToken = "";
                    }
                }
            }
        });
    }

    private void targetFragment(Class<?> clsActivity, String clsFragment) {

        targetFragment(clsFragment);
    }

    @Override
    protected void initEvents() {
        // Opens or closes the saved-account dropdown.
        mWeichatLoginNameMore.setOnClickListener(v -> {
            toggleView();
        });
        mWeichatListAccount.setOnItemClickListener((parent, view, position, id) -> {
                mAccount = (Account) mAccountAdapter.getItem(position);
                String sAccount = mAccount.loginUser;
                // The name is set before the password because the name watcher empties the
                // password whenever the name text changes, which would erase a placeholder set
                // first.
                mWeichatLoginName.setText(sAccount);
                // Without a token the password stays as the name watcher left it, empty when the
                // name changed.
                if (!TextUtils.isEmpty(mAccount.accessToken)) mWeichatLoginPwd.setText(mFakePwd);
                hideAccounts();
        });

        // Toggles between plain and masked password display and swaps the eye icon to match.
        mWeichatLoginPwdEye.setOnClickListener(view -> {
            if (!isCleartext) {
                //显示密码
                mWeichatLoginPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setBackgroundResource(R.drawable.pwd_eye_open);
            } else {
                //隐藏密码
                mWeichatLoginPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                mWeichatLoginPwdEye.setBackgroundResource(R.drawable.pwd_eye_close);
            }
            isCleartext = !isCleartext;
            // Changing the transformation can move the cursor, so it is put back at the end.
            mWeichatLoginPwd.setSelection(mWeichatLoginPwd.getText().length());
            // On either toggle the placeholder is removed rather than shown or kept; the empty
            // text leaves the account token in place.
            if (TextUtils.equals(mFakePwd,mWeichatLoginPwd.getText().toString().trim())) {
                mWeichatLoginPwd.setText("");
            }
        });

        // Registers the keyboard listener and the name watcher; it needs the bound views and the
        // attached activity.
        initSoftKeyBoardHeight();

    }

    /**
     * The list and the arrow icon change together here and in hideAccounts so the icon always
     * matches the list state.
     */
    private void toggleView() {
        int visibility = mWeichatListAccount.getVisibility();
        if (visibility == View.VISIBLE) {
            hideAccounts();
        } else {
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_close);
            mWeichatListAccount.setVisibility(View.VISIBLE);
        }
    }

    private void initSoftKeyBoardHeight() {

        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);

                int screenHeight = DisplayUtils.getScreenHeight(getActivity());
                // Height hidden from the visible frame; above a third of the screen it is taken as
                // the keyboard. With a 1920 screen and a 1000 pixel visible frame, 920 is above
                // 640 and the height gets measured.
                int heightDifference = screenHeight - (r.bottom - r.top);
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;

                if (isKeyboardShowing) {
                    getSupportSoftInputHeight();
                }
            }
        };
        //监听布局变化
        getActivity().getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);

        // Watches the name field so that a changed name clears the password and closes the
        // dropdown.
        mWeichatLoginName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Captures the trimmed name before the edit so afterTextChanged can tell whether
                // it really changed.
                mOldAccount = mWeichatLoginName.getText().toString().trim();
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String account = mWeichatLoginName.getText().toString().trim();
                if (mOldAccount != null) {
                    if (!mOldAccount.equals(account)) {
                        mWeichatLoginPwd.setText("");
                    }
                }
                // Runs for every change, including setText from an item click or showAccounts, so
                // filling a name always closes the list.
                hideAccounts();
            }
        });
    }

    /**
     * Keyboard height is the root view height minus the bottom of the visible frame, less the
     * navigation bar on API 20 and up. With a 1920 root, a bottom of 1100 and a 120 bar, 820 minus
     * 120 gives 700, which is saved.
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = getActivity().getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }
        // A negative value is only logged and still returned; nothing is stored.
        if (softInputHeight < 0) {
            LogUtil.i(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        if (softInputHeight > 0) {
            // Only a positive height is written under keyBoardHeight, so an earlier stored value
            // is kept when the keyboard measures as zero.
            PreferenceManager.edit(getActivity()).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }


    /**
     * Navigation bar height as real display height minus usable height, for example 1920 minus
     * 1800 gives 120; zero when no bar takes space. getRealMetrics needs API 17, and the only
     * caller checks for API 20.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        //这个方法获取可能不是真实屏幕的高度
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        //获取当前屏幕的真实高度
        getActivity().getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    /**
     * QQ登录
     */
    public void login4QQ() {
        // mQqLogin is created in initViews, so before that this does nothing.
        if (mQqLogin != null) {
            mQqLogin.login(new QQLoginResultListener() {

                @Override
                public void onSuccess(JSONObject qqInfo) {
                    showProgress();
                    mPresenter.getQQInfo(qqInfo);
                }

                @Override
                public void onError(String errorDetail) {
                    if (!TextUtils.isEmpty(errorDetail)) {
                        showResult(errorDetail);
                    }

                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ SDK result data is handed over before the base class handles the activity result.
        if (mQqLogin != null)
            mQqLogin.handleResultData(data);
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void lgSuccess() {
        // Notice type 1 is posted to RxBus before MainActivity is opened and this activity
        // finished.
        dismissProgress();
        RxBus.getInstance().post(new Notice(1));
        Intent intent = new Intent(getActivity(), MainActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void lgFail(String error) {
        dismissProgress();
        Toast.makeText(getActivity(), error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccounts() {
        // The more button is shown only with two or more saved accounts: with one account it is
        // gone, yet that account is still filled in below.
        int visibility = mAccountAdapter.getCount()>1?View.VISIBLE:View.GONE;
        mWeichatLoginNameMore.setVisibility(visibility);
        mAccountAdapter.notifyDataSetChanged();
        if (mAccountAdapter.getCount()>0) {
            mAccount = mAccounts.get(0);
            String sAccount = mAccount.loginUser;
            // As with an item click, the name goes in first so the name watcher does not clear the
            // password set after it.
            mWeichatLoginName.setText(sAccount);
            // A token that was cleared, e.g. after a refused token login, takes its placeholder too.
            if (!TextUtils.isEmpty(mAccount.accessToken)) mWeichatLoginPwd.setText(mFakePwd);
            else if (TextUtils.equals(mFakePwd, mWeichatLoginPwd.getText())) mWeichatLoginPwd.setText("");
        }
        hideAccounts();
    }

    private void hideAccounts() {

        // Logs whether the list was visible before hiding it.
        LogUtil.i(TAG, (mWeichatListAccount.getVisibility() == View.VISIBLE) + "");
        // Acts only when the list is visible, so calling it from watchers and callbacks while it
        // is closed changes nothing.
        if (mWeichatListAccount.getVisibility() == View.VISIBLE) {
            mWeichatListAccount.setVisibility(View.GONE);
            mWeichatLoginNameMore.setBackgroundResource(R.drawable.wx_account_open);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hindeLoading() {
        // Closes the progress dialog that showProgress opened.
        dismissProgress();
    }

    @Override
    public void showProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    @Override
    public void dismissProgress() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void succeed(Object obj) {
        // Notices of type 1 or 3 finish the host activity; others and non-Notice objects are
        // ignored.
        if (obj instanceof Notice) {
            Notice notice = (Notice) obj;
            if (notice.mType == 3) {
                getActivity().finish();
            }
            if (notice.mType == 1) {
                getActivity().finish();
            }
        }
    }

    @Override
    public void showErrorToast() {
        Toast.makeText(getActivity(), R.string.login_err, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(String content) {
        dismissProgress();
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(@StringRes int content) {
        Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void bind(Parcelable data) {
        dismissProgress();
        // Third-party login needs an account link, so the data is forwarded to BindFragment.
        targetFragment4P(BindFragment.class.getName(),data);
    }

    @Override
    public void thirdLogin(Account account) {
        // Only an account carrying a non-empty token starts a token login; otherwise nothing
        // happens and no progress is shown.
        if (account != null) {
            if (!TextUtils.isEmpty(account.accessToken)) {
                showProgress();
                mPresenter.autoLogin();
            }
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // The only place mPresenter is assigned.
        this.mPresenter = presenter;
    }

    @Override
    public void onDestroy() {

        // The dialog is dismissed first, before the base teardown and before the presenter
        // unsubscribes.
        dismissProgress();
        super.onDestroy();
        if (mPresenter != null)
            mPresenter.unsubscribe();
        // API 16 and up use removeOnGlobalLayoutListener; older versions use
        // removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        }else {
            getActivity().getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
        if (mUnbinder!=null)
            mUnbinder.unbind();
    }
}
