/*
 * Forwards each received broadcast to RxBus as a NetNotices event carrying the intent's action and
 * its ConnectivityManager network-info extra, which is null when the broadcast lacks that extra.
 */
package com.quanovio.app.im.model.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Parcelable;

import com.quanovio.app.RxBus;
import com.quanovio.app.im.event.NetNotices;

public class NetworkChangedReceiver extends BroadcastReceiver {
    private String TAG = NetworkChangedReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        String action =  intent.getAction();

        Parcelable parcelableExtra = intent
                .getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);

        RxBus.getInstance().post(new NetNotices(parcelableExtra,action));
    }

}
