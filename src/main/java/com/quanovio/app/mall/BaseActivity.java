package com.quanovio.app.mall;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.Toast;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.them.Eyes;
import com.quanovio.app.base.view.swipback.SwipeHelper;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the mall, my, merchants and offline-shop activities. setView (or setViewNoBg, which
 * leaves the status bar to the screen) sets the layout and then runs initView and initData. A
 * screen whose isNeedLogin is true sends a logged-out user to the login screen and closes. RxBus
 * events reach succeed on the main thread. It also offers toasts, error results, runtime
 * permissions, a shared loading dialog, swipe-back and finishAll.
 */
public class BaseActivity extends AppCompatActivity {
    private static final String TAG = "mall.BaseActivity";
    private static final int PERMISSION_REQUEST_CODE = 1;
    /** Every live activity of this kind, oldest first, for finishAll. */
    private static final List<Activity> sActivities = new ArrayList<>();

    protected MyProgressDialog myProgressDialog;
    protected SwipeHelper mSwipeHelper;
    private PermissionListener mListener;
    private Disposable mEvents;
    private Toast mToast;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sActivities.add(this);
        mSwipeHelper = new SwipeHelper(this);
        myProgressDialog = new MyProgressDialog(this, getString(R.string.hold_on));
        mEvents = RxBus.getInstance().toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(this::succeed, e -> LogUtil.i(TAG, Log.getStackTraceString(e)));
        if (isNeedLogin() && !isLogined()) {
            startActivity(LoginFragment.getIntent(this));
            finish();
        }
    }

    /**
     * Sets the layout with the app's status bar colour, then runs initView and initData. Nothing
     * is set up for a screen that is already closing, e.g. for want of a login.
     */
    public void setView(int layoutId) {
        if (isFinishing()) {
            return;
        }
        setContentView(layoutId);
        Eyes.setStatusBarLightMode(this, ContextCompat.getColor(this, R.color.white));
        initView();
        initData();
    }

    /**
     * As setView, but the screen colours the status bar itself.
     */
    public void setViewNoBg(int layoutId) {
        if (isFinishing()) {
            return;
        }
        setContentView(layoutId);
        initView();
        initData();
    }

    protected void initView() {
    }

    protected void initData() {
    }

    /**
     * Screens that show a user's own data return true.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    protected boolean isLogined() {
        Account account = AppApplication.getInstance().getAccount();
        return account != null && !TextUtils.isEmpty(account.userName);
    }

    /**
     * Every RxBus event arrives here on the main thread.
     */
    public void succeed(Object obj) {
    }

    public void toast(String msg) {
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showResult(String msg) {
        toast(msg);
    }

    public void showResult(int msgId) {
        toast(getString(msgId));
    }

    /**
     * Shows the server's info, or a generic failure text when there is none.
     */
    public void showErrorResult(Result result) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            toast(result.getInfo());
        } else {
            toast(getString(R.string.request_failed));
        }
    }

    /**
     * Closes every open activity of this kind, e.g. to go back to the main tabs.
     */
    public void finishAll() {
        for (Activity activity : new ArrayList<>(sActivities)) {
            activity.finish();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mSwipeHelper != null && mSwipeHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks for the permissions not yet granted; the listener hears once the user has answered
     * (at once when all are granted already).
     */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        mListener = listener;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mListener.onGranted();
            return;
        }
        List<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(p);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        } else {
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || mListener == null || grantResults.length == 0) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                deniedList.add(permissions[i]);
            }
        }
        if (deniedList.isEmpty()) {
            mListener.onGranted();
        } else {
            mListener.onDenied(deniedList);
        }
    }

    @Override
    protected void onDestroy() {
        sActivities.remove(this);
        if (mEvents != null) {
            mEvents.dispose();
        }
        if (myProgressDialog != null) {
            myProgressDialog.dismiss();
        }
        super.onDestroy();
    }
}
