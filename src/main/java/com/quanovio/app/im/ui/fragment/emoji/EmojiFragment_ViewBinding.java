/*
 * Binds the nine views of an EmojiFragment from its inflated layout and releases them again. The
 * constructor resolves each id and throws if a view is missing or has another type, so the layout
 * must contain all nine. unbind sets every bound field back to null and fails if it is called
 * twice.
 */
package com.quanovio.app.im.ui.fragment.emoji;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.emoji.recoder.view.AudioRecordButton;
import com.quanovio.app.im.ui.view.EmojiViewPager;

public class EmojiFragment_ViewBinding<T extends EmojiFragment> implements Unbinder {
  protected T target;

  @UiThread
  public EmojiFragment_ViewBinding(T target, View source) {
    // target is kept so that unbind knows which fragment to clear, and it also serves as the
    // already-unbound flag.
    this.target = target;

    target.mIvTalkKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_talk_keyboard, "field 'mIvTalkKeyboard'", ImageView.class);
    target.mIvMoreSend = Utils.findRequiredViewAsType(source, R.id.iv_more_send, "field 'mIvMoreSend'", ImageView.class);
    target.mIvEmojiKeyboard = Utils.findRequiredViewAsType(source, R.id.iv_emoji_keyboard, "field 'mIvEmojiKeyboard'", ImageView.class);
    target.mVpEmotionviewLayout = Utils.findRequiredViewAsType(source, R.id.vp_emotionview_layout, "field 'mVpEmotionviewLayout'", EmojiViewPager.class);
    target.mRecyclerviewHorizontal = Utils.findRequiredViewAsType(source, R.id.recyclerview_horizontal, "field 'mRecyclerviewHorizontal'", RecyclerView.class);
    target.mLlEmotionLayout = Utils.findRequiredViewAsType(source, R.id.ll_emotion_layout, "field 'mLlEmotionLayout'", LinearLayout.class);
    // findRequiredViewAsType casts the found view to AudioRecordButton, so the layout must declare
    // that class at this id.
    target.mBtTalk = Utils.findRequiredViewAsType(source, R.id.bt_talk, "field 'mBtTalk'", AudioRecordButton.class);
    target.mEtConsContent = Utils.findRequiredViewAsType(source, R.id.et_cons_content, "field 'mEtConsContent'", EditText.class);
    target.mEmojiTopSend = Utils.findRequiredViewAsType(source, R.id.emoji_top_send, "field 'mEmojiTopSend'", LinearLayout.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that a repeated call hits the check above.
    this.target = null;
    target.mIvTalkKeyboard = null;
    target.mIvMoreSend = null;
    target.mIvEmojiKeyboard = null;
    target.mVpEmotionviewLayout = null;
    target.mRecyclerviewHorizontal = null;
    target.mLlEmotionLayout = null;
    target.mBtTalk = null;
    target.mEtConsContent = null;
    target.mEmojiTopSend = null;
  }
}
