/*
 * Stand-in for the Baidu map search SDK (not served by any registry here). Geocoding runs on
 * Baidu's servers, which can't be had here: every reverse geocode answers, on the main thread,
 * that nothing was found for the point.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

public class GeoCoder {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener mListener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        mListener = listener;
    }

    /**
     * Returns false, with no answer, when no listener is set or the option has no point.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final OnGetGeoCoderResultListener listener = mListener;
        if (listener == null || option == null || option.location == null) {
            return false;
        }
        ReverseGeoCodeResult result = new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND,
                option.location, null, new ReverseGeoCodeResult.AddressComponent(), null);
        mHandler.post(() -> listener.onGetReverseGeoCodeResult(result));
        return true;
    }

    /**
     * Drops the listener and any result still on its way.
     */
    public void destroy() {
        mListener = null;
        mHandler.removeCallbacksAndMessages(null);
    }
}
