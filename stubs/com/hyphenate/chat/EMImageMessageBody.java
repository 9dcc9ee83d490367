/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A picture. Its thumbnail is the picture itself: the remote thumbnail is the uploaded copy, and a
 * receiver gets a local copy of it with the message.
 */
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;

public class EMImageMessageBody extends EMFileMessageBody {
    final boolean mSendOriginalImage;
    String mThumbnailLocalPath;

    EMImageMessageBody(File file, boolean sendOriginalImage) {
        super(file);
        mSendOriginalImage = sendOriginalImage;
        mThumbnailLocalPath = mLocalUrl;
    }

    EMImageMessageBody(Parcel in) {
        super(in);
        mSendOriginalImage = in.readInt() == 1;
        mThumbnailLocalPath = in.readString();
    }

    @Override
    void write(Parcel out) {
        super.write(out);
        out.writeInt(mSendOriginalImage ? 1 : 0);
        out.writeString(mThumbnailLocalPath);
    }

    public String getThumbnailUrl() {
        return mRemoteUrl;
    }

    public String thumbnailLocalPath() {
        return mThumbnailLocalPath;
    }
}
