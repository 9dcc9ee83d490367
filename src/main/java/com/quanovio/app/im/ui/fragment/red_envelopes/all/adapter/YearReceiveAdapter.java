/*
 * Feeds a ListView with received red-packet records, one row per record showing a name, an amount
 * and a date. A name whose record has type 2 gets an icon on its right. Rows reuse recycled views
 * through a YearRItem holder kept as the view tag, so findViewById runs only when a row is first
 * inflated. setRedPactetRRecorder swaps the backing list but does not notify the list view, so the
 * caller must do that.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.all.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.redpacket.RedPactetRList;

import java.util.List;

/**
 * 年收红包的适配器
 */

public class YearReceiveAdapter extends BaseAdapter {
    private final static String TAG = YearReceiveAdapter.class.getSimpleName();
    /**
     * May be null, in which case getCount reports zero rows and the ListView never asks for items.
     */
    private List<RedPactetRList.RedPactetRRecorderItem> mRedPactetRRecorder;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public void setRedPactetRRecorder(List<RedPactetRList.RedPactetRRecorderItem> redPactetRRecorder) {
        mRedPactetRRecorder = redPactetRRecorder;
    }

    public YearReceiveAdapter(Context context, List<RedPactetRList.RedPactetRRecorderItem> redPactetRRecorder) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
        mRedPactetRRecorder = redPactetRRecorder;
    }

    @Override
    public int getCount() {
        return mRedPactetRRecorder == null ? 0 : mRedPactetRRecorder.size();
    }

    @Override
    public Object getItem(int position) {
        // No bounds or null check; positions come from the ListView and stay below getCount.
        return mRedPactetRRecorder.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RedPactetRList.RedPactetRRecorderItem data = (RedPactetRList.RedPactetRRecorderItem) getItem(position);
        YearRItem yearRItem;
        if (convertView == null) {
            yearRItem = new YearRItem();
            // Inflated with a null parent, so the row's root layout params from XML are not
            // applied.
            convertView = mLayoutInflater.inflate(R.layout.red_packet_year_receive, null);
            yearRItem.mReceiveName = convertView.findViewById(R.id.year_receive_itme_name);
            yearRItem.mReceiveBalance = convertView.findViewById(R.id.year_receive_itme_balance);
            yearRItem.mReceiveTime = convertView.findViewById(R.id.year_receive_itme_time);
            // The holder rides on the view as its tag and is read back in the else branch when the
            // ListView hands in a recycled row.
            convertView.setTag(yearRItem);
        } else {
            yearRItem = (YearRItem) convertView.getTag();
        }
        // Both branches are needed because recycled views keep their compound drawables; without
        // the clearing branch a reused type-2 row would keep its icon on a row of another type.
        if (2 == data.mType) {
            // The icon is a square matching the text size, e.g. 42px text gives a 42x42 icon.
            setRightDrawable(yearRItem.mReceiveName, (int) yearRItem.mReceiveName.getTextSize());
        } else {
            yearRItem.mReceiveName.setCompoundDrawables(null, null, null, null);
        }
        yearRItem.mReceiveName.setText(data.mNmae);
        yearRItem.mReceiveBalance.setText(String.format(mContext.getString(R.string.money_unit_format), data.mBalance));
        yearRItem.mReceiveTime.setText(data.mDate);
        return convertView;
    }


    public static class YearRItem {
        TextView mReceiveName;
        TextView mReceiveBalance;
        TextView mReceiveTime;
    }


    /**
     * setCompoundDrawables draws with the drawable's own bounds, so setBounds must run first or
     * the icon gets no size.
     */
    protected final void setRightDrawable(TextView tv, int size) {
        Drawable drawable = ContextCompat.getDrawable(mContext, R.drawable.year_receive_nomal);
        drawable.setBounds(0, 0, size, size);
        tv.setCompoundDrawables(null, null, drawable, null);
    }
}
