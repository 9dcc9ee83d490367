/*
 * Draws each value of one product spec as a tag_item. The value's ischoose flag picks the
 * background and text color, so the current choice stands out.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ProductSpecBean;

import java.util.List;

/**
 * The values of one spec as tags, the picked one (ischoose 1) framed in blue, the others in grey.
 * The spec list handles the taps.
 */
public class MainSexangleAdapter extends BaseAdapter {
    private Context context;
    /**
     * Held by reference, so changes to ischoose in these objects show on the next redraw.
     */
    private List<ProductSpecBean.SpecValueBean> list;

    public MainSexangleAdapter(Context context, List<ProductSpecBean.SpecValueBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.tag_item, parent, false);
        }
        // Looked up on each call, because no holder is kept.
        TextView name = (TextView) convertView.findViewById(R.id.name);
        ProductSpecBean.SpecValueBean item = list.get(position);
        name.setText(item.getSpec_value_name());
        // Only the value 1 counts as picked; 0 or any other number takes the grey branch. Both
        // branches set the background and the color, which a recycled tag needs, or it would keep
        // the last item's look.
        if (item.getIschoose() == 1) {
            name.setBackgroundResource(R.drawable.select_r_lan_lan);
            name.setTextColor(ContextCompat.getColor(context, R.color.light_blue));
        } else {
            name.setBackgroundResource(R.drawable.select_r_hui_lan);
            name.setTextColor(ContextCompat.getColor(context, R.color.textxiaos));
        }
        return convertView;
    }
}
