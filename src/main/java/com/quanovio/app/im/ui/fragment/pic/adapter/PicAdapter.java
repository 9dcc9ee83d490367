/*
 * Feeds a list of strings to an AdapterView, one inflated row per string whose text view shows
 * that string. Count, item and view all read the same list by position, so the list must not
 * change without the adapter being told.
 */
package com.quanovio.app.im.ui.fragment.pic.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;

import java.util.List;

/**
 * The actions of the picture menu (save, scan the QR code), one text row each.
 */
public class PicAdapter extends BaseAdapter {

    private final Activity mActivity;
    private final List<String> mData;

    public PicAdapter(Activity activity, List<String> data) {
        mActivity = activity;
        mData = data;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is and only its text is replaced, so the layout is
        // inflated once per visible row.
        if (convertView == null) {
            convertView = mActivity.getLayoutInflater().inflate(R.layout.list_pic_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.pic_item_text)).setText(mData.get(position));
        return convertView;
    }
}
