/*
 * Lists feedback categories by name, one mall_text_item row each, reusing a recycled row when one
 * is given.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.YunDuodetailsBean;

import java.util.List;

/**
 * Rows of the feedback dialog: each kind of problem a user may report. The screen handles the
 * taps.
 */
public class FanKuiAdapter extends BaseAdapter {
    private Context context;
    /**
     * Taken as given in the constructor, with no way to swap it later. It must be non-null,
     * because getCount reads its size.
     */
    private List<YunDuodetailsBean.FeedbackCategoryBean> list;

    public FanKuiAdapter(Context context, List<YunDuodetailsBean.FeedbackCategoryBean> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a missing row is inflated. The name view is found again on each call, because no
        // holder is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_text_item, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.name)).setText(list.get(position).getName());
        return convertView;
    }
}
