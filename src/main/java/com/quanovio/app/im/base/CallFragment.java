/*
 * Base fragment for a single voice or video call that sends every call-manager command through a
 * handler running on its own background thread. Subclasses queue MSG_CALL_* codes on mHandler to
 * dial, answer, reject, end or switch camera. A failure to dial is shown on the UI thread and
 * closes the activity. A failure to answer, reject or end instead writes a call record.
 * saveCallRecord reads the shared fields mCallingState, mCallType, mUsername and
 * mCallDruationText, stores a text message describing the outcome, notifies observers of that
 * user's message URI and finishes the activity. onActivityCreated must run before the audio
 * helpers or onDestroy, because it sets mAudioManager.
 */
package com.quanovio.app.im.base;

import android.content.Context;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.Nullable;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.EMServiceNotReadyException;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseFragment;
import com.quanovio.app.base.base.BasePresenter;
import com.quanovio.app.utils.LogUtil;

public class CallFragment<T extends BasePresenter> extends BaseFragment<T> {


    public static final String TAG = "CallActivity";

    /**
     * Outcome of the call, which saveCallRecord turns into the record text; CANCELLED, the
     * starting value, falls to the default branch and yields the has_been_cancelled text.
     */
    public enum CallingState {
        CANCELLED, NORMAL, REFUSED, BEREFUSED, UNANSWERED, OFFLINE, NO_RESPONSE, BUSY, VERSION_NOT_SAME
    }

    /**
     * Becomes the message id of the record saved by saveCallRecord.
     */
    protected String mMsgid;
    /**
     * Sound id that playMakeCallSounds hands to SoundPool.play for the outgoing tone.
     */
    protected int mOutgoing;
    public boolean mIsInComingCall;
    /**
     * Appended directly after the call_duration label, and only when the state is NORMAL.
     */
    public String mCallDruationText;
    /**
     * play voice use
     */
    protected Ringtone mRingtone;
    public SoundPool mSoundPool;
    protected AudioManager mAudioManager;

    protected static final long LONG_CLOSE_TIME = 10 * 1000L;
    protected static final long SHORT_CLOSE_TIME = 10;

    /**
     * Codes handled by mHandler; both make codes share one branch that picks video or voice by the
     * code itself.
     */
    protected final int MSG_CALL_MAKE_VIDEO = 0;
    protected final int MSG_CALL_MAKE_VOICE = 1;
    protected final int MSG_CALL_ANSWER = 2;
    protected final int MSG_CALL_REJECT = 3;
    protected final int MSG_CALL_END = 4;
    protected final int MSG_CALL_RELEASE_HANDLER = 5;
    protected final int MSG_CALL_SWITCH_CAMERA = 6;

    protected String mUsername;
    public boolean mIsRefused = false;
    protected EMCallStateChangeListener mEMCallStateChangeListener;
    /**
     * Set to REFUSED after MSG_CALL_REJECT; saveCallRecord reads it to choose the record text.
     */
    public CallingState mCallingState = CallingState.CANCELLED;
    public boolean mIsAnswered = false;
    /**
     * Stream of the looping outgoing tone that MSG_CALL_END stops; -1 is also what
     * playMakeCallSounds returns when playing fails.
     */
    public int mStreamID = -1;
    EMCallManager.EMCallPushProvider mEMCallPushProvider;
    /**
     * 0 marks a voice call and any other value a video call, both for the record attribute and for
     * the offline push flag.
     */
    protected int mCallType = 0;
    public boolean isInitiativeEnd = false;

    /**
     * Posted on mHandler after a delay, it ends the call through the same MSG_CALL_END path as a
     * user hang-up; MSG_CALL_RELEASE_HANDLER removes it if it is still pending.
     */
    public Runnable mTimeoutHangup = new Runnable() {

        @Override
        public void run() {

            mHandler.sendEmptyMessage(MSG_CALL_END);
        }
    };

    HandlerThread mCallHandlerThread;
    public Handler mHandler;

