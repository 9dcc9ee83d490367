package com.quanovio.app.im.event;

import android.os.Parcelable;

/**
 * RxBus event of a connectivity broadcast: its action and the network info it carried.
 */
public class NetNotices {
    public Parcelable mNetworkInfo;
    public String mAction;

    public NetNotices(Parcelable networkInfo, String action) {
        mNetworkInfo = networkInfo;
        mAction = action;
    }
}
