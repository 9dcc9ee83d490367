package com.quanovio.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.quanovio.app.im.event.NetNotices;

/**
 * Network state: whether the device is online, over which kind of network, and what a
 * connectivity broadcast (NetNotices) reports.
 */
public class NetUtils {

    /** getNetType: no active network. */
    public static final int NET_NONE = -1;
    /** getNetType: Wi-Fi. */
    public static final int NET_WIFI = 101;
    /** getNetType: mobile data or any other connected network. */
    public static final int NET_MOBILE = 102;

    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * NET_NONE without a connected network, NET_WIFI on Wi-Fi, otherwise NET_MOBILE.
     */
    public static int getNetType(Context context) {
        NetworkInfo info = activeNetwork(context);
        if (info == null || !info.isConnected()) {
            return NET_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
    }

    /**
     * Whether Wi-Fi is switched on.
     */
    public static boolean wifiEnable(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);
        return wifi != null && wifi.isWifiEnabled();
    }

    /**
     * True when the broadcast says the network is now connected: a connectivity change whose
     * network info is connected. Other actions, or a notice without network info, count as
     * not connected.
     */
    public static boolean getActionResponse(NetNotices notice) {
        if (notice == null || !ConnectivityManager.CONNECTIVITY_ACTION.equals(notice.mAction)) {
            return false;
        }
        return notice.mNetworkInfo instanceof NetworkInfo
                && ((NetworkInfo) notice.mNetworkInfo).isConnected();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }
}
