/*
 * Runs the screen for a one-to-one voice call over the Hyphenate call manager, for both placing
 * and receiving a call. initViews reads the peer and the call direction from the bundle list,
 * starts the presenter's user lookup, registers a call-state listener, plays either the outgoing
 * tone or the system ringtone, and arms a 50-second timeout. The buttons wired in initEvents set
 * shared flags and send numbered messages to the inherited handler. The listener turns SDK state
 * changes into view updates on the main thread. On DISCONNECTED it combines the error with those
 * flags to pick a CallingState and status text, then schedules listener removal, saving the call
 * record and closing the activity.
 */
package com.quanovio.app.im.ui.fragment.voice_chat;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.base.CallFragment;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.view.VedioChronometer;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The view holds no call logic of its own. It reacts to button taps and to SDK call-state
 * callbacks, and it keeps the per-call flags that the disconnect handling reads.
 */
public class VoiceOnlineFragment extends CallFragment<VoiceOnlineContract.Presenter> implements VoiceOnlineContract.View {
    @BindView(R.id.voice_call_state)
    TextView mVoiceCallState;
    @BindView(R.id.voice_handsfree)
    ImageView mVoiceHandsfree;
    @BindView(R.id.voice_mute)
    ImageView mVoiceMute;
    @BindView(R.id.voice_nick)
    TextView mVoiceNick;
    @BindView(R.id.voice_network_status)
    TextView mVoiceNetworkStatus;
    @BindView(R.id.voice_chronometer)
    VedioChronometer mVoiceChronometer;
    @BindView(R.id.voice_hangup_call)
    ImageView mVoiceHangupCall;
    @BindView(R.id.voice_refuse_call)
    ImageView mVoiceRefuseCall;
    @BindView(R.id.voice_answer_call)
    ImageView mVoiceAnswerCall;
    @BindView(R.id.voice_swing_card)
    RoundImageView mVoiceSwingCard;
    @BindView(R.id.root_layout)
    LinearLayout mRootLayout;
    /**
     * True once the user has switched the speaker on. ACCEPTED reads it so that a user's choice of
     * speaker made before the call connects is not overridden.
     */
    boolean mIsHandsfreeState;
    private boolean mIsMuteState;
    @BindView(R.id.voice_mute_parent)
    LinearLayout mVoiceMuteParent;
    @BindView(R.id.voice_handsfree_parent)
    LinearLayout mVoiceHandsfreeParent;
    @BindView(R.id.ll_coming_call)
    LinearLayout mLlComingCall;
    @BindView(R.id.ll_out_coming_call)
    LinearLayout mLlOutComingCall;
    /**
     * Holds the outgoing status text so that CONNECTING callbacks can show it again without
     * another resource lookup.
     */
    String mCallStatus;
    /**
     * Set only by the hang-up button. It stops DISCONNECTED from showing the "other side hung up"
     * text after an answered call that this user ended.
     */
    boolean mEndCallTriggerByMe = false;

