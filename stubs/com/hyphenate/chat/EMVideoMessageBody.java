/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A video with its thumbnail and length in seconds. A receiver gets the thumbnail with the message
 * and downloads the video on demand.
 */
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;

public class EMVideoMessageBody extends EMFileMessageBody {
    private final int mDuration;
    String mLocalThumb;
    String mThumbnailUrl;
    EMDownloadStatus mThumbnailStatus = EMDownloadStatus.SUCCESSED;

    EMVideoMessageBody(File video, String thumbPath, int duration) {
        super(video);
        mLocalThumb = thumbPath;
        mDuration = duration;
    }

    EMVideoMessageBody(Parcel in) {
        super(in);
        mDuration = in.readInt();
        mLocalThumb = in.readString();
        mThumbnailUrl = in.readString();
        mThumbnailStatus = EMDownloadStatus.values()[in.readInt()];
    }

    @Override
    void write(Parcel out) {
        super.write(out);
        out.writeInt(mDuration);
        out.writeString(mLocalThumb);
        out.writeString(mThumbnailUrl);
        out.writeInt(mThumbnailStatus.ordinal());
    }

    public String getLocalThumb() {
        return mLocalThumb;
    }

    public String getThumbnailUrl() {
        return mThumbnailUrl;
    }

    public int getDuration() {
        return mDuration;
    }

    public long getVideoFileLength() {
        return mFileSize;
    }

    public EMDownloadStatus thumbnailDownloadStatus() {
        return mThumbnailStatus;
    }
}
