/*
 * onCreate puts a swipe helper ahead of touch dispatch and subscribes to RxBus. A subclass then
 * calls setView from its own onCreate. onDestroy releases the subscription, the loading dialog,
 * the bindings and the presenter, in that order. The loading dialog and the toast are made on
 * first use and reused after that. One listener field links requestRuntimePermisssions to
 * onRequestPermissionsResult, so each answer goes to the latest request.
 */
package com.quanovio.app.base.base.mvp;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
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

import butterknife.Unbinder;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.view.swipback.SwipeHelper;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * The activity counterpart of BaseMvpFragment: setView sets the layout and runs initViews, then
 * initEvents unless initViews closed the screen. It holds the presenter slot, one loading dialog
 * and toast, the message dialogs of BaseMvpView, RxBus events (to succeed) and runtime permission
 * requests.
 */
public abstract class BaseMvpActivity<T extends BaseMvpPresenter> extends AppCompatActivity
        implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "BaseMvpActivity";
    /**
     * The only request code used for permission requests; onRequestPermissionsResult drops any
     * answer that carries a different code.
     */
    private static final int PERMISSIONREQUSTCODE = 1;

    protected T mPresenter;
    protected Unbinder mUnbinder;
    protected MyProgressDialog mProgressDialog;
    protected SwipeHelper mSwipeHelper;
    /**
     * The listener of the latest permission request. A second request made before the user answers
     * replaces it, so the first caller hears nothing.
     */
    private PermissionListener mListener;
    /**
     * Kept so onDestroy can dispose it, which stops events from reaching succeed once the screen
     * is gone.
     */
    private Disposable mEvents;
    private Toast mToast;

    /**
     * Both buttons of showAlertDialog hand the dialog here; the listener closes it.
     */
    public interface AlertDialogClickListener {
        void onOkBtnClick(Dialog dialog);

        void onCancelBtnClick(Dialog dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeHelper = new SwipeHelper(this);
        // Every object posted to RxBus reaches succeed. An error is logged, and because RxJava
        // ends a stream on error, no later events reach this screen.
        mEvents = RxBus.getInstance().toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(this::succeed, e -> LogUtil.i(TAG, Log.getStackTraceString(e)));
    }

    public void setView(int layoutId) {
        setContentView(layoutId);
        initViews();
        // initViews may call finish. This check then skips initEvents, so listeners are not wired
        // on a screen that is already closing.
        if (!isFinishing()) {
            initEvents();
        }
    }

    public abstract void initViews();

    public abstract void initEvents();

    /**
     * Empty by default. A subclass overrides it to react to the RxBus events it cares about and
     * ignore the rest.
     */
    public void succeed(Object obj) {
    }

    public Activity getActivity() {
        return this;
    }

    public Context getContext() {
        return this;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // When the swipe helper reports the event as handled, returning true keeps the event from
        // the child views.
        if (mSwipeHelper != null && mSwipeHelper.onTouchEvent(ev)) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * An empty message shows hold_on the first time and keeps the previous text later.
     */
    public void showLoading(String info) {
        // Example: showLoading("") the first time shows hold_on, a later showLoading("Saving")
        // changes the text, and showLoading(null) after that still shows Saving.
        if (mProgressDialog == null) {
            mProgressDialog = new MyProgressDialog(this, TextUtils.isEmpty(info) ? getString(R.string.hold_on) : info);
        } else if (!TextUtils.isEmpty(info)) {
            mProgressDialog.setMsg(info);
        }
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * getString throws Resources.NotFoundException for an unknown id; a resource whose text is
     * empty shows no toast.
     */
    public void showMsg(int message) {
        String info = getString(message);
        if (!TextUtils.isEmpty(info)) {
            showMsg(info);
        }
    }

    public void showMsg(String message) {
        // Only one toast exists; a call made while it is showing swaps its text rather than
        // queueing another toast.
        if (mToast == null) {
            mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * A non-empty result info wins over the default; with both empty nothing shows.
     */
    public void showErrorResult(Result result, String defaultMessage) {
        // Example: info "Out of stock" is shown as is; info "" or a null result with default
        // "Failed" shows Failed.
        String info = result != null && !TextUtils.isEmpty(result.getInfo()) ? result.getInfo() : defaultMessage;
        if (!TextUtils.isEmpty(info)) {
            showMsg(info);
        }
    }

    public void showErrorResult(Result result, int defaultMessage) {
        showErrorResult(result, getString(defaultMessage));
    }

    public void showFinishDialog(Result result, String defaultMessage) {
        String info = result != null && !TextUtils.isEmpty(result.getInfo()) ? result.getInfo() : defaultMessage;
        if (!TextUtils.isEmpty(info)) {
            showFinishDialog(info);
        }
    }

    public void showFinishDialog(Result result, int defaultMessage) {
        // Picks the text the same way as the String overload but passes it on without an emptiness
        // check, so the dialog opens even when both texts are empty.
        showFinishDialog(result != null && !TextUtils.isEmpty(result.getInfo()) ? result.getInfo() : getString(defaultMessage));
    }

    /**
     * Only the Yes button shows; it also closes the screen.
     */
    public void showFinishDialog(String info) {
        final MyAlertDialog dialog = new MyAlertDialog(this, info);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                finish();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.setNoBtnGone();
        dialog.show();
    }

    public void showMsgDialog(Result result, String defaultMessage) {
        String info = result != null && !TextUtils.isEmpty(result.getInfo()) ? result.getInfo() : defaultMessage;
        if (!TextUtils.isEmpty(info)) {
            showMsgDialog(info);
        }
    }

    public void showMsgDialog(Result result, int defaultMessage) {
        showMsgDialog(result != null && !TextUtils.isEmpty(result.getInfo()) ? result.getInfo() : getString(defaultMessage));
    }

    public void showMsgDialog(String info) {
        final MyAlertDialog dialog = new MyAlertDialog(this, info);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
            }

            @Override
            public void No() {
                dialog.dismiss();
            }
        });
        dialog.setNoBtnGone();
        dialog.show();
    }

    /**
     * Neither button dismisses the dialog here; the listener decides. A null listener throws
     * NullPointerException on the first tap. setNoBtnGone is not called, so both buttons stay.
     */
    public void showAlertDialog(String info, final AlertDialogClickListener alertDialogClickListener) {
        final MyAlertDialog dialog = new MyAlertDialog(this, info);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                alertDialogClickListener.onOkBtnClick(dialog);
            }

            @Override
            public void No() {
                alertDialogClickListener.onCancelBtnClick(dialog);
            }
        });
        dialog.show();
    }

    /**
     * Asks for the permissions not yet granted; the listener hears once the user has answered
     * (at once when all are granted already).
     */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        // Stored before the version check so every path uses it; a null listener throws
        // NullPointerException on the two paths that call onGranted at once.
        mListener = listener;
        // Below Android 6.0, permissions are granted at install, so the caller is told granted
        // right away.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mListener.onGranted();
            return;
        }
        List<String> permissionList = new ArrayList<>();
        // Example: with CAMERA granted and RECORD_AUDIO not, only RECORD_AUDIO is asked for, and
        // the answer can deny only it.
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(this, p) != PackageManager.PERMISSION_GRANTED) {
                permissionList.add(p);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), PERMISSIONREQUSTCODE);
        } else {
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted; the listener then hears neither
        // granted nor denied.
        if (requestCode != PERMISSIONREQUSTCODE || mListener == null || grantResults.length == 0) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        // grantResults and permissions are parallel arrays, so index i names the permission of
        // result i.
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
        // Disposed first, so no RxBus event reaches succeed during teardown; super.onDestroy runs
        // last, after the presenter has unsubscribed.
        if (mEvents != null) {
            mEvents.dispose();
        }
        hideLoading();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        if (mPresenter != null) {
            mPresenter.unsubscribe();
        }
        super.onDestroy();
    }
}
