/*
 * Shows a call record carried as a text message and, on tap, starts a voice call with the other
 * party. The tap first asks for microphone and storage permissions; onGranted opens the voice call
 * screen for the peer, and onDenied shows a denial message.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.Manifest;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.quanovio.app.R;
import com.quanovio.app.base.base.PermissionListener;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.fragment.voice_chat.VoiceOnlineFragment;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

public class ConRowVoiceCall extends BaseConRow {
    private TextView mContent;


    public ConRowVoiceCall(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Direction picks the layout; both layouts must define the ids bound in onFindViewById.
        mInflater.inflate(mEMMessage.direct() == EMMessage.Direct.RECEIVE ? R.layout.row_received_voice_call :
                R.layout.row_sent_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        mContent = findViewById(R.id.tv_chatcontent);
        mBubble = findViewById(R.id.voice_call_bubble);
    }

    /**
     * Nothing to refresh, since the row shows only static text.
     */
    @Override
    protected void onUpdateView() {
    }

    @Override
    protected void onSetUpView() {
        // Call records are stored as text messages, so the text body holds the line shown.
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        mContent.setText(txtBody.getMessage());
    }

    @Override
    protected void onBubbleClick() {
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
            @Override
            public void onGranted() {
                String to;
                // The peer is the sender for received rows and the recipient for sent ones.
                if (ConversionUtils.isReceive(mEMMessage))
                    to = mEMMessage.getFrom();
                else
                    to = mEMMessage.getTo();
                // The voice call fragment takes its arguments as a string list: the peer id first,
                // then the string "false".
                List<String> data = new ArrayList<>();
                data.add(to);
                data.add(String.valueOf(false));
                mFragment.targetFragment4SList(VoiceOnlineFragment.class.getName(), (ArrayList<String>) data);
            }

            @Override
            public void onDenied(List<String> deniedList) {
                showDeny();
            }
        });
    }

    private void showDeny() {
        mFragment.showMsg(R.string.permission_deny);
    }
}
