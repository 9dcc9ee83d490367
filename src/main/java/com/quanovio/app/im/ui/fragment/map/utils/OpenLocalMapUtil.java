package com.quanovio.app.im.ui.fragment.map.utils;

import android.content.Intent;
import android.content.pm.PackageManager;

import com.quanovio.app.Injection;

import java.net.URISyntaxException;

/**
 * Finds the navigation apps installed on the device (Baidu, Gaode, Google maps) and builds the
 * intent that starts navigation to a point in one of them. Points are in Baidu's coordinates (the
 * map of the chat); Gaode and Google get them converted to theirs.
 */
public class OpenLocalMapUtil {

    private static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";
    private static final String GAODE_PACKAGE = "com.autonavi.minimap";
    private static final String GOOGLE_PACKAGE = "com.google.android.apps.maps";

    private OpenLocalMapUtil() {
    }

    public static boolean isBaiduMapInstalled() {
        return isInstalled(BAIDU_PACKAGE);
    }

    public static boolean isGdMapInstalled() {
        return isInstalled(GAODE_PACKAGE);
    }

    public static boolean isGoogelMapInstalled() {
        return isInstalled(GOOGLE_PACKAGE);
    }

    private static boolean isInstalled(String packageName) {
        try {
            Injection.provideContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static Intent openBaiduMap(double lat, double lng) throws URISyntaxException {
        return Intent.parseUri("baidumap://map/navi?location=" + lat + "," + lng, 0);
    }

    public static Intent openGaoDeMap(double lat, double lng) throws URISyntaxException {
        double[] gcj = bd09ToGcj02(lat, lng);
        Intent intent = Intent.parseUri("androidamap://navi?sourceApplication="
                + Injection.provideContext().getPackageName()
                + "&lat=" + gcj[0] + "&lon=" + gcj[1] + "&dev=0&style=2", 0);
        intent.setPackage(GAODE_PACKAGE);
        return intent;
    }

    public static Intent openGoogleDeMap(double lat, double lng) throws URISyntaxException {
        double[] gcj = bd09ToGcj02(lat, lng);
        Intent intent = Intent.parseUri("google.navigation:q=" + gcj[0] + "," + gcj[1], 0);
        intent.setPackage(GOOGLE_PACKAGE);
        return intent;
    }

    /**
     * Baidu's BD-09 to the GCJ-02 coordinates that Gaode and Google use in China.
     */
    private static double[] bd09ToGcj02(double lat, double lng) {
        double xPi = Math.PI * 3000.0 / 180.0;
        double x = lng - 0.0065;
        double y = lat - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * xPi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * xPi);
        return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
    }
}
