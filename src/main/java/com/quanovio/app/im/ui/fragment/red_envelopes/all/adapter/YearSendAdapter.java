/*
 * Feeds a ListView with sent red-packet records. Each row shows the amount, a type label, the date
 * and a claimed/total count that gets a "finished" prefix once every share is claimed. Recycled
 * rows are reused through a YearSItem holder stored as the view tag. setRedPactetSRecorders
 * replaces the list without notifying the view.
 */
package com.quanovio.app.im.ui.fragment.red_envelopes.all.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.pojo.redpacket.RedPactetSList;

import java.util.List;

/**
 * 年红包发送列表的适配器
 */

public class YearSendAdapter extends BaseAdapter {
    /**
     * A null list means zero rows in getCount.
     */
    private List<RedPactetSList.RedPactetSRecorderItem> mRedPactetSRecorders;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public void setRedPactetSRecorders(List<RedPactetSList.RedPactetSRecorderItem> redPactetSRecorders) {
        mRedPactetSRecorders = redPactetSRecorders;
    }

    public YearSendAdapter(Context context, List<RedPactetSList.RedPactetSRecorderItem> redPactetSRecorders) {
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        this.mRedPactetSRecorders = redPactetSRecorders;
    }

    @Override
    public int getCount() {
        return mRedPactetSRecorders == null ? 0 : mRedPactetSRecorders.size();
    }

    @Override
    public Object getItem(int position) {
        return mRedPactetSRecorders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        YearSItem yearRItem;
        if (convertView == null) {
            yearRItem = new YearSItem();
            // Null parent on inflate, so the root layout params from XML are ignored.
            convertView = mLayoutInflater.inflate(R.layout.red_packet_year_send, null);
            yearRItem.mSendType = convertView.findViewById(R.id.year_send_item_type);
            yearRItem.mSendBalance = convertView.findViewById(R.id.year_send_item_balance);
            yearRItem.mSendTime = convertView.findViewById(R.id.year_send_item_time);
            yearRItem.mSendCount = convertView.findViewById(R.id.year_send_item_count);
            convertView.setTag(yearRItem);
        } else {
            yearRItem = (YearSItem) convertView.getTag();
        }
        RedPactetSList.RedPactetSRecorderItem data = (RedPactetSList.RedPactetSRecorderItem) getItem(position);
        yearRItem.mSendBalance.setText(String.format(mContext.getString(R.string.money_unit_format), data.mBalance));
        // Type 1 maps to the avage_balance label; every other type falls back to normal_balance.
        yearRItem.mSendType.setText(1 == data.mType ? R.string.avage_balance : R.string.normal_balance);
        yearRItem.mSendTime.setText(data.mDate);
        // Rebuilt from empty on every bind so a recycled row never keeps the finished prefix of a
        // previous record.
        String str = "";
        if (data.mAmountCount == data.mCountRec) {
            // 红包已经领完了
            str = mContext.getString(R.string.get_finished_red_packet);
        }
        // E.g. 3 of 5 claimed gives "3/5" plus the unit, and 5 of 5 gives the finished text
        // followed by "5/5" plus the unit.
        str = str + String.valueOf(data.mCountRec) + "/" + String.valueOf(data.mAmountCount) + mContext.getString(R.string.count_unit);
        yearRItem.mSendCount.setText(str);
        return convertView;
    }

    /**
     * 年红包的 item
     */
    public static class YearSItem {
        public TextView mSendType;
        public TextView mSendBalance;
        public TextView mSendTime;
        public TextView mSendCount;
    }
}
