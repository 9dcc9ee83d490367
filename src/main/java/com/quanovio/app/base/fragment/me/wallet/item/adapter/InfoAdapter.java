/*
 * Turns an array of labels into grid cells, each a TextView showing the label above a fixed amount
 * line. It forwards cell taps, with their position, to an OnItemClick callback. The cell count
 * comes from the label array alone, and item and id are both just the position.
 */
package com.quanovio.app.base.fragment.me.wallet.item.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.utils.LogUtil;
import com.quanovio.app.utils.SpanString;

import java.util.List;

public class InfoAdapter extends BaseAdapter {
    public final String TAG = "InfoAdapter";
    private Context mContext;
    private String[] mMeInfos;
    private List mList;
    private LayoutInflater mInflater;
    private OnItemClick mOnItemClick;


    public InfoAdapter(Context context, String[] meInfos, List list, OnItemClick onItemClick) {
        mContext = context;
        mMeInfos = meInfos;
        mInflater = LayoutInflater.from(mContext);
        mOnItemClick = onItemClick;
        mList = list;
        LogUtil.i(TAG,"InfoAdapter");
    }

    @Override
    public int getCount() {
        // A null label array yields an empty grid instead of failing.
        return mMeInfos != null ? mMeInfos.length : 0;
    }

    @Override
    public Object getItem(int i) {
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int pos, View view, ViewGroup viewGroup) {
        // Recycled views are reused; only a null view is inflated from me_wallet_info, whose root
        // must be a TextView for the cast below.
        if (view == null) {
            view = mInflater.inflate(R.layout.me_wallet_info, null, false);
        }
        TextView me = (TextView) view;
        String meInfo = mMeInfos[pos] + "\n900.00";
        me.setText(SpanString.getSpannString(meInfo, me.getTextColors(), mMeInfos[pos].length(), R.color.grapefuit, getTextSize(R.dimen.me_infotp), getTextSize(R.dimen.me_infobt)));
        // The listener is replaced on every bind, so a recycled view reports its current position
        // rather than the one it first showed.
        me.setOnClickListener(v -> mOnItemClick.onItemClick(v, pos));
        return view;
    }

    public int getTextSize(int dimen) {
        // Adds 0.5 before the int cast to round to the nearest pixel, so 13.6 becomes 14 and 13.4
        // becomes 13.
        return (int) (mContext.getResources().getDimension(dimen) + 0.5);
    }

    public interface OnItemClick {
        void onItemClick(View view, int position);
    }
}
