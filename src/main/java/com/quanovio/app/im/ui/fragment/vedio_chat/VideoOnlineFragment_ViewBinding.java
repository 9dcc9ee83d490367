/*
 * Connects a VideoOnlineFragment to its layout: the constructor finds each view by resource id and
 * stores it in the matching fragment field, and unbind sets every one of those fields back to
 * null. The two halves must list the same fields, so adding a view to the fragment means adding
 * both a lookup and a clearing line. Calls run in order: construct once when the view exists, then
 * unbind once; a second unbind throws.
 */
package com.quanovio.app.im.ui.fragment.vedio_chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.hyphenate.media.EMCallSurfaceView;
import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.ui.view.VedioChronometer;

public class VideoOnlineFragment_ViewBinding<T extends VideoOnlineFragment> implements Unbinder {
  /**
   * Fragment whose fields are filled; null after unbind, which is how a repeated unbind is
   * detected.
   */
  protected T target;

  @UiThread
  public VideoOnlineFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Both video surfaces are bound as EMCallSurfaceView, so the layout must declare them with
    // that type.
    target.mVedioOppositeSurface = Utils.findRequiredViewAsType(source, R.id.vedio_opposite_surface, "field 'mVedioOppositeSurface'", EMCallSurfaceView.class);
    target.mVedioLocalSurface = Utils.findRequiredViewAsType(source, R.id.vedio_local_surface, "field 'mVedioLocalSurface'", EMCallSurfaceView.class);
    target.mLayoutSurfaceContainer = Utils.findRequiredViewAsType(source, R.id.layout_surface_container, "field 'mLayoutSurfaceContainer'", RelativeLayout.class);
    target.mVedioCallState = Utils.findRequiredViewAsType(source, R.id.vedio_call_state, "field 'mVedioCallState'", TextView.class);
    target.mVedioNick = Utils.findRequiredViewAsType(source, R.id.vedio_nick, "field 'mVedioNick'", TextView.class);
    target.mVedioTopContainer = Utils.findRequiredViewAsType(source, R.id.vedio_top_container, "field 'mVedioTopContainer'", RelativeLayout.class);
    target.mVedioSwitchCamera = Utils.findRequiredViewAsType(source, R.id.vedio_switch_camera, "field 'mVedioSwitchCamera'", ImageView.class);
    target.mVedioMute = Utils.findRequiredViewAsType(source, R.id.vedio_mute, "field 'mVedioMute'", ImageView.class);
    target.mVedioHandsfree = Utils.findRequiredViewAsType(source, R.id.vedio_handsfree, "field 'mVedioHandsfree'", ImageView.class);
    target.mVedioHangupCall = Utils.findRequiredViewAsType(source, R.id.vedio_hangup_call, "field 'mVedioHangupCall'", ImageView.class);
    target.mVedioRefuseCall = Utils.findRequiredViewAsType(source, R.id.vedio_refuse_call, "field 'mVedioRefuseCall'", ImageView.class);
    target.mVedioAnswerCall = Utils.findRequiredViewAsType(source, R.id.vedio_answer_call, "field 'mVedioAnswerCall'", ImageView.class);
    target.mLlComingCall = Utils.findRequiredViewAsType(source, R.id.ll_coming_call, "field 'mLlComingCall'", LinearLayout.class);
    target.mVedioSurfaceBaseline = Utils.findRequiredViewAsType(source, R.id.vedio_surface_baseline, "field 'mVedioSurfaceBaseline'", LinearLayout.class);
    target.mLlBtns = Utils.findRequiredViewAsType(source, R.id.ll_btns, "field 'mLlBtns'", RelativeLayout.class);
    target.mVedioNetworkStatus = Utils.findRequiredViewAsType(source, R.id.vedio_network_status, "field 'mVedioNetworkStatus'", TextView.class);
    target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_layout, "field 'mRootLayout'", RelativeLayout.class);
    // VedioChronometer and RoundImageView are app classes; the layout must use them, not plain
    // Android widgets, or the typed lookup fails.
    target.mVedioChronometer = Utils.findRequiredViewAsType(source, R.id.vedio_chronometer, "field 'mVedioChronometer'", VedioChronometer.class);
    target.mVedioHandsfreeParent = Utils.findRequiredViewAsType(source, R.id.vedio_handsfree_parent, "field 'mVedioHandsfreeParent'", LinearLayout.class);
    target.mLlOutComingCall = Utils.findRequiredViewAsType(source, R.id.ll_out_coming_call, "field 'mLlOutComingCall'", LinearLayout.class);
    target.mVedioSwingCard = Utils.findRequiredViewAsType(source, R.id.vedio_swing_card, "field 'mVedioSwingCard'", RoundImageView.class);
    target.mVedioMuteParent = Utils.findRequiredViewAsType(source, R.id.vedio_mute_parent, "field 'mVedioMuteParent'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since target is nulled at the end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields lets the fragment outlive its views without holding them.
    target.mVedioOppositeSurface = null;
    target.mVedioLocalSurface = null;
    target.mLayoutSurfaceContainer = null;
    target.mVedioCallState = null;
    target.mVedioNick = null;
    target.mVedioTopContainer = null;
    target.mVedioSwitchCamera = null;
    target.mVedioMute = null;
    target.mVedioHandsfree = null;
    target.mVedioHangupCall = null;
    target.mVedioRefuseCall = null;
    target.mVedioAnswerCall = null;
    target.mLlComingCall = null;
    target.mVedioSurfaceBaseline = null;
    target.mLlBtns = null;
    target.mVedioNetworkStatus = null;
    target.mRootLayout = null;
    target.mVedioChronometer = null;
    target.mVedioHandsfreeParent = null;
    target.mLlOutComingCall = null;
    target.mVedioSwingCard = null;
    target.mVedioMuteParent = null;

    // Dropped last so the guard above trips on any later call.
    this.target = null;
  }
}
