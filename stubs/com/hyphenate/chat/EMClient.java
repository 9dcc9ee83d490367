/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here (the one version a
 * registry serves needs native libraries and lacks the call classes). It is a small chat service
 * that runs inside the app's process, with no server: one user at a time is signed in; the
 * conversations and inboxes of every user are kept in memory for as long as the process lives
 * (EMChatManager), groups keep their message blocking (EMGroupManager), and calls change state
 * without media (EMCallManager). Accounts are opened by the app's backend, so any non-empty user
 * name and password sign in. Callbacks and listeners are called on the main thread.
 */
package com.hyphenate.chat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;
import com.hyphenate.util.PathUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private static final int USER_ALREADY_LOGIN = 200;
    private static final int INVALID_PASSWORD = 102;

    final Handler mHandler = new Handler(Looper.getMainLooper());
    Context mContext;
    EMOptions mOptions = new EMOptions();
    private volatile String mCurrentUser;
    private final List<EMConnectionListener> mConnectionListeners = new CopyOnWriteArrayList<>();
    private final EMChatManager mChatManager = new EMChatManager(this);
    private final EMGroupManager mGroupManager = new EMGroupManager(this);
    private final EMCallManager mCallManager = new EMCallManager(this);

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
        mContext = context.getApplicationContext();
        mOptions = options;
        PathUtil.getInstance().initDirs(mContext);
    }

    /**
     * Signs the user in on the main thread: the connection listeners hear onConnected, the callback
     * onSuccess, and then the messages that waited for the user arrive.
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        mHandler.post(() -> {
            if (mCurrentUser != null) {
                callback.onError(USER_ALREADY_LOGIN, "already logged in as " + mCurrentUser);
            } else if (userName == null || userName.isEmpty()) {
                callback.onError(EMChatManager.INVALID_USER_NAME, "invalid user name");
            } else if (password == null || password.isEmpty()) {
                callback.onError(INVALID_PASSWORD, "invalid password");
            } else {
                mCurrentUser = userName;
                for (EMConnectionListener listener : mConnectionListeners) {
                    listener.onConnected();
                }
                callback.onSuccess();
                mChatManager.deliverInbox(userName);
            }
        });
    }

    /** Signs out at once; a call in progress ends. */
    public void logout(boolean unbindToken) {
        mCallManager.endCall();
        mCurrentUser = null;
    }

    public boolean isLoggedInBefore() {
        return mCurrentUser != null;
    }

    public String getCurrentUser() {
        return mCurrentUser;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        mConnectionListeners.remove(listener);
    }

    public EMChatManager chatManager() {
        return mChatManager;
    }

    public EMGroupManager groupManager() {
        return mGroupManager;
    }

    public EMCallManager callManager() {
        return mCallManager;
    }
}
