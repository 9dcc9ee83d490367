/*
 * Adapts history rows for a ListView through a view holder that caches each row's child views.
 * getCount reports zero rows and getItem gives null, so the list built from this adapter has no
 * rows to draw. Each row's button passes its view and position to the SeeItemAgain callback.
 */
package com.quanovio.app.base.fragment.me.history.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;

public class HistoryAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private SeeItemAgain mOnClick;
    /**
     * Stores the context, an inflater made from it and the click callback, all of which getView
     * dereferences, so it must run before any row is built.
     */
    public void HistoryAdapter(Context context,SeeItemAgain onClick){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mOnClick = onClick;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its children are looked up once, then the holder rides on the
        // view's tag so that recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.history_list_item, parent,false);
            holder.mData = (TextView) convertView.findViewById(R.id.me_history_list_date);
            holder.mDes = (TextView)convertView.findViewById(R.id.me_history_list_desc);
            holder.mIvIco = (ImageView)convertView.findViewById(R.id.me_history_list_ico);
            holder.mPrice = (TextView)convertView.findViewById(R.id.me_history_list_price);
            holder.mSaler = (TextView)convertView.findViewById(R.id.me_history_list_saler);
            holder.mSeeAgain = (Button)convertView.findViewById(R.id.me_history_list_bt2mall);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The text fields are blanked on every call, so a recycled row never shows its previous
        // text, but the date and icon are not reset.
        holder.mDes.setText("");
        holder.mSaler.setText("");
        holder.mPrice.setText("");
        // The listener is rebound on every call so that it captures this row's position and not
        // the one the recycled view last showed.
        holder.mSeeAgain.setOnClickListener(v -> mOnClick.onItemClick(v,position));
        return convertView;
    }

    public class ViewHolder{
        public TextView mData;
        public ImageView mIvIco;
        public TextView mDes;
        public TextView mPrice;
        public TextView mSaler;
        public Button mSeeAgain;
    }


    public interface SeeItemAgain{
        void onItemClick(View v,int position);
    }
}
