/*
 * The argument is read in onCreate. Once the activity exists, a screen that needs a login is
 * either closed in favour of the login screen, or its views and events are set up and it
 * subscribes to RxBus. Teardown mirrors this: the subscription, the progress dialog and the view
 * binding end with the view, and the presenter ends with the fragment. One toast and one progress
 * dialog are created lazily for each fragment, and both are skipped once the fragment has no
 * context.
 */
package com.quanovio.app.base.base;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.activity.ContentActivity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * Base of the screens that ContentActivity and MainActivity host. The argument ("PARAM_DATA") lands
 * in mParamData; initViews and initEvents run once the activity exists; RxBus events reach
 * succeed. The targetFragment and get*Intent helpers open another BaseFragment in a new
 * ContentActivity with the "CLASS", "TYPE" and "DATA" extras it reads.
 */
public class BaseFragment<T extends BasePresenter> extends Fragment {
    private static final String TAG = "BaseFragment";
    /**
     * Both BaseActivity and this class use this key for the fragment argument.
     */
    public static final String PARAM_DATA = "PARAM_DATA";
    /** Request code of the targetFragment*ForResult helpers. */
    public static final int REQUEST_CODE = 1;

    protected BaseActivity mActivity;
    protected T mPresenter;
    protected Unbinder mUnbinder;
    /**
     * Holds whatever the bundle stored under PARAM_DATA, such as a Parcelable, a String or a list;
     * null if nothing was stored.
     */
    protected Object mParamData;
    protected boolean mIsArrayString;