    /**
     * The thread starts before the handler is built because the handler needs its looper, so
     * call-manager commands run off the UI thread in the order they are queued.
     */
    public CallFragment(){
        mCallHandlerThread = new HandlerThread("mCallHandlerThread");
        mCallHandlerThread.start();
        mHandler = new Handler(mCallHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.d("EMCallManager CallActivity", "handleMessage ---enter block--- msg.what:" + msg.what);
                switch (msg.what) {
                    case MSG_CALL_MAKE_VIDEO:
                    case MSG_CALL_MAKE_VOICE:

                        try {
                            if (msg.what == MSG_CALL_MAKE_VIDEO) {
                                EMClient.getInstance().callManager().makeVideoCall(mUsername);
                            } else {
                                EMClient.getInstance().callManager().makeVoiceCall(mUsername);
                            }
                        } catch (final EMServiceNotReadyException e) {
                            e.printStackTrace();
                            // Dial failures are reported on the UI thread because showMsg and
                            // finish touch the activity, and then the screen closes.
                            mActivity.runOnUiThread(new Runnable() {
                                public void run() {
                                    String st2 = e.getMessage();
                                    // Known SDK error codes each map to a localized string; any
                                    // other code keeps the exception's own message.
                                    if (e.getErrorCode() == 802) {
                                        st2 = getString(R.string.the_other_is_not_online);
                                    } else if (e.getErrorCode() == 201) {
                                        st2 = getString(R.string.Is_not_yet_connected_to_the_server);
                                    } else if (e.getErrorCode() == 101) {
                                        st2 = getString(R.string.illegal_user_name);
                                    } else if (e.getErrorCode() == 801) {
                                        st2 = getString(R.string.the_other_is_on_the_phone);
                                    } else if (e.getErrorCode() == 2) {
                                        st2 = getString(R.string.can_not_connect_chat_server_connection);
                                    }

                                    showMsg(st2);
                                    mActivity.finish();
                                }
                            });

                        }
                        break;
                    case MSG_CALL_ANSWER:
                        LogUtil.d(TAG, "MSG_CALL_ANSWER");
                        if (mRingtone != null) {
                            mRingtone.stop();
                        }
                        // Answering applies only to an incoming call; for an outgoing one this
                        // branch just logs.
                        if (mIsInComingCall) {
                            try {
                                EMClient.getInstance().callManager().answerCall();
                                mIsAnswered = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                                saveCallRecord();
                                // On failure a call record is saved, which also finishes the
                                // activity, and the handler returns before the exit log.
                                return;
                            }
                        } else {
                            LogUtil.d(TAG, "answer call mIsInComingCall:false");
                        }
                        break;
                    case MSG_CALL_REJECT:
                        if (mRingtone != null) {
                            mRingtone.stop();
                        }
                        try {
                            EMClient.getInstance().callManager().rejectCall();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                            saveCallRecord();

                        }
                        // Set whether or not rejectCall threw; if it threw, saveCallRecord has
                        // already run with the earlier state.
                        mCallingState = CallingState.REFUSED;
                        break;
                    case MSG_CALL_END:
                        // Stops the looping outgoing tone, if one was started, before the call
                        // ends.
                        if (mSoundPool != null) {
                            mSoundPool.stop(mStreamID);
                        }

                        LogUtil.d("EMCallManager", "mSoundPool stop MSG_CALL_END");

                        try {
                            EMClient.getInstance().callManager().endCall();
                        } catch (Exception e) {
                            // If endCall throws, the record is saved here instead, which finishes
                            // the activity.
                            saveCallRecord();
                        }
                        break;
                    case MSG_CALL_RELEASE_HANDLER:
                        // Ends any live call and ignores errors, then drops every pending call
                        // message and the timeout so none of them runs after teardown.
                        try {
                            EMClient.getInstance().callManager().endCall();
                        } catch (Exception e) {
                        }

                        mHandler.removeCallbacks(mTimeoutHangup);
                        mHandler.removeMessages(MSG_CALL_MAKE_VIDEO);
                        mHandler.removeMessages(MSG_CALL_MAKE_VOICE);
                        mHandler.removeMessages(MSG_CALL_ANSWER);
                        mHandler.removeMessages(MSG_CALL_REJECT);
                        mHandler.removeMessages(MSG_CALL_END);
                        // Quitting is the last step, and messages sent to mHandler after it are
                        // not delivered.
                        mCallHandlerThread.quit();

                        break;

                    case MSG_CALL_SWITCH_CAMERA:
                        EMClient.getInstance().callManager().switchCamera();
                        break;
                }
                LogUtil.d("EMCallManager CallActivity", "handleMessage ---exit block--- msg.what:" + msg.what);
            }
        };

    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Set before super.onActivityCreated and used without a null check by onDestroy,
        // playMakeCallSounds and openSpeakerOn.
        mAudioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        mEMCallPushProvider = new EMCallManager.EMCallPushProvider() {

            // Deletes the push message from the local conversation keyed by that message's
            // recipient.
            void updateMessageText(EMMessage oldMsg, String to) {
                // remove the push message from the local conversation
                EMConversation conversation = EMClient.getInstance().chatManager().getConversation(oldMsg.getTo());
                conversation.removeMessage(oldMsg.getMsgId());
            }

            @Override
            public void onRemoteOffline(final String to) {
                LogUtil.d(TAG, "onRemoteOffline, to:" + to);
                // Called for an offline callee: a text message carrying em_apns_ext and the voice
                // flag, which is true when mCallType is 0, is sent to that user.
                final EMMessage message = EMMessage.createTxtSendMessage("You have an incoming call", to);
                message.setAttribute("em_apns_ext", true);
                message.setAttribute(Constant.MESSAGE_ATTR_IS_VOICE_CALL, mCallType == 0);

                message.setMessageStatusCallback(new EMCallBack() {

                    @Override
                    public void onSuccess() {
                        LogUtil.d(TAG, "onRemoteOffline success");
                        // Success and error both remove the message, so it does not stay in the
                        // local chat either way.
                        updateMessageText(message, to);
                    }

                    @Override
                    public void onProgress(int progress, String status) {
                    }

                    @Override
                    public void onError(int code, String error) {
                        LogUtil.d(TAG, "onRemoteOffline Error");
                        updateMessageText(message, to);
                    }
                });
                // send messages
                EMClient.getInstance().chatManager().sendMessage(message);
            }
        };
        EMClient.getInstance().callManager().setPushProvider(mEMCallPushProvider);
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (mSoundPool != null) {
            mSoundPool.release();
        }
        if (mRingtone != null && mRingtone.isPlaying()) {
            // stop call ringtone
            mRingtone.stop();
        }

