/*
 * Shows a file message as a row, with separate layouts for received and sent files. onSetUpView
 * reads the file body and shows its name and size. For a received file it then reports whether the
 * file is already on disk; for a sent file it shows send progress from the message status. A
 * bubble tap opens the local copy or starts a download whose callback opens the file, reports
 * failure or moves the progress bar, and for unread single-chat messages it also sends a read
 * receipt. The file body is cached in onSetUpView, so a tap before setup would find that field
 * still null.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMNormalFileMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.util.TextFormater;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;

import java.io.File;

/**
 * 文件
 */

public class ConRowFile extends BaseConRow {

    private static final String TAG = "ConRowFile";

    /**
     * Cached by onSetUpView and reused by the click and download paths to find the local file
     * path.
     */
    private EMNormalFileMessageBody mEMFileMessageBody;
    private TextView mSize;
    private TextView mState;
    private TextView mName;

    public ConRowFile(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ? R.layout.row_received_file : R.layout.row_sent_file, this);
    }

    @Override
    protected void onFindViewById() {
        mSize = (TextView) findViewById(R.id.tv_file_size);
        mState = (TextView) findViewById(R.id.tv_file_state);
        mName = (TextView) findViewById(R.id.tv_file_name);
        // findViewById returns null when the inflated layout has no view with this id, which is
        // why the percentage view is null-checked below.
        mPercentView = (TextView) findViewById(R.id.percentage);

        mBubble = (BubbleLayout) findViewById(R.id.file_bubble);
        mProgress = (ProgressBar) findViewById(R.id.con_pb_sending);
    }

    @Override
    protected void onUpdateView() {
        mAdapter.refershMessage();

    }

    @Override
    protected void onSetUpView() {
        //获取message body
        mEMFileMessageBody = (EMNormalFileMessageBody) mEMMessage.getBody();
        String filePath = mEMFileMessageBody.getLocalUrl();
        mName.setText(mEMFileMessageBody.getFileName());
        mSize.setText(TextFormater.getDataSize(mEMFileMessageBody.getFileSize()));
        // For a received file, the state shows only whether the local path exists; the message
        // status is not consulted.
        if (mEMMessage.direct() == EMMessage.Direct.RECEIVE) {
            File file = new File(filePath);
            if (file.exists()) {
                mState.setText(R.string.have_downloaded);
            } else {
                mState.setText(R.string.did_not_download);
            }
        } else {
            handleSendMessage();
        }

    }

    /**
     * handle send message
     */
    protected void handleSendMessage() {
        // Only INPROGRESS shows the spinner and percentage; for example, progress 42 gives the
        // text 42%. Every status other than SUCCESS and INPROGRESS shows the fail marker.
        switch (mEMMessage.status()) {

            case SUCCESS:
                mProgress.setVisibility(View.INVISIBLE);
                if (mPercentView != null)
                    mPercentView.setVisibility(View.INVISIBLE);
                mStatusFail.setVisibility(View.INVISIBLE);
                break;
            case FAIL:
                mProgress.setVisibility(View.INVISIBLE);
                if (mPercentView != null)
                    mPercentView.setVisibility(View.INVISIBLE);
                mStatusFail.setVisibility(View.VISIBLE);
                break;
            case INPROGRESS:
                mProgress.setVisibility(View.VISIBLE);
                if (mPercentView != null) {
                    mPercentView.setVisibility(View.VISIBLE);
                    mPercentView.setText(mEMMessage.progress() + "%");
                }
                mStatusFail.setVisibility(View.INVISIBLE);
                break;
            default:
                mProgress.setVisibility(View.INVISIBLE);
                if (mPercentView != null)
                    mPercentView.setVisibility(View.INVISIBLE);
                mStatusFail.setVisibility(View.VISIBLE);
                break;
        }
    }


    @Override
    protected void onBubbleClick() {
        String filePath = mEMFileMessageBody.getLocalUrl();
        File file = new File(filePath);
        if (file.exists()) {
            ConversionUtils.openFile(file, mActivity);
        } else {
            downLoadFile();
        }
        //ack msg
        if (mEMMessage.direct() == EMMessage.Direct.RECEIVE && !mEMMessage.isAcked()) {
            if (mEMMessage.getChatType() == EMMessage.ChatType.Chat) {
                try {
                    EMClient.getInstance().chatManager().ackMessageRead(mEMMessage.getFrom(), mEMMessage.getMsgId());
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }


    }

    /**
     * 下载文件
     */
    private void downLoadFile() {
        // The target file comes from the body's local path, which the callbacks below open on
        // success or delete on failure.
        EMClient.getInstance().chatManager().downloadAttachment(mEMMessage);
        final File file = new File(mEMFileMessageBody.getLocalUrl());
        //设置消息体回调
        mEMMessage.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                // Each callback posts its work to the UI thread through the activity, so opening
                // the file and updating views happen there.
                mActivity.runOnUiThread(() -> ConversionUtils.openFile(file, mActivity));
            }

            @Override
            public void onError(int code, String error) {
                mActivity.runOnUiThread(() -> {
                    if (file != null && file.exists() && file.isFile()) {
                        // Deleting whatever file exists at the local path means the next tap,
                        // which opens any existing file, will start a new download instead.
                        file.delete();
                    }
                    mFragment.showMsg(getResources().getString(R.string.failed_to_download_file) + error );
                });

            }

            @Override
            public void onProgress(int progress, String status) {
                mActivity.runOnUiThread(() -> mProgress.setProgress(progress));
            }
        });
    }


}
