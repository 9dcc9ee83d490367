package com.quanovio.app.mall;

import android.content.Context;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.List;

/**
 * Rows of the places a search on the map screen found: the rows of PoiAdapter.
 */
public class PoiSearchAdapter extends PoiAdapter {

    public PoiSearchAdapter(Context context, List<PoiInfo> list) {
        super(context, list);
    }
}
