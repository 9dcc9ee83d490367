/*
 * Shows each value of a spec as a check box whose state is kept in the value's bean, so the screen
 * finds the marked values in the list it passed in.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.CommoditySpecificationBean;

import java.util.List;

/**
 * The values of one spec in the spec library, each a check box that marks it for deleting.
 */
public class CommoditySpecificationAdapters extends BaseAdapter {
    private Context context;
    private List<CommoditySpecificationBean.Child> list;

    public CommoditySpecificationAdapters(Context context, List<CommoditySpecificationBean.Child> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows, so getItem and getView are never asked for a row.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.commodityspecifications_item, parent, false);
        }
        CheckBox valueCheckBox = (CheckBox) convertView.findViewById(R.id.valueCheckBox);
        final CommoditySpecificationBean.Child item = list.get(position);
        // The listener is cleared before setChecked, so restoring state on a recycled view does
        // not set the flag of the value that view showed before. The new listener writes only into
        // this row's bean.
        valueCheckBox.setOnCheckedChangeListener(null);
        valueCheckBox.setText(item.getName());
        valueCheckBox.setChecked(item.isCheck());
        valueCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                item.setCheck(isChecked);
            }
        });
        return convertView;
    }
}
