/*
 * Attaches six views from the fragment's layout to fields of a ConversionFragment and detaches
 * them again. The constructor looks each view up by id in the given root view and stores it on the
 * target. unbind() nulls those same fields, then drops the target reference, so it can run only
 * once per binding.
 */
package com.quanovio.app.im.ui.fragment.conversion;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class ConversionFragment_ViewBinding<T extends ConversionFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ConversionFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks the id up under source and casts it to the given class; the
    // quoted field text is what the thrown error names if the view is absent or of another type.
    target.mLvConList = Utils.findRequiredViewAsType(source, R.id.lv_con_list, "field 'mLvConList'", ListView.class);
    target.mFrameEmojiContainer = Utils.findRequiredViewAsType(source, R.id.frame_emoji_container, "field 'mFrameEmojiContainer'", FrameLayout.class);
    target.mConversionTopbar = Utils.findRequiredViewAsType(source, R.id.conversion_topbar, "field 'mConversionTopbar'", TopBackBar.class);
    target.mConPtrRefersh = Utils.findRequiredViewAsType(source, R.id.con_ptr_refersh, "field 'mConPtrRefersh'", PtrClassicFrameLayout.class);
    target.mConListParent = Utils.findRequiredViewAsType(source, R.id.con_list_parent, "field 'mConListParent'", LinearLayout.class);
    target.mChatBlockParent = Utils.findRequiredViewAsType(source, R.id.chat_block_parent, "field 'mChatBlockParent'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // Because target is set to null at the end of unbind(), a second call lands here and fails
    // loudly instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mLvConList = null;
    target.mFrameEmojiContainer = null;
    target.mConversionTopbar = null;
    target.mConPtrRefersh = null;
    target.mConListParent = null;
    target.mChatBlockParent = null;

    this.target = null;
  }
}