        // Audio mode and microphone return to normal, undoing what playMakeCallSounds and the
        // speaker helpers set.
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setMicrophoneMute(false);

        if (mEMCallStateChangeListener != null) {
            EMClient.getInstance().callManager().removeCallStateChangeListener(mEMCallStateChangeListener);
        }

        if (mEMCallPushProvider != null) {
            // Cleared both in the SDK and in the field, so the SDK no longer holds this provider.
            EMClient.getInstance().callManager().setPushProvider(null);
            mEMCallPushProvider = null;
        }

        // Queues the release message; the handler thread processes whatever was queued before it,
        // then ends the call and quits.
        releaseHandler();

        super.onDestroy();
    }


    @Override
    public void onBackPressed() {
        LogUtil.d(TAG, "onBackPressed");
        // Ending the call is queued to the handler thread, while the record is saved right away on
        // the UI thread and finishes the activity.
        mHandler.sendEmptyMessage(MSG_CALL_END);
        saveCallRecord();
        super.onBackPressed();

    }

    void releaseHandler() {
        mHandler.sendEmptyMessage(MSG_CALL_RELEASE_HANDLER);
    }

    protected int playMakeCallSounds() {
        try {
            // play the outgoing call tone
            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
            mAudioManager.setSpeakerphoneOn(true);
            // Plays at volume 0.3 on both channels with priority 1, loops without end (-1) and
            // uses normal rate 1; the returned stream id is needed to stop the loop.
            return mSoundPool.play(mOutgoing, (float) 0.3, (float) 0.3, 1, -1, 1f);
        } catch (Exception e) {

        }
        // Any exception, such as a missing pool or audio manager, yields -1.
        return -1;
    }

    protected void openSpeakerOn() {
        try {
            if (!mAudioManager.isSpeakerphoneOn()) {
                mAudioManager.setSpeakerphoneOn(true);
            }
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void closeSpeakerOn() {
        try {
            if (mAudioManager != null) {
                if (mAudioManager.isSpeakerphoneOn())
                    mAudioManager.setSpeakerphoneOn(false);
                mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    public void saveCallRecord() {
        EMMessage message;
        EMTextMessageBody txtBody;
        Uri conversion;
        if (!mIsInComingCall) {
            message = EMMessage.createSendMessage(EMMessage.Type.TXT);
            message.setTo(mUsername);
            conversion = Uri.withAppendedPath(
                    Uri.parse(Constant.MESG_BASE_NOTICE), mUsername);
        } else {
            message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
            message.setFrom(mUsername);
            conversion = Uri.withAppendedPath(
                    Uri.parse(Constant.MESG_BASE_NOTICE), mUsername);
        }
        // getString needs an attached fragment, so a detached fragment returns here without saving
        // or finishing.
        if(!isAdded()) {
            return;
        }
        final String st1 = getString(R.string.call_duration);
        final String st2 = getResources().getString(R.string.refused);
        final String st3 = getResources().getString(R.string.the_other_party_has_refused_to);
        final String st4 = getResources().getString(R.string.the_other_is_not_online);
        final String st5 = getResources().getString(R.string.the_other_is_on_the_phone);
        final String st6 = getResources().getString(R.string.the_other_party_did_not_answer);
        final String st7 = getResources().getString(R.string.did_not_answer);
        final String st8 = getResources().getString(R.string.has_been_cancelled);

        // Each state picks one string: NORMAL gives the duration label followed by
        // mCallDruationText, and CANCELLED falls to the cancelled text.
        switch (mCallingState) {
            case NORMAL:
                txtBody = new EMTextMessageBody(st1 + mCallDruationText);
                break;
            case REFUSED:
                txtBody = new EMTextMessageBody(st2);
                break;
            case BEREFUSED:
                txtBody = new EMTextMessageBody(st3);
                break;
            case OFFLINE:
                txtBody = new EMTextMessageBody(st4);
                break;
            case BUSY:
                txtBody = new EMTextMessageBody(st5);
                break;
            case NO_RESPONSE:
                txtBody = new EMTextMessageBody(st6);
                break;
            case UNANSWERED:
                txtBody = new EMTextMessageBody(st7);
                break;
            case VERSION_NOT_SAME:
                txtBody = new EMTextMessageBody(getString(R.string.call_version_inconsistent));
                break;
            default:
                txtBody = new EMTextMessageBody(st8);
                break;
        }
        if (mCallType == 0) {
            message.setAttribute(Constant.MESSAGE_ATTR_IS_VOICE_CALL, true);
        } else {
            message.setAttribute(Constant.MESSAGE_ATTR_IS_VIDEO_CALL, true);
        }
        message.addBody(txtBody);
        // The record takes mMsgid as its id and SUCCESS as its status before the chat manager
        // saves it.
        message.setMsgId(mMsgid);
        message.setStatus(EMMessage.Status.SUCCESS);
        EMClient.getInstance().chatManager().saveMessage(message);
        // Observers of this user's message URI are told to refresh before the activity closes.
        notifyChange(conversion);
        mActivity.finish();
    }

    private void notifyChange(Uri uri) {
        // A null observer means no observer is left out of the notification.
        mActivity.getContentResolver().notifyChange(uri, null);

    }

}
