/*
 * Fills ChatFragment's six bound view fields by looking up each id in the inflated root and
 * casting it to the field's type, and clears them again on unbind. ChatFragment.onCreateView
 * reaches this class through ButterKnife.bind and stores the returned Unbinder.
 */
package com.quanovio.app.im.ui.fragment.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.base.view.TopBackBar;

public class ChatFragment_ViewBinding<T extends ChatFragment> implements Unbinder {
  protected T target;

  @UiThread
  public ChatFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name identifies the field in that error.
    target.mChatTopBar = Utils.findRequiredViewAsType(source, R.id.chat_top_bar, "field 'mChatTopBar'", TopBackBar.class);
    target.mChatRcv = Utils.findRequiredViewAsType(source, R.id.chat_list, "field 'mChatRcv'", ListView.class);
    target.mChatParent = Utils.findRequiredViewAsType(source, R.id.chat_parent, "field 'mChatParent'", LinearLayout.class);
    target.mChatEmptyImg = Utils.findRequiredViewAsType(source, R.id.chat_empty_img, "field 'mChatEmptyImg'", ImageView.class);
    target.mChatEmptyMessage = Utils.findRequiredViewAsType(source, R.id.chat_empty_message, "field 'mChatEmptyMessage'", TextView.class);
    target.mChatEmpty = Utils.findRequiredViewAsType(source, R.id.chat_empty, "field 'mChatEmpty'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mChatTopBar = null;
    target.mChatRcv = null;
    target.mChatParent = null;
    target.mChatEmptyImg = null;
    target.mChatEmptyMessage = null;
    target.mChatEmpty = null;

    // Dropping the fragment reference makes any later unbind fail instead of running silently.
    this.target = null;
  }
}
