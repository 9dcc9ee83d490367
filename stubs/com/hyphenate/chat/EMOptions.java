/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * The settings EMClient.init takes. The service honours the two acknowledgement settings; the
 * others are kept as given.
 */
package com.hyphenate.chat;

public class EMOptions {
    boolean mAcceptInvitationAlways = true;
    boolean mAutoLogin = true;
    boolean mRequireAck = true;
    boolean mRequireDeliveryAck;
    String mMipushAppId;
    String mMipushAppKey;

    public void setAcceptInvitationAlways(boolean value) {
        mAcceptInvitationAlways = value;
    }

    public void setAutoLogin(boolean autoLogin) {
        mAutoLogin = autoLogin;
    }

    /** Whether read acknowledgements reach the sender. */
    public void setRequireAck(boolean requireAck) {
        mRequireAck = requireAck;
    }

    /** Whether the sender learns that a message was delivered. */
    public void setRequireDeliveryAck(boolean requireDeliveryAck) {
        mRequireDeliveryAck = requireDeliveryAck;
    }

    public void setMipushConfig(String appId, String appKey) {
        mMipushAppId = appId;
        mMipushAppKey = appKey;
    }
}