    private Disposable mEvents;
    private MyProgressDialog mProgressDialog;
    private String mLoadingTitle;
    private Toast mToast;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag tells overrides whether the fragment is being recreated; the base reading
        // ignores it.
        getBundleData(savedInstanceState != null);
    }

    /**
     * Reads the argument into mParamData; mIsArrayString tells a string list from other data.
     */
    protected void getBundleData(boolean flag) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mParamData = bundle.get(PARAM_DATA);
            mIsArrayString = isStringList(mParamData);
        }
    }

    private static boolean isStringList(Object data) {
        // An empty ArrayList counts as a string list because the loop never runs; ["a", 1] fails
        // at its second item, and a list of Parcelables fails at its first.
        if (!(data instanceof ArrayList)) {
            return false;
        }
        for (Object item : (ArrayList<?>) data) {
            if (!(item instanceof String)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The check runs before views are built. The early return skips initViews and the
        // subscription, so mEvents stays null, which onDestroyView allows for.
        if (isNeedLogin() && !isLogined()) {
            goLogin();
            // Closing the host means backing out of the login screen does not return to a screen
            // that needs a login.
            getActivity().finish();
            return;
        }
        initViews();
        initEvents();
        // The subscription starts after initViews so events never reach views that are not there
        // yet; each new view gets its own subscription, and onDestroyView disposes of it.
        mEvents = RxBus.getInstance().toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(this::succeed, e -> LogUtil.i(TAG, Log.getStackTraceString(e)));
    }

    protected void initViews() {
    }

    protected void initEvents() {
    }

    public void succeed(Object obj) {
    }

    /**
     * Called by ContentActivity on back; closes the host.
     */
    public void onBackPressed() {
        if (mActivity != null) {
            mActivity.finish();
        }
    }

    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Whether a touch outside the focused input hides the keyboard.
     */
    public boolean needAutoHide() {
        return true;
    }

    protected boolean isLogined() {
        Account account = AppApplication.getInstance().getAccount();
        // Signed in means an account is stored and its userName is not null or empty.
        return account != null && !TextUtils.isEmpty(account.userName);
    }

    protected void goLogin() {
        startActivity(LoginFragment.getIntent(getActivity()));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mEvents != null) {
            // Disposing first means no RxBus event arrives while the view is being torn down.
            mEvents.dispose();
        }
        if (mProgressDialog != null) {
            // The dialog is dismissed with the view so it does not outlive the window it was shown
            // over.
            mProgressDialog.dismiss();
        }
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // Cleared so the next view's binding starts fresh and a second teardown does nothing.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // The presenter lives as long as the fragment, not the view, so it survives view
            // recreation.
            mPresenter.unsubscribe();
        }
    }

    // the members of BaseFragmentView that subclasses' views inherit

    public void setPresenter(T presenter) {
        mPresenter = presenter;
    }

    public void showMsg(String msg) {
        if (getContext() == null) {
            return;
        }
        // A single toast is reused, so quick messages replace each other.
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showMsg(int msgId) {
        if (getContext() != null) {
            showMsg(getString(msgId));
        }
    }

    public void showResult(String msg) {
        showMsg(msg);
    }

    /**
     * The text of the next showLoading.
     */
    public void setTitle(String title) {
        mLoadingTitle = title;
    }

    public void showLoading() {
        if (getContext() == null) {
            return;
        }
        // A null or empty title falls back to hold_on; the title stays set for later calls.
        String msg = TextUtils.isEmpty(mLoadingTitle) ? getString(R.string.hold_on) : mLoadingTitle;
        if (mProgressDialog == null) {
            // The dialog is built once; later calls only change its text.
            mProgressDialog = new MyProgressDialog(getContext(), msg);
        } else {
            mProgressDialog.setMsg(msg);
        }
        mProgressDialog.show();
    }

    public void hindeLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    // opening other screens

    public static Intent getEmptyIntent(Context context, String clazz) {
        // TYPE tells the kind of DATA, as the four builders set it: 0 for none, 1 for a
        // Parcelable, 2 for a String and 3 for a string list.
        return new Intent(context, ContentActivity.class)
                .putExtra("CLASS", clazz)
                .putExtra("TYPE", 0);
    }

    public static Intent getParIntent(Context context, Parcelable data, String clazz) {
        return new Intent(context, ContentActivity.class)
                .putExtra("CLASS", clazz)
                .putExtra("TYPE", 1)
                .putExtra("DATA", data);
    }

    public static Intent getStrIntent(Context context, String data, String clazz) {
        return new Intent(context, ContentActivity.class)
                .putExtra("CLASS", clazz)
                .putExtra("TYPE", 2)
                .putExtra("DATA", data);
    }

    public static Intent getArrayStrIntent(Context context, ArrayList<String> data, String clazz) {
        return new Intent(context, ContentActivity.class)
                .putExtra("CLASS", clazz)
                .putExtra("TYPE", 3)
                .putStringArrayListExtra("DATA", data);
    }

    public void targetFragment(String clazz) {
        // mActivity is set in onAttach, so these helpers need an attached fragment with a
        // BaseActivity host.
        startActivity(getEmptyIntent(mActivity, clazz));
    }

    public void targetFragment4P(String clazz, Parcelable data) {
        startActivity(getParIntent(mActivity, data, clazz));
    }

    public void targetFragment4S(String clazz, String data) {
        startActivity(getStrIntent(mActivity, data, clazz));
    }

    public void targetFragment4SList(String clazz, ArrayList<String> data) {
        startActivity(getArrayStrIntent(mActivity, data, clazz));
    }

    public void targetFragment4PForResult(String clazz, Parcelable data) {
        // The result comes back to this fragment's onActivityResult with REQUEST_CODE.
        startActivityForResult(getParIntent(mActivity, data, clazz), REQUEST_CODE);
    }

    public void targetFragment4SForResult(String clazz, String data) {
        startActivityForResult(getStrIntent(mActivity, data, clazz), REQUEST_CODE);
    }

    public void setChildFragement(int containerId, Fragment fragment) {
        // The child manager ties the nested fragment to this fragment's lifecycle; replace drops
        // whatever the container held.
        getChildFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    // resources and small view helpers

    public int getColor(int colorId) {
        // getContext must be non-null, so the fragment has to be attached.
        return ContextCompat.getColor(getContext(), colorId);
    }

    public ColorStateList getColorList(int colorId) {
        return ContextCompat.getColorStateList(getContext(), colorId);
    }

    /**
     * The dimension in whole pixels.
     */
    public int getDimension(int dimenId) {
        // getDimensionPixelSize rounds to whole pixels and keeps any non-zero size at least one
        // pixel.
        return getResources().getDimensionPixelSize(dimenId);
    }

    public void setLeftDrawable(TextView tv, int drawableId) {
        Drawable d = ContextCompat.getDrawable(getContext(), drawableId);
        // setCompoundDrawables draws with the bounds as given, so they must be set first; here
        // they are the drawable's own size.
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        tv.setCompoundDrawables(d, null, null, null);
    }

    /**
     * The drawable is drawn size by size pixels, e.g. the text size.
     */
    public void setLeftDrawable(TextView tv, int drawableId, float size) {
        Drawable d = ContextCompat.getDrawable(getContext(), drawableId);
        // The cast truncates, so a size of 42.7 gives a 42 by 42 pixel drawable.
        d.setBounds(0, 0, (int) size, (int) size);
        tv.setCompoundDrawables(d, null, null, null);
    }

    public void setRightDrawable(TextView tv, int drawableId) {
        Drawable d = ContextCompat.getDrawable(getContext(), drawableId);
        d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        // The same intrinsic bounds as the left version, but placed on the right.
        tv.setCompoundDrawables(null, null, d, null);
    }

    /**
     * Tabs share the width equally.
     */
    public void setTabModel(TabLayout tabLayout) {
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        // GRAVITY_FILL only spreads tabs evenly in MODE_FIXED, which is why both are set.
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
    }

    /**
     * Makes the clickable spans of the text react to touches.
     */
    public void setTouchableSpan(TextView tv) {
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        // The transparent highlight hides the coloured flash that appears over a span when it is
        // tapped.
        tv.setHighlightColor(Color.TRANSPARENT);
    }

    public void clipboardText(String text) {
        ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip has no label; only the plain text is stored.
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
