/*
 * Stand-in for the Baidu location SDK (not served by any registry here). The device position
 * comes from a setting, the Java system properties app.location.city, app.location.district,
 * app.location.street, app.location.lat and app.location.lng, read at each fix. Without
 * app.location.city a fix reports no location (type 167, no city, 0,0), so the app's own
 * fallback applies. Fixes reach the listeners on the main thread: one soon after start() or
 * requestLocation(), then one every scan span (at least 1000 ms) until stop().
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
    private static final int TYPE_NETWORK_LOCATION = 161;
    private static final int TYPE_SERVER_ERROR = 167;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> mListeners = new ArrayList<>();
    private LocationClientOption mOption = new LocationClientOption();
    private boolean mStarted;

    private final Runnable mFix = new Runnable() {
        @Override
        public void run() {
            if (!mStarted) {
                return;
            }
            if (mOption.scanSpan >= 1000) {
                mHandler.postDelayed(this, mOption.scanSpan);
            }
            BDLocation location = currentLocation();
            for (BDLocationListener listener : new ArrayList<>(mListeners)) {
                listener.onReceiveLocation(location);
            }
        }
    };

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        mListeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        mOption = option != null ? option : new LocationClientOption();
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.post(mFix);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mFix);
    }

    /**
     * Asks for a fix at once; the pending one, if any, is replaced so a start followed by a
     * request reports once.
     */
    public void requestLocation() {
        if (mStarted) {
            mHandler.removeCallbacks(mFix);
            mHandler.post(mFix);
        }
    }

    private static BDLocation currentLocation() {
        String city = System.getProperty("app.location.city");
        if (city == null || city.isEmpty()) {
            return new BDLocation(TYPE_SERVER_ERROR, 0.0, 0.0, null, null, null);
        }
        return new BDLocation(TYPE_NETWORK_LOCATION, number("app.location.lat"), number("app.location.lng"),
                city, System.getProperty("app.location.district"), System.getProperty("app.location.street"));
    }

    private static double number(String key) {
        try {
            return Double.parseDouble(System.getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
