/*
 * Collects a new password twice, checks it, and passes it to the presenter together with the
 * phone, code, nickname and invite code. Those four values arrive as a string list that
 * getParamData builds in a fixed order. While the fragment is alive, a layout listener on the
 * activity's decor view measures the soft keyboard and saves its height in preferences. The
 * presenter calls back into toMainTab or regSuccess, which post a Notice on RxBus and then move to
 * the main activity or the login fragment.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.view.TopBackBar;
import com.quanovio.app.im.event.Notice;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PreferenceManager;
import com.quanovio.app.utils.SpanString;

import java.util.ArrayList;

public class SetPwdFragment extends BaseFragment<SetPwdContract.Presenter> implements SetPwdContract.View {
    private static final String TAG = "SetPwdFragment";
    @BindView(R.id.reset_pwd_topbar)
    TopBackBar mResetPwdTopbar;
    @BindView(R.id.reset_pwd)
    EditText mResetPwd;
    @BindView(R.id.reset_pwd2)
    EditText mResetPwd2;
    @BindView(R.id.reset_pwd_ok)
    Button mResetPwdOk;

    private String phone = null;
    private String code = null;
    private String nickName = null;
    private String inviteCode = null;

    /**
     * Builds the argument list in the same order that getBundleData reads it: phone at index 0,
     * code at 1, nickname at 2 and invite code at 3. Changing one side without the other swaps the
     * values.
     */
    public static final
    ArrayList<String> getParamData(String phone, String vertify, String userName, String invitateCode) {
        ArrayList<String> data = new ArrayList();
        data.add(phone);
        data.add(vertify);
        data.add(userName);
        data.add(invitateCode);
        return data;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_set_pwd, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean needCheck) {
        // The needCheck argument is ignored and true is always passed to the base class.
        super.getBundleData(true);
        // The fields are only filled when the base class marks its parameter as a string list;
        // otherwise all four stay null and reach register as null.
        if (mIsArrayString) {
            ArrayList<String> param = (ArrayList<String>) mParamData;
            phone = param.get(0);
            code = param.get(1);
            nickName = param.get(2);
            inviteCode = param.get(3);
        }
    }

    @Override
    protected void initEvents() {
        // The constructor hands itself to this view through setPresenter, so the instance is not
        // stored here.
        new SetPwdPresenter(this);
        mResetPwdTopbar.setLeftTv(R.string.reset_pwd_title, R.color.top_bar_left_color, new TopBackBar.LeftClickListener() {
            @Override
            public void OnClick(View view) {
                mActivity.finish();
            }
        });
        mResetPwd.setHint(SpanString.getHintSpannableString(R.string.reset_pwd, R.dimen.hintsize));
        mResetPwd2.setHint(SpanString.getHintSpannableString(R.string.reset_pwd2, R.dimen.hintsize));
        initSoftKeyBoardHeight();
    }

    @Override
    protected void initViews() {
        mResetPwdOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd1 = mResetPwd.getText().toString();
                String pwd2 = mResetPwd2.getText().toString();
                // Both entries must pass availPwd and be equal, so "abc123" twice is accepted,
                // while "abc12" or two different six-character strings show the error.
                if (availPwd(pwd1) && availPwd(pwd2) && pwd1.equals(pwd2)) {
                    mPresenter.register(nickName, phone, code, inviteCode, pwd1);
                } else {
                    showMsg(R.string.reset_pwd_err);
                }
            }
        });
    }

    private boolean availPwd(String pwd) {
        // Null or empty fails; otherwise length must be at least 6.
        return !TextUtils.isEmpty(pwd) && pwd.length() >= 6;
    }

    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;

    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        // The keyboard height is the root view height minus the bottom of the visible frame. For
        // example, 1920 - 1000 = 920, and minus a 120-pixel button bar this gives 800.
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        int softInputHeight = screenHeight - r.bottom;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        if (softInputHeight < 0) {
            LogUtil.i(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Only a positive height is saved under "keyBoardHeight". Zero or a negative value leaves
        // the stored value as it was.
        if (softInputHeight > 0) {
            PreferenceManager.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    /**
     * Returns the height of the soft buttons bar, or 0 if there is none.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        Display display = mActivity.getWindowManager().getDefaultDisplay();

        display.getMetrics(metrics);
        int usableHeight = metrics.heightPixels;

        display.getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;

        // Real height includes the navigation buttons and usable height does not. For example,
        // 1920 real and 1794 usable give 126; if the two are equal the result is 0.
        return realHeight > usableHeight ? realHeight - usableHeight : 0;
    }

    private void initSoftKeyBoardHeight() {
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Visible area of the window; a gap of more than a third of the screen means the soft keyboard is showing
                Rect r = new Rect();
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                int screenHeight = DisplayUtils.getScreenHeight(mActivity);
                int heightDifference = screenHeight - (r.bottom - r.top);
                // On a 1920-pixel screen the threshold is 640, so the keyboard only counts as
                // shown when the visible height is below 1280.
                boolean isKeyboardShowing = heightDifference > screenHeight / 3;
                if (isKeyboardShowing)
                    getSupportSoftInputHeight();
            }
        };
        // The listener sits on the activity's decor view, which can outlive this fragment, so
        // onDestroy must remove it.
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //注销键盘变化监听
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // removeOnGlobalLayoutListener exists only from JELLY_BEAN, so older releases use the
            // deprecated removeGlobalOnLayoutListener.
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
    }

    @Override
    public void regSuccess() {
        RxBus.getInstance().post(new Notice(2));
        // Switches to the login screen by fragment class name.
        targetFragment(LoginFragment.class.getName());
    }

    @Override
    public void toMainTab() {
        RxBus.getInstance().post(new Notice(1));
        Intent intent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        // The current activity is finished after starting MainActivity, so Back does not return to
        // this screen.
        mActivity.finish();
    }
}
