/*
 * Stand-in for the Baidu map search SDK (not served by any registry here). The place search
 * runs on Baidu's servers, which can't be had here: every search answers, on the main thread,
 * that nothing was found.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.SearchResult;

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
        mHandler.post(() -> listener.onGetPoiResult(new PoiResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null)));
        return true;
    }
}
