/*
 * Inflates a menu cell or reuses a recycled one, loads the entry's icon through GlideUtil, sets
 * its name and sends a tap on the cell body to AdClickUtil with that entry.
 */
package com.quanovio.app.base.fragment.mall;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.NavBean;
import com.quanovio.app.utils.AdClickUtil;
import com.quanovio.app.utils.GlideUtil;

/**
 * Cells of the mall home's menu: a NavBean's icon and name; a tap goes where the entry leads
 * (AdClickUtil).
 */
public class MallMenuAdapter extends BaseMenuAdapter {
    private Context mContext;

    public MallMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is used as it is; the view lookups below run on every call, since no
        // holder caches them.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.mall_menu_item, viewGroup, false);
        }
        // The cast needs bind to have been given NavBean items. The tap listener is set again on
        // each call, so a recycled cell opens its current entry.
        final NavBean mBean = (NavBean) mData.get(i);
        GlideUtil.showImg(mContext, mBean.getImage(), (ImageView) view.findViewById(R.id.menu_logo));
        ((TextView) view.findViewById(R.id.menu_name)).setText(mBean.getName());
        ((LinearLayout) view.findViewById(R.id.menu_body)).setOnClickListener(v -> AdClickUtil.adclick(mContext, mBean));
        return view;
    }
}
