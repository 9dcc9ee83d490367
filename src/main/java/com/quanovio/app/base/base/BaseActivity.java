/*
 * The activity subscribes to RxBus in onCreate, before the initData and initEvent hooks, and
 * disposes of the subscription in onDestroy. Screens are swapped into fl_content by class name
 * through show, which also records the shown fragment so the touch dispatcher can ask it about
 * keyboard hiding. A permission request keeps its listener until the result arrives in
 * onRequestPermissionsResult, which splits the answers into granted or denied.
 */
package com.quanovio.app.base.base;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import com.quanovio.app.R;
import com.quanovio.app.RxBus;
import com.quanovio.app.base.view.swipback.SwipeHelper;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's fragment hosts: shows one BaseFragment by class name with its argument, feeds
 * RxBus events to succeed, asks for runtime permissions and offers swipe-back.
 */
public class BaseActivity extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private static final String TAG = "BaseActivity";
    /**
     * Only results that carry this code are sent to mListener.
     */
    private static final int PERMISSION_REQUEST_CODE = 1;

    protected SwipeHelper mSwipeHelper;
    private PermissionListener mListener;
    private Disposable mEvents;
    private Toast mToast;
    /**
     * Set by show; dispatchTouchEvent checks it, and while it is null the keyboard is always
     * auto-hidden.
     */
    private BaseFragment mShownFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeHelper = new SwipeHelper(this);
        // RxSchedulers.io_main brings events to the main thread; the subscription lives until
        // onDestroy.
        mEvents = RxBus.getInstance().toObservable()
                .compose(RxSchedulers.io_main())
                .subscribe(this::succeed, e -> LogUtil.i(TAG, Log.getStackTraceString(e)));
        // These hooks run inside super.onCreate, so in a subclass they run before any code after
        // its own super.onCreate call, such as its setView.
        initData();
        initEvent();
    }

    protected void initData() {
    }

    protected void initEvent() {
    }

    public void setView(int layoutId) {
        setContentView(layoutId);
    }

    /**
     * Every RxBus event arrives here on the main thread.
     */
    public void succeed(Object data) {
    }

    public BaseFragment setFragment(String clazz) {
        return show(clazz, new Bundle());
    }

    public BaseFragment setFragment4P(String clazz, Parcelable data) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(BaseFragment.PARAM_DATA, data);
        return show(clazz, bundle);
    }

    public BaseFragment setFragment4S(String clazz, String data) {
        Bundle bundle = new Bundle();
        bundle.putString(BaseFragment.PARAM_DATA, data);
        return show(clazz, bundle);
    }

    public BaseFragment setFragment4SList(String clazz, ArrayList<String> data) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(BaseFragment.PARAM_DATA, data);
        return show(clazz, bundle);
    }

    public BaseFragment setFragment4PList(String clazz, ArrayList<Parcelable> data) {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(BaseFragment.PARAM_DATA, data);
        return show(clazz, bundle);
    }

    private BaseFragment show(String clazz, Bundle args) {
        // Fragment.instantiate creates the class by name and attaches args; a class that is not a
        // BaseFragment fails at this cast.
        BaseFragment fragment = (BaseFragment) Fragment.instantiate(this, clazz, args);
        // replace removes whatever fl_content held, so the layout must contain fl_content; commit
        // runs asynchronously, so the returned fragment has no view yet.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commit();
        mShownFragment = fragment;
        return fragment;
    }

    public void showMsg(String msg) {
        // One toast is reused, so a new message replaces the text on screen instead of queuing
        // behind the previous one.
        if (mToast == null) {
            mToast = Toast.makeText(this, msg, Toast.LENGTH_SHORT);
        } else {
            mToast.setText(msg);
        }
        mToast.show();
    }

    public void showMsg(int msgId) {
        showMsg(getString(msgId));
    }

    /**
     * A touch outside the focused input hides the soft keyboard, unless the shown fragment says
     * it handles the keyboard itself; every touch also feeds swipe-back.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Once swipe-back takes the event, no view receives it.
        if (mSwipeHelper != null && mSwipeHelper.onTouchEvent(ev)) {
            return true;
        }
        // Only the first touch of a gesture is checked, so moves and lifts never hide the
        // keyboard.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && (mShownFragment == null || mShownFragment.needAutoHide())) {
            View focus = getCurrentFocus();
            if (focus instanceof EditText) {
                int[] at = new int[2];
                focus.getLocationOnScreen(at);
                // Screen coordinates on both sides: for a field at (100, 200) that is 300 wide and
                // 50 high, a touch at raw x 450 is outside because 450 > 400, and the keyboard is
                // hidden.
                boolean inside = ev.getRawX() >= at[0] && ev.getRawX() <= at[0] + focus.getWidth()
                        && ev.getRawY() >= at[1] && ev.getRawY() <= at[1] + focus.getHeight();
                if (!inside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Asks for the permissions not yet granted; the listener hears once the user has answered
     * (at once when all are granted already).
     */
    public void requestRuntimePermisssions(String[] permissions, PermissionListener listener) {
        // Only one request is tracked; a second call replaces the listener of a request still
        // waiting.
        mListener = listener;
        // Below Android 6 permissions are granted at install time, so the listener hears at once.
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
            // Only the missing permissions are asked for, so the result arrays cover just those.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[0]), PERMISSION_REQUEST_CODE);
        } else {
            mListener.onGranted();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty grantResults means the request was interrupted, and then the listener hears
        // nothing.
        if (requestCode != PERMISSION_REQUEST_CODE || mListener == null || grantResults.length == 0) {
            return;
        }
        List<String> deniedList = new ArrayList<>();
        // permissions[i] and grantResults[i] belong together; if camera and storage were asked for
        // and only storage was refused, onDenied gets [storage].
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
        // Null only if super.onCreate failed before the subscription was made.
        if (mEvents != null) {
            mEvents.dispose();
        }
        super.onDestroy();
    }
}
