package com.quanovio.app.im.event;

/**
 * RxBus event that tells listeners something changed; mType says what (0 to 9).
 */
public class Notice {
    public int mType;

    public Notice(int type) {
        mType = type;
    }
}
