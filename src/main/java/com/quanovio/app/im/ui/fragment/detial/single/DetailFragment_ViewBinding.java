/*
 * Binds the views of a DetailFragment layout into the fragment's fields and releases them again.
 * The constructor looks up each view by resource id in the given source view and stores it on the
 * target. Unbind later nulls the same seventeen fields and drops the target. The constructor must
 * run before unbind, and unbind may run only once per binding.
 */
package com.quanovio.app.im.ui.fragment.detial.single;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.base.view.SlideSwitchButton;
import com.quanovio.app.base.view.TopBackBar;

/**
 * Generic over T, so the same binding class also serves a subclass of DetailFragment; the target
 * stays referenced until unbind runs.
 */
public class DetailFragment_ViewBinding<T extends DetailFragment> implements Unbinder {
  /**
   * Becomes null once unbind has run, and that null is what marks the binding as cleared.
   */
  protected T target;

  /**
   * Every lookup here is required: if an id is missing or its view has another type, the Utils
   * call throws, so the layout must hold all seventeen ids.
   */
  @UiThread
  public DetailFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mDetialTopbar = Utils.findRequiredViewAsType(source, R.id.detial_topbar, "field 'mDetialTopbar'", TopBackBar.class);
    target.mDetialIco = Utils.findRequiredViewAsType(source, R.id.detial_ico, "field 'mDetialIco'", RoundImageView.class);
    target.mDetialId = Utils.findRequiredViewAsType(source, R.id.detial_id, "field 'mDetialId'", TextView.class);
    target.mDetialNickName = Utils.findRequiredViewAsType(source, R.id.detial_nickName, "field 'mDetialNickName'", TextView.class);
    target.mDetialMe = Utils.findRequiredViewAsType(source, R.id.detial_me, "field 'mDetialMe'", RelativeLayout.class);
    target.mDetialLcoal = Utils.findRequiredViewAsType(source, R.id.detial_lcoal, "field 'mDetialLcoal'", TextView.class);
    target.mDetialContent = Utils.findRequiredViewAsType(source, R.id.detial_content, "field 'mDetialContent'", TextView.class);
    target.mDetialClearCache = Utils.findRequiredViewAsType(source, R.id.detial_clear_cache, "field 'mDetialClearCache'", TextView.class);
    target.mDetialDisturbing = Utils.findRequiredViewAsType(source, R.id.detial_disturbing, "field 'mDetialDisturbing'", TextView.class);
    // Only this view is taken with findRequiredView and no type, so the field receives a plain
    // View without any cast.
    target.mDetialLine = Utils.findRequiredView(source, R.id.detial_line, "field 'mDetialLine'");
    target.mDetialShield = Utils.findRequiredViewAsType(source, R.id.detial_shield, "field 'mDetialShield'", TextView.class);
    target.mDetialChat = Utils.findRequiredViewAsType(source, R.id.detial_chat, "field 'mDetialChat'", Button.class);
    target.mDetialFocus = Utils.findRequiredViewAsType(source, R.id.detial_focus, "field 'mDetialFocus'", Button.class);
    target.mDetialDisturbingSlide = Utils.findRequiredViewAsType(source, R.id.detial_disturbing_slide, "field 'mDetialDisturbingSlide'", SlideSwitchButton.class);
    target.mDetialShieldSlide = Utils.findRequiredViewAsType(source, R.id.detial_shield_slide, "field 'mDetialShieldSlide'", SlideSwitchButton.class);
    target.mDetialCkNickName = Utils.findRequiredViewAsType(source, R.id.detial_ck_nick_name, "field 'mDetialCkNickName'", TextView.class);
    target.mDetialAlbum = Utils.findRequiredViewAsType(source, R.id.detial_album, "field 'mDetialAlbum'", TextView.class);
  }

  /**
   * Subclasses that override this must still call it, as CallSuper demands, or the fields above
   * stay set.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mDetialTopbar = null;
    target.mDetialIco = null;
    target.mDetialId = null;
    target.mDetialNickName = null;
    target.mDetialMe = null;
    target.mDetialLcoal = null;
    target.mDetialContent = null;
    target.mDetialClearCache = null;
    target.mDetialDisturbing = null;
    target.mDetialLine = null;
    target.mDetialShield = null;
    target.mDetialChat = null;
    target.mDetialFocus = null;
    target.mDetialDisturbingSlide = null;
    target.mDetialShieldSlide = null;
    target.mDetialCkNickName = null;
    target.mDetialAlbum = null;

    this.target = null;
  }
}
