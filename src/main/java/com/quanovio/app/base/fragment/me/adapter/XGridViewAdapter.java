/*
 * Feeds a grid of icon-and-label cells from two parallel arrays. Each inflated view is recycled
 * together with a ViewHolder stored as its tag, so child views are looked up only once per view.
 * getView fills the text, icon and click listener for a position, and taps are passed to the
 * ItemOnClick callback with that position.
 */
package com.quanovio.app.base.fragment.me.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;

public class XGridViewAdapter extends BaseAdapter {
    private static final String TAG = "XGridViewAdapter";
    private String[] mGridAppNames;
    private int[] mGridAppIcons;
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private ItemOnClick mClick;

    public XGridViewAdapter(Context context, String[] gridAppNames, int[] gridAppIcons, ItemOnClick onClick) {
        mContext = context;
        mGridAppNames = gridAppNames;
        mGridAppIcons = gridAppIcons;
        mLayoutInflater = LayoutInflater.from(mContext);
        mClick = onClick;
    }

    @Override
    public int getCount() {
        // The count comes from the names alone, so the icon array must be at least as long or
        // getView fails with an index error.
        return mGridAppNames.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than a data object; getItemId likewise uses the
        // position as the id.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.common_type_item, null);
            holder.mLContent = (LinearLayout) convertView.findViewById(R.id.common_type_item_content);
            holder.mMeIVItem = (ImageView) convertView.findViewById(R.id.common_type_item_iv);
            holder.mMeTVItem = (TextView) convertView.findViewById(R.id.common_type_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.mMeTVItem.setText(mGridAppNames[position]);
        holder.mMeIVItem.setImageResource(mGridAppIcons[position]);
        // The listener is set on every bind, not only at inflation, because a recycled view would
        // otherwise still report the position it was first bound to.
        holder.mLContent.setOnClickListener(v -> mClick.contentOnClick(v, position));
        return convertView;
    }

    private class ViewHolder {
        public LinearLayout mLContent;
        public ImageView mMeIVItem;
        public TextView mMeTVItem;
    }

    public interface ItemOnClick {
        void contentOnClick(View view, int position);
    }

}
