/*
 * Shows the description pictures from a list of ImgList entries, one row each. Every call of
 * getView loads that entry's image into the row's ImageView through GlideUtil.showImgZjh, so a
 * recycled row always gets the picture of its new position. The list is held as passed, and the
 * count follows its size.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.YunDuodetailsDescBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The description pictures of a Taobao item, one full-width picture a row.
 */
public class YunDuodetailsDescAdapter extends BaseAdapter {
    private Context context;
    private List<YunDuodetailsDescBean.ImgList> list;

    public YunDuodetailsDescAdapter(Context context, List<YunDuodetailsDescBean.ImgList> list) {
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
        // The position is the id; rows carry no id of their own.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yunduodetails_desc_item, parent, false);
        }
        GlideUtil.showImgZjh(context, list.get(position).getImg(), (ImageView) convertView.findViewById(R.id.img));
        return convertView;
    }
}
