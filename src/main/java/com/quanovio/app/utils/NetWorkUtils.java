/*
 * Reports network state as a snapshot taken once in the constructor through the application
 * context. isConnected and getNetType answer from that stored snapshot, so a new instance is
 * needed to see later changes.
 */
package com.quanovio.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quanovio.app.AppApplication;

public class NetWorkUtils {

    public static int NET_WORK_STATE_UN_CONNECT = 0;
    public static int NET_WORK_STATE_WIFI = 1;
    public static int NET_WORK_STATE_MOBILE = 2;
    private ConnectivityManager connectivityManager;
    private NetworkInfo networkInfo;
    private Context mContext;

    public NetWorkUtils() {
        mContext = AppApplication.getInstance().getApplicationContext();
        connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        networkInfo = connectivityManager.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * 获取连接类型
     *
     * @return 返回当前网络连接类型
     */
    public int getNetType() {
        // No active or connected network gives 0 and Wi-Fi gives 1; every other connected type is
        // reported as 2.
        return !isConnected() ? NET_WORK_STATE_UN_CONNECT : networkInfo.getType() == ConnectivityManager.TYPE_WIFI ? NET_WORK_STATE_WIFI : NET_WORK_STATE_MOBILE;
    }
}
