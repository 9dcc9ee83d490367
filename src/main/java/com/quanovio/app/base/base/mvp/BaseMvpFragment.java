/*
 * Base fragment for MVP screens that gathers the shared UI plumbing. In onActivityCreated it can
 * enforce a login, then calls the subclass hooks initViews and initEvents and subscribes to the
 * RxBus stream, sending each item to succeed and any error to failure. That subscription is kept
 * in a CompositeDisposable, which onDestroyView clears along with the progress dialog. It also
 * provides a loading dialog, a single reused toast, and message, finish and alert dialogs that
 * prefer a Result's info text over a default message. A runtime permission request stores a
 * listener, and onRequestPermissionsResult later calls it with either a grant or the list of
 * denied permissions.
 */
package com.quanovio.app.base.base.mvp;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import butterknife.Unbinder;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.base.view.swipback.SwipeHelper;
import com.quanovio.app.im.pojo.Result;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.my.view.MyAlertDialog;
import com.quanovio.app.ui.view.MyProgressDialog;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * T is the presenter type stored in mPresenter; this class never assigns or calls the presenter,
 * so subclasses set it up and drive it.
 */
public abstract class BaseMvpFragment<T extends BaseMvpPresenter> extends Fragment implements
        ActivityCompat.OnRequestPermissionsResultCallback {

    private static final String TAG = "BaseMvpActivity";

    /**
     * Passed to requestPermissions and matched in onRequestPermissionsResult; results carrying any
     * other request code fall to the default branch and are ignored.
     */
    private static final int PERMISSIONREQUSTCODE = 1;
    /**
     * Set on each requestRuntimePermisssions call, so a second request made before the first
     * result arrives replaces it, and both results go to the latest listener.
     */
    private PermissionListener mListener;

    /**
     * Created lazily on the first non-null addSubscription, so it stays null when nothing is ever
     * added.
     */
    private CompositeDisposable mSubscriptions;
    protected T mPresenter;
    protected MyProgressDialog mProgressDialog;
    /**
     * One Toast is reused, so a new message replaces the text on screen instead of queuing another
     * toast.
     */
    private Toast mToast;

    private InputMethodManager mInputManager;//软键盘管理类
    protected Unbinder mUnbinder;

    protected SwipeHelper mSwipeHelper;

    /**
     * onActivityCreated overwrites this with isNeedLogin(), so a value set through setNeedLogin
     * before then does not last.
     */
    protected boolean mNeedLogin = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected void setNeedLogin(boolean needLogin) {
        mNeedLogin = needLogin;
    }

    /**
     * Returns false here; a subclass overrides it to return true, which makes onActivityCreated
     * send logged-out users to login and finish the host activity.
     */
    protected boolean isNeedLogin() {
        return false;
    }

    /**
     * Opens the login screen but, unlike the check in onActivityCreated, leaves the current
     * activity running.
     */
    protected void goLogin() {
        Intent intent = LoginFragment.getIntent(getActivity());
        startActivity(intent);
    }

    /**
     * Applies the same test as onActivityCreated: an account must exist and its userName must be
     * non-empty.
     */
    protected boolean isLogined() {
        Account loginUser = AppApplication.getInstance().getAccount();
        return loginUser != null && !TextUtils.isEmpty(loginUser.userName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The login check runs before initViews. Without a logged-in user the method returns after
        // finish(), so views, events and the RxBus subscription are not set up.
        mNeedLogin = isNeedLogin();
        if (mNeedLogin) {
            Account loginUser = AppApplication.getInstance().getAccount();
            if (loginUser == null || TextUtils.isEmpty(loginUser.userName)) {
                Intent intent = LoginFragment.getIntent(getContext());
                startActivity(intent);
                getActivity().finish();
                return;
            }
        }
        // Fetched only after the login check passes, so it stays null when the method returned
        // early.
        mInputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        initViews();
        initEvents();
        // subclasses may override subscribeEvents and return null; addSubscription ignores a null.
        addSubscription(subscribeEvents());

    }

    protected void addSubscription(Disposable subscription) {
        if (subscription != null) {
            if (mSubscriptions == null) {
                mSubscriptions = new CompositeDisposable();
            }
            mSubscriptions.add(subscription);
        }
    }

    /**
     * Receives every object posted to RxBus; in RxJava an error is terminal, so once failure runs
     * this subscription delivers nothing more.
     */
    protected Disposable subscribeEvents() {
        return RxBus.getInstance().toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(obj -> succeed(obj),
                        throwable -> failure(throwable));
    }

    /**
     * Does nothing by default; since it gets every bus event, an override has to filter by type.
     */
    public void succeed(Object obj) {

    }

    /**
     * Only logs the stack trace at info level; the bus subscription has already ended by the time
     * this runs.
     */
    public void failure(Throwable e) {
        LogUtil.i(TAG, Log.getStackTraceString(e));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping the reference makes the next showLoading build a fresh dialog with the context
        // at that time.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
        if (mSubscriptions != null) {
            // clear disposes every subscription but keeps the container usable, so a recreated
            // view can add to it again in onActivityCreated.
            mSubscriptions.clear();
        }
    }

    /**
     * The first call creates the dialog, using R.string.hold_on when info is empty; later calls
     * change the text only for non-empty info. Example: showLoading("Saving") followed by
     * showLoading(null) still shows "Saving".
     */
    public void showLoading(String info) {
        if (mProgressDialog == null) {

            if (TextUtils.isEmpty(info)) {
                mProgressDialog = new MyProgressDialog(getContext(), getString(R.string.hold_on));
            } else {
                mProgressDialog = new MyProgressDialog(getContext(), info);
            }
        } else if (!TextUtils.isEmpty(info)) {
            mProgressDialog.setMsg(info);
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * Works like the String overload after resolving the resource; getString needs the fragment to
     * be attached.
     */
    public void showLoading(int msgId) {
        String info = getString(msgId);
        if (mProgressDialog == null) {

            if (TextUtils.isEmpty(info)) {
                mProgressDialog = new MyProgressDialog(getContext(), getString(R.string.hold_on));
            } else {
                mProgressDialog = new MyProgressDialog(getContext(), info);
            }
        } else if (!TextUtils.isEmpty(info)) {
            mProgressDialog.setMsg(info);
        }
        if (mProgressDialog != null) {
            mProgressDialog.show();
        }
    }

    /**
     * Dismisses but keeps the instance, so the next showLoading reuses it and keeps its last
     * message.
     */
    public void hideLoading() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * Nothing is shown when the resource text is empty, whereas the String overload shows even an
     * empty message.
     */
    public void showMsg(int information) {
        String info = getString(information);
        if (!TextUtils.isEmpty(info)) {
            if (mToast == null) {
                mToast = Toast.makeText(getContext(), info, Toast.LENGTH_SHORT);
            } else {
                mToast.setText(info);
            }
            mToast.show();
        }
    }

    public void showMsg(String message) {
        if (mToast == null) {
            mToast = Toast.makeText(getContext(), message, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(message);
        }
        mToast.show();
    }

    /**
     * Uses the Result's info text if present, otherwise the default; when both are empty nothing
     * is shown.
     */
    public void showErrorResult(Result result, String defaultMessage) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showMsg(result.getInfo());
        } else {
            if (!TextUtils.isEmpty(defaultMessage)) {
                showMsg(defaultMessage);
            }
        }
    }

    public void showErrorResult(Result result, int defaultMessage) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showMsg(result.getInfo());
        } else {
            String message = getString(defaultMessage);
            if (!TextUtils.isEmpty(message)) {
                showMsg(message);
            }
        }
    }

    public void showFinishDialog(Result result, String defaultMessage) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showFinishDialog(result.getInfo());
        } else {
            if (!TextUtils.isEmpty(defaultMessage)) {
                showFinishDialog(defaultMessage);
            }
        }
    }

    /**
     * Unlike the String overload, this one does not check the resolved default for emptiness
     * before showing it.
     */
    public void showFinishDialog(Result result, int defaultMessage) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showFinishDialog(result.getInfo());
        } else {
            showFinishDialog(getString(defaultMessage));
        }
    }


    /**
     * The No button is hidden, and Yes dismisses the dialog and finishes the host activity.
     */
    public void showFinishDialog(String info) {
        final MyAlertDialog dialog = new MyAlertDialog(getContext(), info);
        dialog.setonclick(new MyAlertDialog.Onclick() {
            @Override
            public void Yes() {
                dialog.dismiss();
                getActivity().finish();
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
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showMsgDialog(result.getInfo());
        } else {
            if (!TextUtils.isEmpty(defaultMessage)) {
                showMsgDialog(defaultMessage);
            }
        }
    }

    public void showMsgDialog(Result result, int defaultMessage) {
        if (result != null && !TextUtils.isEmpty(result.getInfo())) {
            showMsgDialog(result.getInfo());
        } else {
            showMsgDialog(getString(defaultMessage));
        }
    }

    /**
     * Same single-button dialog as showFinishDialog, but Yes only dismisses it.
     */
    public void showMsgDialog(String info) {
        final MyAlertDialog dialog = new MyAlertDialog(getContext(), info);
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
     * Both buttons stay visible and this method never dismisses the dialog; it hands the dialog to
     * the listener, which must be non-null and handles dismissal.
     */
    public void showAlertDialog(String info, final BaseMvpActivity.AlertDialogClickListener alertDialogClickListener) {
        final MyAlertDialog dialog = new MyAlertDialog(getContext(), info);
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
     * 运行时权限获取
     *
     * @param permissions {@link android.Manifest.permission}
     */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        mListener = listener;
        // Below API 23 permissions are granted at install time, so the listener hears onGranted
        // right away without any check.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {// SDK23 以下
            mListener.onGranted();
            return;
        }
        // Only permissions not yet granted are requested; when all are already granted, onGranted
        // runs synchronously.
        List<String> permissionList = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(getActivity(), p) != PackageManager.PERMISSION_GRANTED) {
                //添加还未授予的权限
                permissionList.add(p);
            }
        }
        //申请权限
        if (!permissionList.isEmpty()) {
            //有权限没有通过，需要申请
            requestPermissions(permissionList.toArray(new String[permissionList.size()]), PERMISSIONREQUSTCODE);
        } else {
            //说明权限都已经通过，可以做你想做的事情去
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case PERMISSIONREQUSTCODE:
                // An empty grantResults, which Android returns when the request is interrupted,
                // leads to no listener callback at all.
                if (grantResults != null && grantResults.length > 0) {
                    // 被拒绝权限列表
                    List<String> deniedList = new ArrayList<>();
                    // permissions and grantResults share indices; for example [CAMERA, STORAGE]
                    // with [GRANTED, DENIED] gives deniedList = [STORAGE].
                    for (int i = 0; i < grantResults.length; i++) {
                        int grantResult = grantResults[i];
                        if (grantResult != PackageManager.PERMISSION_GRANTED) {// 不同意
                            //获取对应权限的名称
                            deniedList.add(permissions[i]);
                        }
                    }
                    if (deniedList.isEmpty()) {//说明全部同意
                        mListener.onGranted();
                    } else {
                        //重新申请权限
                        showMessageOKCancel(getActivity(), getString(R.string.permission_denied_alert),
                                (dialog, which) -> {
                                    // On the OK path the app details settings page opens and the
                                    // listener gets neither onGranted nor onDenied.
                                    dialog.dismiss();
                                    //打开应用详情页面，让用户手动授权
                                    Intent intent = new Intent();
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Log.d(TAG, "getPackageName(): " + getActivity().getPackageName());
                                    Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                    intent.setData(uri);
                                    startActivity(intent);
                                },
                                (dialog, which) -> {//拒绝需要提示下
                                    // Only the cancel path passes the denied permissions to the
                                    // listener.
                                    dialog.dismiss();
                                    mListener.onDenied(deniedList);
                                }
                        );
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Static helper that shows a two-button dialog built on the given Activity.
     */
    private static void showMessageOKCancel(
            final Activity context,
            final String message,
            final DialogInterface.OnClickListener okListener,
            final DialogInterface.OnClickListener cancelListener) {
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.permission_denied_alert_ok, okListener)
                .setNegativeButton(R.string.permission_denied_alert_cancel, cancelListener)
                .create();
        dialog.show();
    }

    /**
     * Called from onActivityCreated after the login check passes, before initEvents.
     */
    public abstract void initViews();

    /**
     * Called after initViews and before the RxBus subscription is added.
     */
    public abstract void initEvents();
}
