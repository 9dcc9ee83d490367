/*
 * Runs a one-to-one video call screen on the Hyphenate call manager, for both outgoing and
 * incoming calls. getBundleData reads the peer's username and an incoming flag from a string list,
 * and initViews uses them to set up sounds, surfaces, a 50-second timeout and a camera frame
 * processor. initEvents wires buttons that flip local flags and mostly post numbered messages to
 * the inherited mHandler. A call state listener registered in initViews moves the UI through
 * connecting, accepted, network changes and disconnected. On disconnect it picks a status text
 * from the error and those flags, then after a delay unregisters itself and saves the call record.
 */
package com.quanovio.app.im.ui.fragment.vedio_chat;

import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.hyphenate.chat.EMCallManager;
import com.hyphenate.chat.EMCallStateChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMVideoCallHelper;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.media.EMCallSurfaceView;
import com.superrtc.sdk.VideoView;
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
 * The presenter is supplied through VideoOnlineContract; showUserInfo is its callback for the
 * peer's avatar and name.
 */
public class VideoOnlineFragment extends CallFragment<VideoOnlineContract.Presenter> implements VideoOnlineContract.View {


    @BindView(R.id.vedio_swing_card)
    RoundImageView mVedioSwingCard;
    @BindView(R.id.vedio_call_state)
    TextView mVedioCallState;
    @BindView(R.id.vedio_nick)
    TextView mVedioNick;
    @BindView(R.id.vedio_refuse_call)
    ImageView mVedioRefuseCall;
    @BindView(R.id.vedio_answer_call)
    ImageView mVedioAnswerCall;
    @BindView(R.id.ll_coming_call)
    LinearLayout mLlComingCall;
    @BindView(R.id.vedio_local_surface)
    EMCallSurfaceView mVedioLocalSurface;
    @BindView(R.id.vedio_opposite_surface)
    EMCallSurfaceView mVedioOppositeSurface;
    @BindView(R.id.vedio_hangup_call)
    ImageView mVedioHangupCall;
    @BindView(R.id.vedio_mute)
    ImageView mVedioMute;
    @BindView(R.id.vedio_mute_parent)
    LinearLayout mVedioMuteParent;
    @BindView(R.id.vedio_handsfree)
    ImageView mVedioHandsfree;
    @BindView(R.id.vedio_handsfree_parent)
    LinearLayout mVedioHandsfreeParent;
    @BindView(R.id.ll_out_coming_call)
    LinearLayout mLlOutComingCall;
    @BindView(R.id.root_layout)
    RelativeLayout mRootLayout;
    @BindView(R.id.vedio_surface_baseline)
    LinearLayout mVedioSurfaceBaseline;
    @BindView(R.id.vedio_network_status)
    TextView mVedioNetworkStatus;
    @BindView(R.id.vedio_switch_camera)
    ImageView mVedioSwitchCamera;
    @BindView(R.id.vedio_top_container)
    RelativeLayout mVedioTopContainer;
    @BindView(R.id.layout_surface_container)
    RelativeLayout mLayoutSurfaceContainer;
    @BindView(R.id.ll_btns)
    RelativeLayout mLlBtns;
    @BindView(R.id.vedio_chronometer)
    VedioChronometer mVedioChronometer;

    /**
     * Used only to delay the close work after DISCONNECTED, separately from the inherited
     * mHandler.
     */
    private Handler mUiHandler;
    /**
     * Set by the hang-up button; on DISCONNECTED of an answered call it keeps the "hanging up"
     * text instead of showing that the other side hung up.
     */
    private boolean mEndCallTriggerByMe = false;
    /**
     * Loop condition for the CallMonitor thread; startMonitor sets it and stopMonitor clears it.
     */
    private boolean mMonitor = false;
    /**
     * 0 means setSurfaceView(local, opposite), so the camera preview is in mVedioLocalSurface; 1
     * means the two views are swapped.
     */
    private int mSurfaceState = 0;
    /**
     * Tracks whether voice transfer is paused, so each tap on the mute button does the opposite
     * action.
     */
    private boolean mIsMuteState;
    /**
     * Mirrors the speaker icon; set to true wherever openSpeakerOn is called from the answer
     * button or ACCEPTED.
     */
    private boolean mIsHandsfreeState;

