/*
 * Shows one voice message as a chat row whose bubble width grows with the clip length, and plays
 * the clip on tap. Setup sizes the bubble, prints the length in seconds, hides the unread marker
 * for listened received messages and opens a context menu on long press. Playback goes through
 * MediaManager: the play icon is swapped for a direction-specific animation, a received message is
 * marked listened and saved, and on completion the player is released, the static icon restored
 * and a bundled completion sound played. mAnimView and mAnimViewDrawable are shared between these
 * callbacks.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVoiceMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.dialog.conmenu.ContextMenu;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.emoji.recoder.view.MediaManager;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;

import java.io.IOException;

public class ConRowVoice extends BaseConRow {

    private ImageView mContent;
    private ImageView mListener;
    private TextView mLength;
    private EMVoiceMessageBody mVoiceMessageBody;
    /**
     * Assigned only in the callback that starts the animation; the other callbacks stop it, and
     * the next playback replaces it.
     */
    private AnimationDrawable mAnimViewDrawable;


    private ImageView mAnimView;

    public ConRowVoice(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?
                R.layout.row_received_voice : R.layout.row_sent_voice, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = findViewById(R.id.voice_content);
        mListener = findViewById(R.id.voice_unread_voice);
        mLength = findViewById(R.id.voice_length);
        mBubble = findViewById(R.id.voice_bubble);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        // Assumes a voice body; any other type throws ClassCastException.
        mVoiceMessageBody = (EMVoiceMessageBody) mEMMessage.getBody();
        // Failed messages keep the layout's width. Otherwise width is min plus max/60 per second,
        // capped at min plus max: with min 60 and max 180, a 30 s clip gives 60 + 3 × 30 = 150,
        // while 90 s gives 330 and is capped to 240.
        if (mEMMessage.status() != EMMessage.Status.FAIL) {
            ViewGroup.LayoutParams params = mBubble.getLayoutParams();
            int w = (int) ((mAdapter.getMinRecordWidth() + (mAdapter.getMaxRecordWidth() / 60f) * mVoiceMessageBody
                    .getLength()));
            params.width = w > (mAdapter.getMinRecordWidth() + mAdapter.getMaxRecordWidth()) ? (mAdapter
                    .getMinRecordWidth() + mAdapter
                    .getMaxRecordWidth()) : w;
        }

        // Length in whole seconds followed by a double quote, the seconds mark.
        mLength.setText(mVoiceMessageBody.getLength() + "\"");

        if (mEMMessage.isListened() && ConversionUtils.isReceive(mEMMessage)) {
            // hide the unread icon
            mListener.setVisibility(View.INVISIBLE);
        }

        mBubble.setOnLongClickListener(v -> {
            Intent intent = new Intent(mActivity, ContextMenu.class);
            // The menu result returns to the fragment with REQUEST_CODE_CONTEXT_MENU.
            mFragment.startActivityForResult(intent.putExtras(ContextMenu.getBundle(mPosition, EMMessage.Type.VOICE.ordinal()
                    , ConversionUtils.isReceive(mEMMessage))), ConversionFragment.REQUEST_CODE_CONTEXT_MENU);
            // Consumed, so the bubble's click does not also fire on release.
            return true;
        });

        // 设置播放图标
        if (ConversionUtils.isReceive(mEMMessage)) {
            mContent.setImageResource(R.drawable.recoder_left_play);
        } else {
            mContent.setImageResource(R.drawable.recoder_right_play);
        }

    }

    @Override
    protected void onBubbleClick() {
        playVoice(mEMMessage,mVoiceMessageBody);
    }

    private void playVoice(EMMessage mEMMessage,EMVoiceMessageBody voiceBody) {
        // The helpers below draw on mAnimView, so it is pointed at the content icon before they
        // run.
        mAnimView = mContent;
        initAnimDrawable(mEMMessage);
        // The completion listener releases the player before starting a second one for the bundled
        // sound, which releases itself when done.
        MediaManager.playSound(voiceBody.getLocalUrl(), mp -> {
            MediaManager.release();
            resetPalyIco(mEMMessage);
            mAnimViewDrawable.stop();
            try {
                // A missing asset is printed and only skips the completion sound; the icon has
                // already been reset.
                AssetFileDescriptor afd = mContext.getAssets().openFd("play_completed.mp3");
                MediaManager.playSound(afd, mbp -> MediaManager.release());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }, () -> {
            // Restores the icon and stops the animation only when a drawable has been captured.
            if (mAnimViewDrawable != null) {
                resetPalyIco(mEMMessage);
                mAnimViewDrawable.stop();
            }
        }, () -> {
            // Reapplies the animation resource and starts it; the cast needs that resource to be
            // an animation list.
            initAnimDrawable(mEMMessage);
            mAnimViewDrawable = (AnimationDrawable) mAnimView.getDrawable();
            mAnimViewDrawable.start();
        });
    }

    private void initAnimDrawable(EMMessage mEMMessage) {
        if (ConversionUtils.isReceive(mEMMessage)) {
            mAnimView.setImageResource(R.drawable.recoder_voice_right_anim);
            // Playing a received clip marks it listened and persists that through the chat
            // manager, so the unread marker stays hidden when the row is rebuilt.
            mEMMessage.setListened(true);
            EMClient.getInstance().chatManager().updateMessage(mEMMessage);
            mListener.setVisibility(View.INVISIBLE);

        } else {
            mAnimView.setImageResource(R.drawable.recoder_voice_left_anim);
        }
    }

    /**
     * Puts back the static play icon for the row's direction.
     */
    private void resetPalyIco(EMMessage mEMMessage) {
        if (ConversionUtils.isReceive(mEMMessage)) {
            mAnimView.setImageResource(R.drawable.recoder_left_play);
        } else {
            mAnimView.setImageResource(R.drawable.recoder_right_play);
        }
    }
}
