/*
 * Shows a video-call record row whose content is the text body. A bubble click asks the activity
 * for audio, camera and external-storage permissions. When granted, it opens VideoOnlineFragment
 * with a two-item list naming the other party; when denied, it shows the permission_deny message.
 * onUpdateView only refreshes the adapter.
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
import com.quanovio.app.im.ui.fragment.vedio_chat.VideoOnlineFragment;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频通话消息
 */
public class ConRowVedioCall extends BaseConRow {

    private TextView mContent;

    public ConRowVedioCall(Fragment mFragment, EMMessage mEMMessage, int pos, ConversionAdapter mAdapter) {
        super(mFragment, mEMMessage, pos, mAdapter);
    }

    @Override
    protected void onInflateView() {
        if(ConversionUtils.isReceive(mEMMessage)){
            mInflater.inflate(R.layout.row_received_video_call,this);
        }else{
            mInflater.inflate(R.layout.row_sent_video_call,this);
        }
    }

    @Override
    protected void onFindViewById() {
        // Sets the inherited mBubble from vedio_call_bubble; both layouts must carry this id and
        // tv_chatcontent.
        mBubble = (BubbleLayout) findViewById(R.id.vedio_call_bubble);
        mContent = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {
        EMTextMessageBody txtBody = (EMTextMessageBody) mEMMessage.getBody();
        mContent.setText(txtBody.getMessage());
    }

    @Override
    protected void onBubbleClick() {
        // The call screen opens only from onGranted; onDenied never opens it.
        mActivity.requestRuntimePermisssions(new String[]{Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.CAMERA,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE}, new PermissionListener() {
                    @Override
                    public void onGranted() {
                        String to;
                        // Chooses the other party: the sender for a received row, the recipient
                        // for a sent one, so either side calls back the person on the other end.
                        if(ConversionUtils.isReceive(mEMMessage)){
                            to = mEMMessage.getFrom();
                        }else{
                            to = mEMMessage.getTo();
                        }

                        // Positional values: index 0 is the peer id, index 1 the text "false" made
                        // by String.valueOf(false).
                        ArrayList<String> data = new ArrayList<String>();
                        data.add(to);
                        data.add(String.valueOf(false));
                        mFragment.targetFragment4SList(VideoOnlineFragment.class.getName(), data);

                    }

                    @Override
                    public void onDenied(List<String> deniedList) {
                        showDeny();
                    }
                });
    }

    /**
     * Wraps showMsg with the permission_deny string resource, shown through the fragment.
     */
    private void showDeny() {
        mFragment.showMsg(R.string.permission_deny);
    }
}