    /**
     * Registered as the camera data processor in initViews; every captured frame passes through
     * it.
     */
    private BrightnessDataProcess dataProcessor = new BrightnessDataProcess();
    private EMVideoCallHelper callHelper;
    /**
     * When true, the hang-up button and onDestroy stop video recording through callHelper.
     */
    boolean mIsRecording = false;

    private String mCallStatus;
    /**
     * Becomes true on ACCEPTED; onResume resumes video transfer only while it is set.
     */
    private boolean mIsInCalling;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vedio__online, container, false);
        // mUnbinder is an inherited field that keeps the ButterKnife binding for these views.
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }


    /**
     * The list is read back by getBundleData: index 0 is the peer username and index 1 is "true"
     * or "false" for an incoming call.
     */
    public static Intent getVideoCallIntent(Context context, ArrayList<String> mData) {
        return getArrayStrIntent(context, mData, VideoOnlineFragment.class.getName());
    }

    @Override
    protected void getBundleData(boolean isArrayString) {
        // The argument is ignored and true is always passed, so the parameters are read as a
        // string list.
        super.getBundleData(true);

        if (mIsArrayString) {
            // Needs at least two entries; otherwise data.get(1) throws. Boolean.parseBoolean gives
            // false for anything but "true" in any case, so a missing or unexpected flag is
            // treated as an outgoing call.
            ArrayList<String> data = (ArrayList<String>) mParamData;
            mUsername = data.get(0);
            mIsInComingCall = Boolean.parseBoolean(data.get(1));
        }

    }

    @Override
    protected void initViews() {

        // Chooses the close delay after DISCONNECTED: 10 ms when true, 10 s when false. It is
        // reset here and set by the end buttons or the disconnect branches.
        isInitiativeEnd = false;

        // The object is not kept; the next line reads mPresenter, so it must already be set once
        // this constructor returns.
        new VideoOnlinePresenter(this);
        mPresenter.getUserInfo(mUsername);

        mUiHandler = new Handler();

        mCallType = 1;
        // Keeps the screen on, and wakes the device and shows over the lock screen, so an incoming
        // call is visible without unlocking.
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        mUiHandler = new Handler();
        // A fresh random id for this call, held in the inherited mMsgid.
        mMsgid = UUID.randomUUID().toString();

        // Both views are SurfaceViews. These two calls make the small local preview draw above the
        // remote video instead of behind it.
        mVedioLocalSurface.setZOrderMediaOverlay(true);
        mVedioLocalSurface.setZOrderOnTop(true);
        // Registered before the incoming or outgoing branch, so state changes that arrive while
        // the screen is being set up still reach the UI.
        addCallStateListener();
        if (!mIsInComingCall) {// outgoing call
            // Mute and speaker controls stay hidden on an outgoing call until ACCEPTED shows them.
            mVedioMuteParent.setVisibility(View.GONE);
            mVedioHandsfreeParent.setVisibility(View.GONE);
            mLlOutComingCall.setVisibility(View.VISIBLE);

            // One ring-stream voice is enough for the dial tone. load is asynchronous, so playback
            // is started 300 ms later instead of right away, and mStreamID is kept so ACCEPTED can
            // stop that stream.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_RING, 0);
            mOutgoing = mSoundPool.load(mActivity, R.raw.em_outgoing, 1);

            mLlComingCall.setVisibility(View.GONE);
            mVedioCallState.setText(getString(R.string.are_connected_to_each_other));
            // Outgoing calls start with the camera preview in the local view; CONNECTING then
            // swaps the two views.
            EMClient.getInstance().callManager().setSurfaceView(mVedioLocalSurface, mVedioOppositeSurface);
            mHandler.sendEmptyMessage(0);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    mStreamID = playMakeCallSounds();
                }
            }, 300);

        } else {// incoming call
            mLlComingCall.setVisibility(View.VISIBLE);
            mLlOutComingCall.setVisibility(View.GONE);
            mVedioCallState.setText("Ringing");

            // The caller may already have hung up before this screen opened. In that case the
            // activity finishes at once, with no ringtone and no timeout.
            if (EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.IDLE
                    || EMClient.getInstance().callManager().getCallState() == EMCallStateChangeListener.CallState.DISCONNECTED) { // 通话已结束

                mActivity.finish();
                return;
            }

            // The preview is hidden while ringing; the answer button makes it visible again.
            mVedioLocalSurface.setVisibility(View.INVISIBLE);

            Uri ringUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
            // Ringtone mode with the speaker on, so the ring is heard through the loudspeaker.
            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
            mAudioManager.setSpeakerphoneOn(true);
            mRingtone = RingtoneManager.getRingtone(mActivity, ringUri);
            mRingtone.play();

            EMClient.getInstance().callManager().setSurfaceView(mVedioLocalSurface, mVedioOppositeSurface);
        }

        // Removing first leaves only one pending timeout. ACCEPTED and DISCONNECTED both cancel
        // it, so it fires only if neither arrives within 50 s.
        mHandler.removeCallbacks(mTimeoutHangup);
        mHandler.postDelayed(mTimeoutHangup, 50 * 1000);

        callHelper = EMClient.getInstance().callManager().getVideoCallHelper();
        // From here on, every camera frame goes through dataProcessor before it is used.
        EMClient.getInstance().callManager().setCameraDataProcessor(dataProcessor);
    }

    @Override
    protected void initEvents() {
        // Tapping the small preview swaps which view shows which stream.
        mVedioLocalSurface.setOnClickListener(v -> changeCallView());
        // Sets isInitiativeEnd so the screen closes after 10 ms. It also sets mIsRefused so the
        // fallback branch in DISCONNECTED reports REFUSED, and disables the button against a
        // second tap.
        mVedioRefuseCall.setOnClickListener(v -> {
            isInitiativeEnd = true;
            mIsRefused = true;
            mVedioRefuseCall.setEnabled(false);
            mHandler.sendEmptyMessage(3);
        });
        /**
         * 通话
         */
        mVedioAnswerCall.setOnClickListener(v -> {

            // The button is disabled at once so a double tap cannot answer twice. The speaker flag
            // and icon are set to match openSpeakerOn.
            mVedioAnswerCall.setEnabled(false);
            openSpeakerOn();
            if (mRingtone != null) {
                mRingtone.stop();
            }
            mVedioCallState.setText("answering...");
            mHandler.sendEmptyMessage(2);
            mVedioHandsfree.setImageResource(R.drawable.em_icon_speaker_on);
            mIsAnswered = true;
            mIsHandsfreeState = true;
            mVedioHangupCall.setVisibility(View.VISIBLE);
            mLlComingCall.setVisibility(View.GONE);
            mVedioLocalSurface.setVisibility(View.VISIBLE);
        });
        // Stops the timer first and marks the end as ours, so DISCONNECTED leaves the "hanging up"
        // text in place and closes after 10 ms.
        mVedioHangupCall.setOnClickListener(v -> {
            isInitiativeEnd = true;
            mVedioHangupCall.setEnabled(false);
            mVedioChronometer.stop();
            mEndCallTriggerByMe = true;
            mVedioCallState.setText(getString(R.string.hanging_up));

            if (mIsRecording) {
                callHelper.stopVideoRecord();
            }
            LogUtil.d("CallActivity", "btn_hangup_call");
            mHandler.sendEmptyMessage(4);
        });
        mVedioMute.setOnClickListener(v -> {
            // When resuming, the icon and flag change even if resumeVoiceTransfer throws. When
            // pausing, they change only if pauseVoiceTransfer succeeds.
            if (mIsMuteState) {
                // resume voice transfer
                mVedioMute.setImageResource(R.drawable.em_icon_mute_normal);
                try {
                    EMClient.getInstance().callManager().resumeVoiceTransfer();
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
                mIsMuteState = false;
            } else {
                // pause voice transfer
                try {
                    EMClient.getInstance().callManager().pauseVoiceTransfer();
                    mVedioMute.setImageResource(R.drawable.em_icon_mute_on);
                    mIsMuteState = true;
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        });
        mVedioHandsfree.setOnClickListener(v -> {
            // Keeps the icon, the speaker route and the flag in step on every tap.
            if (mIsHandsfreeState) {
                // turn off speaker
                mVedioHandsfree.setImageResource(R.drawable.em_icon_speaker_normal);
                closeSpeakerOn();
                mIsHandsfreeState = false;
            } else {
                mVedioHandsfree.setImageResource(R.drawable.em_icon_speaker_on);
                openSpeakerOn();
                mIsHandsfreeState = true;
            }
        });

        mRootLayout.setOnClickListener(view -> {
            // Only acts once mCallingState is NORMAL. Hiding the controls switches the remote
            // video to aspect-fill so it covers the screen. Showing them switches to aspect-fit so
            // the whole frame shows.
            if (mCallingState == CallingState.NORMAL) {
                if (mLlOutComingCall.getVisibility() == View.VISIBLE) {
                    mLlOutComingCall.setVisibility(View.GONE);
                    mVedioSwitchCamera.setVisibility(View.GONE);
                    mVedioChronometer.setVisibility(View.GONE);
                    mVedioOppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFill);
                } else {
                    mVedioChronometer.setVisibility(View.VISIBLE);
                    mVedioSwitchCamera.setVisibility(View.VISIBLE);
                    mLlOutComingCall.setVisibility(View.VISIBLE);
                    mVedioOppositeSurface.setScaleMode(VideoView.EMCallViewScaleMode.EMCallViewScaleModeAspectFit);
                }
            }
        });

        // Camera switching is done by the inherited handler on message 6.
        mVedioSwitchCamera.setOnClickListener(view -> mHandler.sendEmptyMessage(6));
    }

    @Override
    public void showUserInfo(Friends nameBean) {
        ShowImageUtils.loadAvatar(mActivity, nameBean.avatar, mVedioSwingCard);
        mVedioNick.setText(ConversionUtils.getFriendsShowName(nameBean));
    }

    /**
     * Swaps the renderers by passing the two views to setSurfaceView in reverse order. For
     * example, at state 0 a call makes it 1, and the camera preview then fills
     * mVedioOppositeSurface.
     */
    private void changeCallView() {
        if (mSurfaceState == 0) {
            mSurfaceState = 1;
            EMClient.getInstance().callManager().setSurfaceView(mVedioOppositeSurface, mVedioLocalSurface);
        } else {
            mSurfaceState = 0;
            EMClient.getInstance().callManager().setSurfaceView(mVedioLocalSurface, mVedioOppositeSurface);
        }

    }


    /**
     * EMCallStateChangeListener
     */
    void addCallStateListener() {
        // These callbacks can arrive off the main thread, so every view change is posted with
        // runOnUiThread, while timer removal on mHandler is done directly.
        mEMCallStateChangeListener = new EMCallStateChangeListener() {

            @Override
            public void onCallStateChanged(final CallState callState, final CallError error) {
                switch (callState) {
                    case CONNECTING: // 正在连接对方
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // On an outgoing call mSurfaceState starts at 0, so this swap
                                // makes it 1 and shows the caller's own camera in the large view
                                // while waiting.
                                if (!mIsInComingCall) {
                                    changeCallView();
                                }
                                mVedioCallState.setText(R.string.are_connected_to_each_other);
                            }

                        });
                        break;
                    case CONNECTED: // 双方已经建立连接
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                            }

                        });
                        break;

                    case ACCEPTED: // 电话接通成功
                        // Captured before the reset so the UI runnable still knows whether
                        // CONNECTING left the views swapped. Resetting on this thread makes later
                        // taps start from state 0.
                        final boolean restoreSurfaces = mSurfaceState == 1;
                        mSurfaceState = 0;
                        mHandler.removeCallbacks(mTimeoutHangup);
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (restoreSurfaces) {
                                    EMClient.getInstance().callManager().setSurfaceView(mVedioLocalSurface, mVedioOppositeSurface);
                                }
                                try {
                                    // Stops the dial tone; any exception here is swallowed so the
                                    // in-call UI below still appears.
                                    if (mSoundPool != null) {
                                        mSoundPool.stop(mStreamID);
                                    }
                                    LogUtil.d("EMCallManager", "mSoundPool stop ACCEPTED");
                                } catch (Exception e) {
                                }
                                mLlComingCall.setVisibility(View.GONE);
                                mLlOutComingCall.setVisibility(View.VISIBLE);
                                mVedioTopContainer.setVisibility(View.GONE);
                                mVedioSwitchCamera.setVisibility(View.VISIBLE);
                                openSpeakerOn();
                                mVedioMuteParent.setVisibility(View.VISIBLE);
                                mVedioHandsfreeParent.setVisibility(View.VISIBLE);
                                mVedioHandsfree.setImageResource(R.drawable.em_icon_speaker_on);
                                mIsHandsfreeState = true;
                                mIsInCalling = true;
                                mVedioChronometer.setVisibility(View.VISIBLE);
                                // The call timer counts from the moment of acceptance, not from
                                // dialing.
                                mVedioChronometer.setBase(SystemClock.elapsedRealtime());
                                mVedioChronometer.start();
                                mVedioCallState.setText(R.string.in_the_call);
                                // NORMAL enables the root-tap toggle. In DISCONNECTED it marks an
                                // outgoing call as accepted rather than cancelled.
                                mCallingState = CallingState.NORMAL;
                                startMonitor();
                            }
                        });
                        break;
                    case NETWORK_DISCONNECTED: // 网络断开
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mVedioNetworkStatus.setVisibility(View.VISIBLE);
                                mVedioNetworkStatus.setText(R.string.network_unavailable);
                            }

                        });
                        break;
                    case NETWORK_UNSTABLE: // 网络不稳定
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                mVedioNetworkStatus.setVisibility(View.VISIBLE);
                                // ERROR_NO_DATA gets its own text to tell "no media data" apart
                                // from general instability.
                                if (error == EMCallStateChangeListener.CallError.ERROR_NO_DATA) {
                                    mVedioNetworkStatus.setText(R.string.no_call_data);
                                } else {
                                    mVedioNetworkStatus.setText(R.string.network_unstable);
                                }
                            }

                        });
                        break;
                    case NETWORK_NORMAL: // 网络恢复正常
                        mActivity.runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                // INVISIBLE keeps the text's layout space, so the views around it
                                // do not move.
                                mVedioNetworkStatus.setVisibility(View.INVISIBLE);
                            }
                        });
                        break;
                    case DISCONNECTED: // 电话断了
                        //show disconnected msg a momnet and hangup call
                        mHandler.removeCallbacks(mTimeoutHangup);
                        final CallError fError = error;
                        mActivity.runOnUiThread(new Runnable() {

                            private void postDelayedCloseMsg() {
                                // The delay is read when this is posted, which is after run has
                                // set isInitiativeEnd. A rejected, refused, answered, unanswered
                                // or plainly hung-up call closes after 10 ms. Transport failure,
                                // offline, busy, no response, version mismatch or a cancelled
                                // outgoing call keep their message for 10 s, unless a button had
                                // already set the flag.
                                mUiHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {

                                        // The listener is removed here, so no further state change
                                        // can rewrite the closing screen.
                                        removeCallStateListener();
                                        Animation animation = new AlphaAnimation(1.0f, 0.0f);
                                        animation.setDuration(1200);
                                        // The view may already be unbound by the time this runs,
                                        // hence the null check.
                                        if (mRootLayout != null)
                                            mRootLayout.startAnimation(animation);
                                        saveCallRecord();

                                    }

                                }, isInitiativeEnd ? 10 : 10000);
                            }

                            @Override
                            public void run() {
                                mVedioChronometer.stop();
                                // Kept for the call record. For a call that was never accepted,
                                // the chronometer was never started, so this is its initial text.
                                mCallDruationText = mVedioChronometer.getText().toString();


                                String beRefusedText = getString(R.string.the_other_party_refused_to_accept);
                                String connectionFailureText = getString(R.string.connection_failure);
                                String connectingText = getString(R.string.are_connected_to_each_other);
                                String busyText = getString(R.string.the_other_is_on_the_phone_please);
                                String noResponseText = getString(R.string.the_other_party_did_not_answer);
                                String hangUpText = getString(R.string.hang_up);
                                String otherHungUpText = getString(R.string.the_other_is_hang_up);
                                String unansweredText = getString(R.string.did_not_answer);
                                String cancelledText = getString(R.string.has_been_cancelled);
                                String refusedText = getString(R.string.refused);

                                // Explicit errors are checked first. Otherwise the flags are tried
                                // in order: refused, answered, incoming, and then an outgoing call
                                // split by whether it was accepted.
                                if (fError == EMCallStateChangeListener.CallError.REJECTED) {
                                    LogUtil.i("CallActivity", "=================1111===============");
                                    isInitiativeEnd = true;
                                    mCallingState = CallingState.BEREFUSED;
                                    mVedioCallState.setText(beRefusedText);
                                } else if (fError == EMCallStateChangeListener.CallError.ERROR_TRANSPORT) {
                                    mVedioCallState.setText(connectionFailureText);
                                    LogUtil.i("CallActivity", "=================222222===============");
                                } else if (fError == EMCallStateChangeListener.CallError.ERROR_UNAVAILABLE) {
                                    // OFFLINE still shows the same string as the connecting text.
                                    mCallingState = CallingState.OFFLINE;
                                    LogUtil.i("CallActivity", "================33333333================");
                                    mVedioCallState.setText(connectingText);
                                } else if (fError == EMCallStateChangeListener.CallError.ERROR_BUSY) {
                                    LogUtil.i("CallActivity", "================44444444================");
                                    mCallingState = CallingState.BUSY;
                                    mVedioCallState.setText(busyText);
                                    LogUtil.i("CallActivity", "=================55555===============");

                                } else if (fError == EMCallStateChangeListener.CallError.ERROR_NORESPONSE) {
                                    mCallingState = CallingState.NO_RESPONSE;
                                    LogUtil.i("CallActivity", "===============666666666=================");
                                    mVedioCallState.setText(noResponseText);
                                } else if (fError == EMCallStateChangeListener.CallError.ERROR_LOCAL_SDK_VERSION_OUTDATED
                                        || fError == EMCallStateChangeListener.CallError.ERROR_REMOTE_SDK_VERSION_OUTDATED) {
                                    mCallingState = CallingState.VERSION_NOT_SAME;
                                    LogUtil.i("CallActivity", "=============7777777===================");
                                    mVedioCallState.setText(R.string.call_version_inconsistent);
                                } else {
                                    if (mIsRefused) {
                                        LogUtil.i("CallActivity", "==============888888==================");
                                        isInitiativeEnd = true;
                                        mCallingState = CallingState.REFUSED;
                                        mVedioCallState.setText(refusedText);
                                    } else if (mIsAnswered) {
                                        LogUtil.i("CallActivity", "=================999999===============");
                                        isInitiativeEnd = true;
                                        mCallingState = CallingState.NORMAL;
                                        // If we hung up ourselves, the "hanging up" text from the
                                        // button stays.
                                        if (!mEndCallTriggerByMe) {
                                            LogUtil.i("CallActivity", "============qqqqqqqq====================");
                                            mVedioCallState.setText(otherHungUpText);
                                        }
                                    } else if (mIsInComingCall) {
                                        isInitiativeEnd = true;
                                        LogUtil.i("CallActivity", "===============wwwwwwwwww=================");
                                        mCallingState = CallingState.UNANSWERED;
                                        mVedioCallState.setText(unansweredText);
                                    } else {
                                        // An outgoing call that was never ACCEPTED counts as
                                        // cancelled and keeps its message for 10 s. Once accepted,
                                        // it is a plain hang-up with a 10 ms close.
                                        if (mCallingState != CallingState.NORMAL) {
                                            LogUtil.i("CallActivity", "==============eeeeeeee==================");
                                            mCallingState = CallingState.CANCELLED;
                                            mVedioCallState.setText(cancelledText);
                                        } else {
                                            LogUtil.i("CallActivity", "===============vvvvvvvvv=================");
                                            isInitiativeEnd = true;
                                            mVedioCallState.setText(hangUpText);
                                        }
                                    }
                                }

                                // Shows whatever text the branches left, including an unchanged
                                // one such as "hanging up".
                                showMsg(mVedioCallState.getText().toString());

                                postDelayedCloseMsg();

                            }

                        });
                        break;

                    default:
                        break;
                }

            }
        };
        EMClient.getInstance().callManager().addCallStateChangeListener(mEMCallStateChangeListener);
    }

    void removeCallStateListener() {
        EMClient.getInstance().callManager().removeCallStateChangeListener(mEMCallStateChangeListener);
    }

    @Override
    public void onBackPressed() {
        // Read before super, which may end the activity, so the duration is not lost.
        mCallDruationText = mVedioChronometer.getText().toString();
        super.onBackPressed();
    }

    void startMonitor() {
        mMonitor = true;
        // A background thread named CallMonitor posts an empty task to the UI thread every 1.5 s
        // while mMonitor is true. An interrupt is ignored and the loop goes on, so it ends only
        // through the flag, up to 1.5 s after stopMonitor.
        new Thread(new Runnable() {

            @Override
            public void run() {
                while (mMonitor) {

                    mActivity.runOnUiThread(new Runnable() {
                        public void run() {
                        }
                    });

                    try {
                        Thread.sleep(1500);
                    } catch (InterruptedException e) {
                    }
                }
            }

        }, "CallMonitor").start();
    }

    void stopMonitor() {
        mMonitor = false;

    }

    /**
     * 释放view资源
     */
    @Override
    public void onDestroy() {
        // Stopped first so the monitor thread ends. Recording is then stopped before the surfaces
        // it may use are released.
        stopMonitor();
        if (mIsRecording) {
            callHelper.stopVideoRecord();
            mIsRecording = false;
        }

        // Each renderer is disposed once and its field nulled, so the null checks skip it on any
        // later pass.
        if (mVedioLocalSurface != null) {
            mVedioLocalSurface.getRenderer().dispose();
            mVedioLocalSurface = null;
        }

        if (mVedioOppositeSurface != null) {
            mVedioOppositeSurface.getRenderer().dispose();
            mVedioOppositeSurface = null;
        }

        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Video is resumed only after the call was accepted; before that there is nothing to
        // resume.
        if (mIsInCalling) {
            try {
                EMClient.getInstance().callManager().resumeVideoTransfer();
            } catch (HyphenateException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shifts the brightness of each camera frame in place and clamps it to 16..235. Both methods
     * are synchronized, so yDelta cannot change while a frame is being processed.
     */
    class BrightnessDataProcess implements EMCallManager.EMCameraDataProcessor {
        /**
         * Signed byte, so the shift ranges from -128 to 127. It starts at 0, and frames are then
         * only clamped.
         */
        byte yDelta = 0;

        synchronized void setYDelta(byte delta) {
            LogUtil.d("VideoCallActivity", "brigntness uDelta:" + delta);
            yDelta = delta;
        }

        @Override
        public synchronized void onProcessData(byte[] data, Camera camera, int width, int height, int rotateAngle) {
            // Only the first width*height bytes are changed, the luma plane in a Y-first layout
            // such as NV21. The data array must hold at least that many bytes.
            int frameSize = width * height;

            for (int i = 0; i < frameSize; i++) {
                // Masking with 0xff reads the byte as 0..255 before the signed delta is added. For
                // example, 240 with a delta of 20 gives 260, which is clamped to 235, and 5 with a
                // delta of 0 becomes 16.
                int d = (data[i] & 0xff) + yDelta;
                if (d < 16) {
                    d = 16;
                }
                if (d > 0xeb) {
                    d = 0xeb;
                }
                data[i] = (byte) d;
            }
        }
    }

}
