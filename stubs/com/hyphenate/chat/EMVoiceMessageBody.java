/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A voice recording and its length in seconds. A receiver gets the recording with the message.
 */
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;

public class EMVoiceMessageBody extends EMFileMessageBody {
    private final int mLength;

    EMVoiceMessageBody(File file, int length) {
        super(file);
        mLength = length;
    }

    EMVoiceMessageBody(Parcel in) {
        super(in);
        mLength = in.readInt();
    }

    @Override
    void write(Parcel out) {
        super.write(out);
        out.writeInt(mLength);
    }

    public int getLength() {
        return mLength;
    }
}
