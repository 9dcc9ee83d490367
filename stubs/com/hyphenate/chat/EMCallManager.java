/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * Voice and video calls without media: a call only changes state, and the state listeners hear
 * each change on the calling thread. Making a call connects (CONNECTING); as only one user is
 * signed in here, any other callee is offline, so the push provider hears onRemoteOffline.
 * Answering accepts the call (ACCEPTED); rejecting or ending it disconnects it (DISCONNECTED).
 * Camera, surfaces and audio have nothing to act on.
 */
package com.hyphenate.chat;

import android.hardware.Camera;

import com.hyphenate.chat.EMCallStateChangeListener.CallState;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMCallManager {
    private static final String INCOMING_CALL_ACTION = "com.hyphenate.action.incomingcall";
    private static final int NO_ACTIVE_CALL = 803;

    public interface EMCameraDataProcessor {
        void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle);
    }

    public interface EMCallPushProvider {
        void onRemoteOffline(String to);
    }

    private final EMClient mClient;
    private final List<EMCallStateChangeListener> mListeners = new CopyOnWriteArrayList<>();
    private final EMVideoCallHelper mVideoCallHelper = new EMVideoCallHelper();
    private volatile CallState mState = CallState.IDLE;
    private volatile EMCallPushProvider mPushProvider;

    EMCallManager(EMClient client) {
        mClient = client;
    }

    public void makeVoiceCall(String username) throws EMServiceNotReadyException {
        makeCall(username);
    }

    public void makeVideoCall(String username) throws EMServiceNotReadyException {
        makeCall(username);
    }

    private void makeCall(String username) throws EMServiceNotReadyException {
        String user = mClient.getCurrentUser();
        if (user == null) {
            throw new EMServiceNotReadyException(EMChatManager.USER_NOT_LOGIN, "not logged in");
        }
        if (username == null || username.isEmpty()) {
            throw new EMServiceNotReadyException(EMChatManager.INVALID_USER_NAME, "invalid user name");
        }
        setState(CallState.CONNECTING);
        EMCallPushProvider provider = mPushProvider;
        if (provider != null && !username.equals(user)) {
            provider.onRemoteOffline(username);
        }
    }

    public void answerCall() {
        setState(CallState.ACCEPTED);
    }

    public void rejectCall() {
        endCall();
    }

    public void endCall() {
        if (mState != CallState.DISCONNECTED) {
            setState(CallState.DISCONNECTED);
        }
    }

    public CallState getCallState() {
        return mState;
    }

    private void setState(CallState state) {
        mState = state;
        for (EMCallStateChangeListener listener : mListeners) {
            listener.onCallStateChanged(state, null);
        }
    }

    public void addCallStateChangeListener(EMCallStateChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        mListeners.remove(listener);
    }

    private void requireAcceptedCall() throws HyphenateException {
        if (mState != CallState.ACCEPTED) {
            throw new HyphenateException(NO_ACTIVE_CALL, "no call in progress");
        }
    }

    public void pauseVoiceTransfer() throws HyphenateException {
        requireAcceptedCall();
    }

    public void resumeVoiceTransfer() throws HyphenateException {
        requireAcceptedCall();
    }

    public void resumeVideoTransfer() throws HyphenateException {
        requireAcceptedCall();
    }

    public void switchCamera() {
    }

    public void setSurfaceView(EMCallSurfaceView local, EMCallSurfaceView opposite) {
    }

    public void setCameraDataProcessor(EMCameraDataProcessor processor) {
    }

    public void setPushProvider(EMCallPushProvider provider) {
        mPushProvider = provider;
    }

    public String getIncomingCallBroadcastAction() {
        return INCOMING_CALL_ACTION;
    }

    public EMVideoCallHelper getVideoCallHelper() {
        return mVideoCallHelper;
    }
}
