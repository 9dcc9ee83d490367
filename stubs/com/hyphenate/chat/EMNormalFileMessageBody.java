/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * Any file.
 */
package com.hyphenate.chat;

import android.os.Parcel;

import java.io.File;

public class EMNormalFileMessageBody extends EMFileMessageBody {
    EMNormalFileMessageBody(File file) {
        super(file);
    }

    EMNormalFileMessageBody(Parcel in) {
        super(in);
    }
}
