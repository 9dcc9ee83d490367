/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A body with a file. The local URL is the file on this device; sending uploads it to the
 * service's store, whose copy is the remote URL; a receiver downloads it to its local URL.
 */
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;

public abstract class EMFileMessageBody extends EMMessageBody {
    public enum EMDownloadStatus {
        DOWNLOADING, SUCCESSED, FAILED, PENDING
    }

    String mLocalUrl;
    String mRemoteUrl;
    String mFileName;
    long mFileSize;
    EMDownloadStatus mDownloadStatus = EMDownloadStatus.SUCCESSED;

    EMFileMessageBody(File file) {
        mLocalUrl = file.getAbsolutePath();
        mFileName = file.getName();
        mFileSize = file.length();
    }

    EMFileMessageBody(Parcel in) {
        mLocalUrl = in.readString();
        mRemoteUrl = in.readString();
        mFileName = in.readString();
        mFileSize = in.readLong();
        mDownloadStatus = EMDownloadStatus.values()[in.readInt()];
    }

    @Override
    void write(Parcel out) {
        out.writeString(mLocalUrl);
        out.writeString(mRemoteUrl);
        out.writeString(mFileName);
        out.writeLong(mFileSize);
        out.writeInt(mDownloadStatus.ordinal());
    }

    public String getLocalUrl() {
        return mLocalUrl;
    }

    public String getRemoteUrl() {
        return mRemoteUrl;
    }

    public String getFileName() {
        return mFileName;
    }

    public long getFileSize() {
        return mFileSize;
    }
}
