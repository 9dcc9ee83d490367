/*
 * Stand-in for the JPush push SDK (cn.jiguang.sdk:jpush, not served by any registry here). A push
 * service lives in its maker's cloud, so there is nothing to start: both calls do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    public static void setDebugMode(boolean debugMode) {
    }

    public static void init(Context context) {
    }
}
