/*
 * Serves a list of map search results, each row showing a place's name and address. The list is
 * read on every call, so changes show after notifyDataSetChanged. Rows are reused by the list
 * view.
 */
package com.quanovio.app.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.quanovio.app.R;

import java.util.List;

/**
 * Rows of the places around the map centre, each with its name and address. The map screen
 * handles the taps.
 */
public class PoiAdapter extends BaseAdapter {
    private Context context;
    /**
     * Kept by reference; a null list makes getCount throw.
     */
    private List<PoiInfo> list;

    public PoiAdapter(Context context, List<PoiInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when there is none to reuse; a reused row is fully overwritten
        // below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.poi_item, parent, false);
        }
        // The name and address come from PoiInfo's public fields.
        PoiInfo item = list.get(position);
        ((TextView) convertView.findViewById(R.id.name)).setText(item.name);
        ((TextView) convertView.findViewById(R.id.address)).setText(item.address);
        return convertView;
    }
}
