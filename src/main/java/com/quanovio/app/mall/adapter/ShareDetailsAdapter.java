/*
 * Shows the share pictures from a list of ShareDetailsBean. Each row loads its image through
 * GlideUtil.showImgZjh and sets the tick from isSelect. A recycled row gets both its picture and
 * its tick set again on every call, so flipping isSelect in the list and notifying the adapter is
 * all a redraw needs.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ShareDetailsBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * Grid of the small pictures offered for sharing, each with a tick that is on for the picked
 * one. The screen handles the taps.
 */
public class ShareDetailsAdapter extends BaseAdapter {
    private Context context;
    private List<ShareDetailsBean> list;

    public ShareDetailsAdapter(Context context, List<ShareDetailsBean> list) {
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
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.sharedetails_item, parent, false);
        }
        ShareDetailsBean item = list.get(position);
        GlideUtil.showImgZjh(context, item.getImg(), (ImageView) convertView.findViewById(R.id.img));
        ((ImageView) convertView.findViewById(R.id.selectImageView))
                .setImageResource(item.isSelect() ? R.mipmap.c1 : R.mipmap.c2);
        return convertView;
    }
}
