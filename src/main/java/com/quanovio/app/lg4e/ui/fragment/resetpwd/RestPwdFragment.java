/*
 * Password reset screen that reads the phone, code and password type from a comma-separated
 * parameter string. It checks that both typed passwords match and have at least six characters,
 * then hands them to the presenter created in initEvents. For the payment type, the first field is
 * capped at six characters as the user types. A global layout listener on the decor view watches
 * for the soft keyboard and stores its height in preferences; it is added in initEvents and
 * removed in onDestroy. The presenter calls restSuccess or toMainTab to leave the screen.
 */
package com.quanovio.app.lg4e.ui.fragment.resetpwd;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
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
import com.quanovio.app.utils.DisplayUtils;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.PreferenceManager;
import com.quanovio.app.utils.SpanString;

public class RestPwdFragment extends BaseFragment<RestPwdContract.Presenter>
        implements RestPwdContract.View {


    private static final String TAG = "RestPwdFragment";
    /**
     * Password type value that selects the payment-password variant; the presenter compares
     * against the same constant.
     */
    public static final String TYPE_PWD_PAY = "2";

    @BindView(R.id.reset_pwd_topbar)
    TopBackBar mResetPwdTopbar;
    @BindView(R.id.reset_pwd)
    EditText mResetPwd;
    @BindView(R.id.reset_pwd2)
    EditText mResetPwd2;
    @BindView(R.id.reset_pwd_ok)
    Button mResetPwdOk;

    /**
     * These three are filled by getBundleData from the parameter string.
     */
    private String phone = null;
    private String code = null;
    private String mPwdType = null;
    private ViewTreeObserver.OnGlobalLayoutListener mLayoutChangeListener;
    /**
     * Payment passwords are capped at this length in the first field, which also matches the
     * minimum that pwdUseful checks.
     */
    private final int PAY_PWD_MIN_MAX_LEN = 6;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rest_pwd, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean notNeedUser) {
        // Passes true whatever the argument, so the base class is always told no user is needed.
        super.getBundleData(true);
        if(mParamData instanceof String) {
            // Example: "p,c,2" yields phone "p", code "c" and type "2", which is the payment type.
            String[] data = ((String)mParamData).split(",");
            if(data != null && data.length == 3) {
                phone = data[0];
                code = data[1];
                mPwdType = data[2];
            } else {
                // Any other count of comma-separated parts closes the activity instead of showing
                // the form.
                mActivity.finish();
            }
        }
    }

    @Override
    protected void initEvents() {

        // The presenter's constructor calls setPresenter on this fragment, so mPresenter is set
        // from here on.
        new RestPwdPresenter(this);
        mResetPwdTopbar.setLeftTv(R.string.reset_pwd_title, R.color.top_bar_left_color, v -> {
            mActivity.finish();
        });

        // mPwdType must already be filled by getBundleData, since equals is called on it.
        if(mPwdType.equals(TYPE_PWD_PAY)) {
            mResetPwd.setHint(SpanString.getHintSpannableString(R.string.reset_pay_pwd, R.dimen.hintsize));
            mResetPwd.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Trims the inserted text so the whole stays within six characters. Example: typing a
                    // seventh digit after "123456" gives start 6, so the text becomes "123456"
                    // again. The setText call fires this watcher again, but the shorter text does
                    // not pass the check.
                    if(s.length() > PAY_PWD_MIN_MAX_LEN) {
                        // Pasting also works: with "1234" present, pasting "5678" at start 4 gives
                        // length 8 and count 4, so keep is 6 - 4 = 2 and the text becomes "123456"
                        // with the caret at 6.
                        int keep = Math.max(0, PAY_PWD_MIN_MAX_LEN - (s.length() - count));
                        CharSequence kept = TextUtils.concat(s.subSequence(0, start + keep),
                                s.subSequence(start + count, s.length()));
                        mResetPwd.setText(kept);
                        // Keeps the caret right after the part of the input that was kept.
                        mResetPwd.setSelection(start + keep);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            mResetPwd.setHint(SpanString.getHintSpannableString(R.string.reset_pwd, R.dimen.hintsize));
        }
        mResetPwd2.setHint(SpanString.getHintSpannableString(R.string.reset_pwd2, R.dimen.hintsize));


        initSoftKeyBoardHeight();
    }

    @Override
    protected void initViews() {
        // Both fields are trimmed before checking, so surrounding spaces don't count toward the
        // six-character minimum.
        mResetPwdOk.setOnClickListener(v -> {
            String pwd1 = mResetPwd.getText().toString().trim();
            String pwd2 = mResetPwd2.getText().toString().trim();
            if(!pwdUseful(pwd1) || !pwdUseful(pwd2)
                    || !pwd1.equals(pwd2)){
                showMsg(R.string.reset_pwd_err);
            } else {
                // Passes the phone, the typed password, the code and the type, in that positional
                // order.
                mPresenter.resetPwd(phone, pwd1, code, mPwdType);
            }
        });
    }

    @Override
    public void restSuccess() {
        showMsg(R.string.reset_pwd_success);
        // Leaves the screen by finishing the hosting activity.
        mActivity.finish();
    }

    @Override
    public void toMainTab() {
        // Posts a Notice built with 1 on the app's event bus before opening MainActivity and
        // closing this activity.
        RxBus.getInstance().post(new Notice(1));
        Intent intent = new Intent(mActivity, MainActivity.class);
        mActivity.startActivity(intent);
        mActivity.finish();
    }

    private boolean pwdUseful(String password) {
        // Null or empty input fails; otherwise the length must be at least six, with no upper
        // bound here.
        return !TextUtils.isEmpty(password) && password.length() >= 6;
    }

    /***
     * 初始化输入法高度，有软按钮的情况下会进行修正
     */
    private void initSoftKeyBoardHeight() {
        // Example: on a 1920-pixel screen, a visible frame of 1000 pixels leaves a difference of
        // 920, which is above 640, so the keyboard counts as shown and its height is measured. A
        // small difference, such as from the status bar alone, stays below the threshold.
        mLayoutChangeListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                //判断窗口可见区域大小
                mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
                //获取屏幕的高度
                int screenHeight = DisplayUtils.getScreenHeight(mActivity);

                //计算差值
                int heightDifference = screenHeight - (r.bottom - r.top);

                //根据屏幕高度设置一个比值判断是否显示了软键
                boolean flag = heightDifference > (screenHeight / 3);

                if (flag) {
                    getSupportSoftInputHeight();
                }
            }
        };
        // Registered on the decor view, so it runs on every layout pass of the window until
        // onDestroy removes it.
        mActivity.getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(mLayoutChangeListener);
    }

    /***
     * 计算软键盘高度，大于0时保存
     *
     * @return 软键盘高度
     */
    private int getSupportSoftInputHeight() {
        Rect r = new Rect();
        mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int screenHeight = mActivity.getWindow().getDecorView().getRootView().getHeight();
        // Measured from the root view's height down to the visible frame's bottom, so only the
        // area below the visible frame counts.
        int softInputHeight = screenHeight - r.bottom;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
            // When SDK Level >= 20 (Android L), the softInputHeight will contain the height of softButtonsBar (if has)
            softInputHeight = softInputHeight - getSoftButtonsBarHeight();
        }

        if(softInputHeight < 0) {
            LogUtil.i(TAG, "EmotionKeyboard--Warning: value of softInputHeight is below zero!");
        }
        // Only positive heights are saved under keyBoardHeight; zero or negative results are
        // returned but not stored.
        if (softInputHeight > 0) {
            PreferenceManager.edit(mActivity).putInt("keyBoardHeight", softInputHeight).apply();
        }
        return softInputHeight;
    }

    /***
     * 底部虚拟按键栏的高度
     *
     * @return 虚拟按键栏高度，没有时为0
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    private int getSoftButtonsBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        mActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //这个方法获取可能不是真实屏幕的高度
        int usableHeight = metrics.heightPixels;
        mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        //获取当前屏幕的真实高度
        int realHeight = metrics.heightPixels;
        // Example: a real height of 1920 and a usable height of 1794 give a 126-pixel button bar;
        // equal heights mean no bar and return 0.
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the newer removal method from API 16 and the deprecated one below it; both remove
        // the listener added in initSoftKeyBoardHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(mLayoutChangeListener);
        } else {
            mActivity.getWindow().getDecorView().getViewTreeObserver().removeGlobalOnLayoutListener(mLayoutChangeListener);
        }
    }
}
