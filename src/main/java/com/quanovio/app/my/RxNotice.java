package com.quanovio.app.my;

/**
 * An event posted on RxBus to tell open screens that something changed. mType says what: 1 a bank
 * card was saved, 2 an address was saved, 3 the user logged out, 4 a real-name check was
 * submitted, 5 a balance changed, 6 a mobile number was bound, 8 a skill post was published.
 */
public class RxNotice {
    public int mType;

    public RxNotice(int type) {
        mType = type;
    }
}
