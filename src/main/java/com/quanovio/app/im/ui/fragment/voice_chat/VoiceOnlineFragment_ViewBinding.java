/*
 * Connects a VoiceOnlineFragment to its layout: the constructor looks up each view by resource id
 * into the matching field, and unbind nulls those same fields. Both lists must stay in step when a
 * view is added or removed. Construct once after inflation, then unbind once; repeating unbind
 * throws.
 */
package com.quanovio.app.im.ui.fragment.voice_chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.ui.view.VedioChronometer;

public class VoiceOnlineFragment_ViewBinding<T extends VoiceOnlineFragment> implements Unbinder {
  /**
   * Null after unbind; that is what the guard in unbind checks.
   */
  protected T target;

  @UiThread
  public VoiceOnlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mVoiceCallState = Utils.findRequiredViewAsType(source, R.id.voice_call_state, "field 'mVoiceCallState'", TextView.class);
    target.mVoiceChronometer = Utils.findRequiredViewAsType(source, R.id.voice_chronometer, "field 'mVoiceChronometer'", VedioChronometer.class);
    target.mVoiceSwingCard = Utils.findRequiredViewAsType(source, R.id.voice_swing_card, "field 'mVoiceSwingCard'", RoundImageView.class);
    target.mVoiceNick = Utils.findRequiredViewAsType(source, R.id.voice_nick, "field 'mVoiceNick'", TextView.class);
    target.mVoiceNetworkStatus = Utils.findRequiredViewAsType(source, R.id.voice_network_status, "field 'mVoiceNetworkStatus'", TextView.class);
    target.mVoiceMute = Utils.findRequiredViewAsType(source, R.id.voice_mute, "field 'mVoiceMute'", ImageView.class);
    target.mVoiceHandsfree = Utils.findRequiredViewAsType(source, R.id.voice_handsfree, "field 'mVoiceHandsfree'", ImageView.class);
    target.mVoiceHangupCall = Utils.findRequiredViewAsType(source, R.id.voice_hangup_call, "field 'mVoiceHangupCall'", ImageView.class);
    target.mVoiceRefuseCall = Utils.findRequiredViewAsType(source, R.id.voice_refuse_call, "field 'mVoiceRefuseCall'", ImageView.class);
    target.mVoiceAnswerCall = Utils.findRequiredViewAsType(source, R.id.voice_answer_call, "field 'mVoiceAnswerCall'", ImageView.class);
    target.mLlComingCall = Utils.findRequiredViewAsType(source, R.id.ll_coming_call, "field 'mLlComingCall'", LinearLayout.class);
    // root_layout is a LinearLayout here, unlike the RelativeLayout bound to the same id in the
    // video binding, so the two bindings are not interchangeable.
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", LinearLayout.class);
    target.mLlOutComingCall = Utils.findRequiredViewAsType(source, R.id.ll_out_coming_call, "field 'mLlOutComingCall'", LinearLayout.class);
    target.mVoiceMuteParent = Utils.findRequiredViewAsType(source, R.id.voice_mute_parent, "field 'mVoiceMuteParent'", LinearLayout.class);
    target.mVoiceHandsfreeParent = Utils.findRequiredViewAsType(source, R.id.voice_handsfree_parent, "field 'mVoiceHandsfreeParent'", LinearLayout.class);
  }

  /**
   * Subclass overrides must call this so the fields still get cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind fails here because target is cleared at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling each field keeps the fragment from holding views after they are gone.
    target.mVoiceCallState = null;
    target.mVoiceChronometer = null;
    target.mVoiceSwingCard = null;
    target.mVoiceNick = null;
    target.mVoiceNetworkStatus = null;
    target.mVoiceMute = null;
    target.mVoiceHandsfree = null;
    target.mVoiceHangupCall = null;
    target.mVoiceRefuseCall = null;
    target.mVoiceAnswerCall = null;
    target.mLlComingCall = null;
    target.mRootLayout = null;
    target.mLlOutComingCall = null;
    target.mVoiceMuteParent = null;
    target.mVoiceHandsfreeParent = null;

    // Cleared last so later calls hit the guard.
    this.target = null;
  }
}