    /**
     * The list should match what getBundleData reads back: element 0 is the peer username and
     * element 1 is "true" for an incoming call.
     */
    public static Intent getVoiceCallIntent(Context context, ArrayList<String> data) {
        return getArrayStrIntent(context, data, VoiceOnlineFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_voice_online, container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    protected void getBundleData(boolean isNothing) {
        // Passes true whatever isNothing is, so the base class always takes its array-string path
        // before the list is unpacked here.
        super.getBundleData(true);
        if (mIsArrayString) {
            // The list needs at least two entries, or get throws. Boolean.parseBoolean yields
            // false for any value other than a case-insensitive "true", so a malformed flag is
            // treated as an outgoing call.
            ArrayList<String> data = (ArrayList<String>) mParamData;
            mUsername = data.get(0);
            mIsInComingCall = Boolean.parseBoolean(data.get(1));
        }
    }

    @Override
    protected void initViews() {
        isInitiativeEnd = false;
        // These flags wake the screen, keep it on and show the call over the lock screen, so an
        // incoming call can be answered without unlocking.
        mActivity.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                        | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
        );
        new VoiceOnlinePresenter(this);
        mPresenter.getUserInfo(mUsername);

        // The listener is registered before any tone or ringtone starts, so that state changes
        // during setup are not missed.
        addCallStateListener();
        mMsgid = UUID.randomUUID().toString();

        // Outgoing branch. Mute and speaker controls stay hidden until the ACCEPTED callback makes
        // them visible.
        if (!mIsInComingCall) {// 拨打电话
            mVoiceMuteParent.setVisibility(View.GONE);
            mVoiceHandsfreeParent.setVisibility(View.GONE);
            // The pool plays at most one stream, on the ring stream. SoundPool.load is
            // asynchronous, so playback starts after a 300 ms delay rather than at once.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            mOutgoing = mSoundPool.load(mActivity, R.raw.em_outgoing, 1);

            mLlComingCall.setVisibility(View.GONE);
            mLlOutComingCall.setVisibility(View.VISIBLE);
            mVoiceRefuseCall.setVisibility(View.VISIBLE);
            mVoiceHangupCall.setVisibility(View.VISIBLE);
            mCallStatus = getString(R.string.are_connected_to_each_other);
            mVoiceCallState.setText(mCallStatus);
            mHandler.sendEmptyMessage(1);
            mHandler.postDelayed(() -> {
                // The stream id is kept so that ACCEPTED can stop this tone.
                mStreamID = playMakeCallSounds(); // play outgoing call sound
            }, 300);
        } else { // 接收电话
            mLlComingCall.setVisibility(View.VISIBLE);
            mLlOutComingCall.setVisibility(View.GONE);
            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Incoming branch. The ringtone plays in ringtone mode through the speaker. The answer
            // button turns the speaker off again.
            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
            mAudioManager.setSpeakerphoneOn(true);
            mRingtone = RingtoneManager.getRingtone(mActivity, ringUri);
            mRingtone.play();
        }

        // Removing before posting keeps only one timeout pending. ACCEPTED and DISCONNECTED both
        // cancel it; otherwise it fires after 50 * 1000 ms = 50 s.
        mHandler.removeCallbacks(mTimeoutHangup);
        mHandler.postDelayed(mTimeoutHangup, 50 * 1000);
    }

    @Override
    protected void initEvents() {
        // This toggles between pausing and resuming voice transfer. mIsMuteState follows the icon.
        mVoiceMute.setOnClickListener(v -> {
            // When resuming, the icon and flag flip even if the SDK call throws.
            if (mIsMuteState) {
                mVoiceMute.setImageResource(R.drawable.em_icon_mute_normal);
                try {
                    EMClient.getInstance().callManager().resumeVoiceTransfer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                mIsMuteState = false;
            } else {
                try {
                    // The icon and flag change only if pauseVoiceTransfer returns normally, so a
                    // failed pause leaves the button unmuted.
                    EMClient.getInstance().callManager().pauseVoiceTransfer();
                    mVoiceMute.setImageResource(R.drawable.em_icon_mute_on);
                    mIsMuteState = true;
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });
        // A plain toggle. The flag it keeps is consulted again when the call is accepted.
        mVoiceHandsfree.setOnClickListener(v -> {
            if (mIsHandsfreeState) {
                mVoiceHandsfree.setImageResource(R.drawable.em_icon_speaker_normal);
                closeSpeakerOn();
                mIsHandsfreeState = false;
            } else {
                mVoiceHandsfree.setImageResource(R.drawable.em_icon_speaker_on);
                openSpeakerOn();
                mIsHandsfreeState = true;
            }
        });
        mVoiceHangupCall.setOnClickListener(v -> {
            // isInitiativeEnd makes the close after DISCONNECTED wait 10 ms instead of 10 s.
            isInitiativeEnd = true;
            // Disabling the button keeps a second tap from sending message 4 again.
            mVoiceHangupCall.setEnabled(false);
            mVoiceChronometer.stop();
            mEndCallTriggerByMe = true;
            mVoiceCallState.setText(getString(R.string.hanging_up));
            mHandler.sendEmptyMessage(4);
        });

        mVoiceRefuseCall.setOnClickListener(v -> {
            isInitiativeEnd = true;
            // mIsRefused sends DISCONNECTED's fallback branch to the refused text and the REFUSED
            // state, unless a specific error was reported first.
            mIsRefused = true;
            mVoiceRefuseCall.setEnabled(false);
            mHandler.sendEmptyMessage(3);
        });
        mVoiceAnswerCall.setOnClickListener(v -> {
            mVoiceAnswerCall.setEnabled(false);
            // The speaker was switched on for the ringtone, so answering returns audio to the
            // earpiece unless the user turns the speaker on later.
            closeSpeakerOn();
            mVoiceCallState.setText("正在接听...");
            // INVISIBLE rather than GONE keeps the incoming controls' space in the layout while
            // the hang-up button appears.
            mLlComingCall.setVisibility(View.INVISIBLE);
            mVoiceHangupCall.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(2);
        });
    }

    @Override
    public void showUserInfo(Friends friends) {
        // Called back by the presenter after the getUserInfo request made in initViews.
        mVoiceNick.setText(ConversionUtils.getFriendsShowName(friends));
        ShowImageUtils.loadAvatar(mActivity, friends.avatar, mVoiceSwingCard);
    }

    void addCallStateListener() {
        // The callback can arrive off the main thread, which is why each view change below goes
        // through runOnUiThread.
        mEMCallStateChangeListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(CallState callState, CallError error) {
                LogUtil.d("EMCallManager", "onCallStateChanged:" + callState);
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        mActivity.runOnUiThread(() -> mVoiceCallState.setText(mCallStatus));
                        break;
                    case CONNECTED: // 双方已经建立连接
                        mActivity.runOnUiThread(() -> {
                            mVoiceCallState.setText(getString(R.string.have_connected_with));
                        });
                        break;

                    case ACCEPTED: // 电话接通成功
                        // Once connected, the 50-second unanswered timeout must not end the call.
                        mHandler.removeCallbacks(mTimeoutHangup);
                        mActivity.runOnUiThread(() -> {
                            mVoiceMuteParent.setVisibility(View.VISIBLE);
                            mVoiceHandsfreeParent.setVisibility(View.VISIBLE);

                            try {
                                // Any exception while stopping the outgoing tone is swallowed, for
                                // example when no stream was started. An incoming call has no
                                // SoundPool at all.
                                if (mSoundPool != null) {
                                    mSoundPool.stop(mStreamID);
                                }
                            } catch (Exception e) {
                            }

                            if (!mIsHandsfreeState) {
                                closeSpeakerOn();
                            }

                            mLlOutComingCall.setVisibility(View.VISIBLE);

                            mVoiceChronometer.setVisibility(View.VISIBLE);
                            // Setting the base to now makes the display count from 00:00 at
                            // acceptance, not from when the screen opened.
                            mVoiceChronometer.setBase(SystemClock.elapsedRealtime());
                            // 开始记时
                            mVoiceChronometer.start();
                            mVoiceCallState.setText(getString(R.string.in_the_call));
                            // NORMAL marks a call that connected. For an outgoing call with no
                            // other flag set, it makes DISCONNECTED show the hang-up text instead
                            // of "cancelled".
                            mCallingState = CallingState.NORMAL;
                            startMonitor();
                        });
                        break;

                    case NETWORK_UNSTABLE: // 网络不稳定
                        mActivity.runOnUiThread(() -> {
                            mVoiceNetworkStatus.setVisibility(View.VISIBLE);
                            // ERROR_NO_DATA gets its own message; any other error during
                            // NETWORK_UNSTABLE shows the general unstable-network text.
                            if (error == CallError.ERROR_NO_DATA) {
                                mVoiceNetworkStatus.setText(R.string.no_call_data);
                            } else {
                                mVoiceNetworkStatus.setText(R.string.network_unstable);
                            }
                        });
                        break;
                    case NETWORK_NORMAL: // 网络恢复正常
                        mActivity.runOnUiThread(() -> mVoiceNetworkStatus.setVisibility(View.INVISIBLE));
                        break;
                    case DISCONNECTED: // 电话断了

                        // The timeout and the monitor loop are stopped off the UI thread first, so
                        // neither outlives the call while the UI work is queued.
                        mHandler.removeCallbacks(mTimeoutHangup);
                        stopMonitor();
                        // The error is copied into a final local for use inside the anonymous
                        // Runnable.
                        final CallError fError = error;
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mVoiceChronometer.stop();
                                // The chronometer is stopped and its text captured here, so the
                                // shared duration reflects the moment the call ended.
                                mCallDruationText = mVoiceChronometer.getText().toString();
                                String refusedText = getString(R.string.refused);
                                String beRefusedText = getString(R.string.the_other_party_refused_to_accept);
                                String connectionFailureText = getString(R.string.connection_failure);
                                String connectingText = getString(R.string.are_connected_to_each_other);
                                String busyText = getString(R.string.the_other_is_on_the_phone_please);
                                String noResponseText = getString(R.string.the_other_party_did_not_answer_new);
                                String otherHungUpText = getString(R.string.the_other_is_hang_up);
                                String unansweredText = getString(R.string.did_not_answer);
                                String cancelledText = getString(R.string.has_been_cancelled);
                                String hangUpText = getString(R.string.hang_up);
                                // The SDK error is checked first. Only when none of the listed
                                // errors applies do the local flags decide the outcome. Example: a
                                // callee who declines an outgoing call gives REJECTED, so the
                                // state becomes BEREFUSED, isInitiativeEnd becomes true, and the
                                // screen closes after 10 ms.
                                if (fError == CallError.REJECTED) {
                                    isInitiativeEnd = true;
                                    mCallingState = CallingState.BEREFUSED;
                                    mVoiceCallState.setText(beRefusedText);
                                } else if (fError == CallError.ERROR_TRANSPORT) {
                                    // A transport failure sets neither state nor isInitiativeEnd,
                                    // so the close waits 10 s unless a button already set the
                                    // flag.
                                    mVoiceCallState.setText(connectionFailureText);
                                } else if (fError == CallError.ERROR_UNAVAILABLE) {
                                    mCallingState = CallingState.OFFLINE;
                                    // An unavailable peer is recorded as OFFLINE, but the label
                                    // keeps the initial connecting text.
                                    mVoiceCallState.setText(connectingText);
                                } else if (fError == CallError.ERROR_BUSY) {
                                    isInitiativeEnd = true;
                                    mCallingState = CallingState.BUSY;
                                    mVoiceCallState.setText(busyText);
                                } else if (fError == CallError.ERROR_NORESPONSE) {
                                    mCallingState = CallingState.NO_RESPONSE;
                                    mVoiceCallState.setText(noResponseText);
                                } else if (fError == CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED || fError == CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    mCallingState = CallingState.VERSION_NOT_SAME;
                                    mVoiceCallState.setText(R.string.call_version_inconsistent);
                                } else {
                                    // The fallback goes in this order: refused by this user, then
                                    // answered, then incoming and never answered, then outgoing.
                                    // For an outgoing call, any state other than NORMAL counts as
                                    // cancelled.
                                    if (mIsRefused) {
                                        isInitiativeEnd = true;
                                        mCallingState = CallingState.REFUSED;
                                        mVoiceCallState.setText(refusedText);
                                    } else if (mIsAnswered) {
                                        mCallingState = CallingState.NORMAL;
                                        isInitiativeEnd = true;
                                        // After an answered call, the "other side hung up" text
                                        // appears only if the hang-up button here was not pressed.
                                        // Otherwise the "hanging up" text set by the button stays.
                                        if (!mEndCallTriggerByMe) {
                                            mVoiceCallState.setText(otherHungUpText);
                                        }
                                    } else {
                                        if (mIsInComingCall) {
                                            // 不是自己挂断的
                                            isInitiativeEnd = true;
                                            mCallingState = CallingState.UNANSWERED;
                                            mVoiceCallState.setText(unansweredText);
                                        } else {
                                            if (mCallingState != CallingState.NORMAL) {
                                                mCallingState = CallingState.CANCELLED;
                                                mVoiceCallState.setText(cancelledText);
                                            } else {
                                                isInitiativeEnd = true;
                                                mVoiceCallState.setText(hangUpText);
                                            }
                                        }
                                    }
                                }
                                postDelayedCloseMsg();
                            }

                            // The delay is 10 ms when the end was expected, such as a local
                            // hang-up, refusal, busy peer or missed call. Otherwise it is 10 s,
                            // which leaves the failure text readable.
                            private void postDelayedCloseMsg() {
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        mActivity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                LogUtil.d("AAA", "CALL DISCONNETED");
                                                // The listener is removed before the record is
                                                // saved, so that no later callback runs against a
                                                // finishing activity.
                                                removeCallStateListener();
                                                saveCallRecord();
                                                // The fade is started on the root layout just before
                                                // the activity is asked to finish.
                                                Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                                animation.setDuration(800);
                                                mRootLayout.startAnimation(animation);
                                                mActivity.finish();
                                            }
                                        });
                                    }

                                }, isInitiativeEnd ? 10 : 10000);
                            }
                        });
                        break;
                    default:
                        break;
                }
            }
        };
        // The same listener instance is kept in the field so that removeCallStateListener can
        // unregister exactly this object.
        EMClient.getInstance().callManager().addCallStateChangeListener(mEMCallStateChangeListener);
    }

    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(mEMCallStateChangeListener);
    }

    @Override
    public void onBackPressed() {
        // This only snapshots the chronometer text. It neither hangs up nor closes the screen.
        mCallDruationText = mVoiceChronometer.getText().toString();
    }

    void startMonitor() {
        // The loop below runs until stopMonitor clears the flag. It checks every 1500 ms, so the
        // thread ends within about 1.5 s of a disconnect.
        mMonitor = true;
        new Thread(new Runnable() {
            public void run() {
                mActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                while (mMonitor) {
                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                }
            }
        }, "CallMonitor").start();
    }

    /**
     * Volatile, because it is written from the UI or SDK callback thread and read by the
     * CallMonitor thread.
     */
    private volatile boolean mMonitor = false;

    void stopMonitor() {
        // DISCONNECTED calls this, which lets the monitor thread leave its loop at its next check.
        mMonitor = false;

    }
}
