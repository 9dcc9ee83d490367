/*
 * Feeds the ad grid. Each row inflates business_ad_item only when no recycled view is offered,
 * then loads the ad's picture from a fixed host prefix joined to the entity's image path. A tap
 * hands that row's entity to AdClickUtil. The list is kept by reference, so the caller's later
 * changes show after notifyDataSetChanged.
 */
package com.quanovio.app.offlineshop.business;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.utils.AdClickUtil;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * The ad grid of the offline-shop home: one picture each; a tap follows the ad's link.
 */
public class BusinessADAdapter extends BaseAdapter {
    private Context context;
    private List<AdvertEntity> list;

    public BusinessADAdapter(Context context, List<AdvertEntity> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.business_ad_item, parent, false);
        }
        ImageView adImageView = (ImageView) convertView.findViewById(R.id.adImageView);
        // Final so the click listener below can capture it. A new listener is set on every call,
        // so on a recycled view a tap always follows the ad shown now, not the one the view first
        // held.
        final AdvertEntity mEntity = list.get(position);
        GlideUtil.showImg(context, "http://mall.example/" + mEntity.getImage(), adImageView);
        adImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdClickUtil.adclick(context, mEntity);
            }
        });
        return convertView;
    }
}
