/*
 * Stand-in for the Baidu map search SDK (not served by any registry here). The place search
 * runs on Baidu's servers, which can't be had here: a search answers, on the main thread, with
 * one place named by the query, in the city asked about, at the current location of the location
 * setting (app.location.city, .lat, .lng); without a city in the setting, or for a blank query,
 * nothing is found.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.Collections;

public class PoiSearch {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetPoiSearchResultListener mListener;

    private PoiSearch() {
    }

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        mListener = listener;
    }

    /**
     * Returns false, with no answer, when no listener is set or the option lacks city or keyword.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        final OnGetPoiSearchResultListener listener = mListener;
        if (listener == null || option == null || option.city == null || option.keyword == null) {
            return false;
        }
        PoiInfo place = new PoiInfo();
        place.name = option.keyword;
        place.address = option.city + option.keyword;
        place.city = option.city;
        place.location = new LatLng(number("app.location.lat"), number("app.location.lng"));
        PoiResult result = System.getProperty("app.location.city", "").isEmpty() || option.keyword.trim().isEmpty()
                ? new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)
                : new PoiResult(SearchResult.ERRORNO.NO_ERROR, Collections.singletonList(place));
        mHandler.post(() -> listener.onGetPoiResult(result));
        return true;
    }

    private static double number(String key) {
        try {
            return Double.parseDouble(System.getProperty(key, "0"));
        } catch (NumberFormatException e) {
            return 0.0;
        }
    }
}
