/*
 * Renders one video message as a chat row and plays it on tap. The base class drives the hooks: a
 * layout is inflated by direction, views are bound, then onSetUpView fills in the thumbnail,
 * duration and size from the message's video body. A tap sends a read receipt for an unread
 * received single-chat message, then either opens the local file in an external player or
 * downloads the attachment first and opens it from the download callback. The path read at tap
 * time is kept in a field so those later callbacks use the same file.
 */
package com.quanovio.app.im.ui.fragment.conversion.adapter.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.util.DateUtils;
import com.hyphenate.util.TextFormater;
import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.im.ui.fragment.conversion.adapter.ConversionAdapter;
import com.quanovio.app.im.ui.view.bubble.BubbleLayout;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.io.File;

public class ConRowVideo extends BaseConRow {

    /**
     * Cached in onSetUpView; onBubbleClick reads the local path from it, so setup must run before
     * a tap.
     */
    private EMVideoMessageBody mVideoBody;


    private TextView mSizeView;
    private TextView mTimeLength;
    private ImageView mVedioiv;

    /**
     * Set on each tap and read later by the download callbacks; it is the path opened on success
     * and removed on error.
     */
    String mLocalFilePath;

    public ConRowVideo(Fragment fragment, EMMessage mEMMessage, int position, ConversionAdapter adapter) {
        super(fragment, mEMMessage, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Received and sent rows use separate layouts, so the view ids bound in onFindViewById
        // must exist in both.
        mInflater.inflate(ConversionUtils.isReceive(mEMMessage) ?
                R.layout.row_received_video : R.layout.row_sent_video, this);
    }

    @Override
    protected void onFindViewById() {
        mVedioiv = findViewById(R.id.chatting_content_iv);
        mSizeView = findViewById(R.id.chatting_size_iv);
        mTimeLength = findViewById(R.id.chatting_length_iv);
        mBubble = findViewById(R.id.vedio_bubble);
    }


    @Override
    protected void onUpdateView() {
        // Refreshes the adapter's whole message list rather than only this row.
        mAdapter.refershMessage();
    }

    @Override
    protected void onSetUpView() {

        // The cast assumes the adapter built this row for a video message; any other body type
        // throws ClassCastException.
        mVideoBody = (EMVideoMessageBody) mEMMessage.getBody();
        String localThumb = mVideoBody.getLocalThumb();
        if (localThumb != null) {
            ShowImageUtils.loadAvatar(mContext, mVideoBody.getThumbnailUrl(), mVedioiv);
        }

        // A zero or negative duration leaves whatever text the layout already shows.
        if (mVideoBody.getDuration() > 0) {
            String time = DateUtils.toTime(mVideoBody.getDuration());
            mTimeLength.setText(time);
        }
        // Received messages show the size declared in the body, since the file may not be local
        // yet; sent messages measure the file on disk instead.
        if (mEMMessage.direct() == EMMessage.Direct.RECEIVE) {
            if (mVideoBody.getVideoFileLength() > 0) {
                String size = TextFormater.getDataSize(mVideoBody.getVideoFileLength());
                mSizeView.setText(size);
            }
        } else {
            if (mVideoBody.getLocalUrl() != null && new File(mVideoBody.getLocalUrl
                    ()).exists()) {
                String size = TextFormater.getDataSize(new File(mVideoBody.getLocalUrl())
                        .length());
                mSizeView.setText(size);
            }
        }

        if (mEMMessage.direct() == EMMessage.Direct.RECEIVE) {
            // While the thumbnail is downloading or pending only the placeholder is shown; in
            // every other state the placeholder is set first and replaced by the remote thumbnail
            // when a local thumbnail path is recorded.
            switch (mVideoBody.thumbnailDownloadStatus()) {
                case DOWNLOADING:
                case PENDING:
                    mVedioiv.setImageResource(R.drawable.load_pic_err);
                    break;
                default:
                    mVedioiv.setImageResource(R.drawable.load_pic_err);
                    if (localThumb != null) {
                        ShowImageUtils.loadAvatar(mContext, mVideoBody.getThumbnailUrl(), mVedioiv);
                    }
                    break;
            }
        }
    }


    @Override
    protected void onBubbleClick() {
        // Only unacknowledged received one-to-one messages send a read receipt; a failure is
        // printed and does not stop playback.
        if (mEMMessage != null && mEMMessage.direct() == EMMessage.Direct.RECEIVE && !mEMMessage
                .isAcked() && mEMMessage.getChatType() == EMMessage.ChatType.Chat) {
            try {
                EMClient.getInstance().chatManager().ackMessageRead(mEMMessage.getFrom(),
                        mEMMessage.getMsgId());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        mLocalFilePath = mVideoBody.getLocalUrl();

        // A null path and a missing file both fall through to downloading.
        if (mLocalFilePath != null && new File(mLocalFilePath).exists()) {
            showLocalVideo(mLocalFilePath);
        } else {
            dowLoadVedio();
        }
    }

    private void dowLoadVedio() {
        // The callback is attached before the download starts so its completion is not missed.
        mEMMessage.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                // Starting the player activity is posted to the UI thread.
                mActivity.runOnUiThread(() -> showLocalVideo(mLocalFilePath));
            }

            @Override
            public void onProgress(int progress, String status) {
                mActivity.runOnUiThread(new Runnable() {
                    public void run() {
                    }
                });
            }

            @Override
            public void onError(int error, String msg) {
                // Removes whatever file exists at the saved path after a failed download.
                File file = new File(mLocalFilePath);
                if (file.exists()) {
                    file.delete();
                }
            }
        });
        EMClient.getInstance().chatManager().downloadAttachment(mEMMessage);
    }

    final void showLocalVideo(String localPath) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        Uri uri;
        File file = new File(localPath);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //大于等于版本24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);  //对目标应用临时授权该Uri所代表的文件
            uri = FileProvider.getUriForFile(mActivity, "com.gartaro.app.fileprovider", file);
            intent.setDataAndType(uri, "video/*");
        } else {
            uri = Uri.fromFile(file);
            // Below API 24 the plain file URI is used; setFlags replaces rather than adds, so only
            // NEW_TASK is set here.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(uri, "video/*");
        }
        mActivity.startActivity(intent);

    }

}
