/*
 * Turns each key map into one grid cell, recycling cells as the grid scrolls. A cell is either a
 * text key or the delete icon, chosen by position alone.
 */
package com.quanovio.app.im.ui.view.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;

import java.util.ArrayList;
import java.util.Map;

/**
 * Binds the keys of VirtualKeyboardView: each key shows its "name"; the last one (delete) shows
 * the delete icon instead.
 */
public class KeyBoardAdapter extends BaseAdapter {

    /**
     * Index of the twelfth key, the last entry in a twelve-key list.
     */
    private static final int DELETE_POSITION = 11;

    private final LayoutInflater mInflater;
    private ArrayList<Map<String, String>> mValueList;

    public KeyBoardAdapter(Context context, ArrayList<Map<String, String>> valueList) {
        mInflater = LayoutInflater.from(context);
        mValueList = valueList;
    }

    /**
     * This only swaps the list; the grid redraws only after notifyDataSetChanged is called on this
     * adapter.
     */
    public void setValueList(ArrayList<Map<String, String>> valueList) {
        mValueList = valueList;
    }

    @Override
    public int getCount() {
        return mValueList.size();
    }

    @Override
    public Object getItem(int position) {
        return mValueList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new cell is inflated only when the grid has none to reuse.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_virtual_keyboard, parent, false);
        }
        TextView key = (TextView) convertView.findViewById(R.id.btn_keys);
        ImageView delete = (ImageView) convertView.findViewById(R.id.img_delete);
        boolean isDelete = position == DELETE_POSITION;
        // Both views get their visibility on every bind, because a reused cell may last have been
        // the delete key or a text key.
        key.setVisibility(isDelete ? View.GONE : View.VISIBLE);
        delete.setVisibility(isDelete ? View.VISIBLE : View.GONE);
        // The delete key's "name" is set too, but its text view stays hidden.
        key.setText(mValueList.get(position).get("name"));
        return convertView;
    }
}
