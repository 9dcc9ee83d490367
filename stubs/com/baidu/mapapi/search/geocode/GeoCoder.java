/*
 * Stand-in for the Baidu map search SDK (not served by any registry here). Geocoding runs on
 * Baidu's servers, which can't be had here: a reverse geocode answers, on the main thread, with
 * one place at the point asked about, named from the location setting the location stand-in
 * reads (app.location.city, .district, .street); without a city nothing is found.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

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
        ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
        detail.city = System.getProperty("app.location.city", "");
        PoiInfo place = new PoiInfo();
        String street = System.getProperty("app.location.street", "");
        place.address = detail.city + System.getProperty("app.location.district", "") + street;
        place.name = street.isEmpty() ? place.address : street;
        place.city = detail.city;
        place.location = option.location;
        ReverseGeoCodeResult result = detail.city.isEmpty()
                ? new ReverseGeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, option.location, null, detail, null)
                : new ReverseGeoCodeResult(SearchResult.ERRORNO.NO_ERROR, option.location, place.address, detail,
                Collections.singletonList(place));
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
