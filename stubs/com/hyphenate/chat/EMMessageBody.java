/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * The content of a message. Each kind writes itself into a Parcel and reads itself back.
 */
package com.hyphenate.chat;

import android.os.Parcel;

public abstract class EMMessageBody {
    abstract void write(Parcel out);

    static EMMessageBody read(EMMessage.Type type, Parcel in) {
        switch (type) {
            case TXT:
                return new EMTextMessageBody(in.readString());
            case CMD:
                return new EMCmdMessageBody(in.readString());
            case LOCATION:
                return new EMLocationMessageBody(in.readString(), in.readDouble(), in.readDouble());
            case IMAGE:
                return new EMImageMessageBody(in);
            case VOICE:
                return new EMVoiceMessageBody(in);
            case VIDEO:
                return new EMVideoMessageBody(in);
            default:
                return new EMNormalFileMessageBody(in);
        }
    }
}
