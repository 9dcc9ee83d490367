/*
 * Inflates one brand_item row per BrandBean, caches the row's image and name views in a holder
 * stored as its tag, and fills them from the bound list on each getView.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.BrandBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the brand list: each brand's logo and name. The screen handles the taps.
 */
public class BrandAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so getCount returns 0 before bindData runs.
     */
    private List<BrandBean> list = new ArrayList<>();

    public BrandAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; the caller notifies the change.
     */
    public void bindData(List<BrandBean> list) {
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
        // The row's position doubles as its id, so ids do not stay the same across a rebind.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Inflated against parent without attaching, so the list adds the row itself while the
            // layout params still come from parent.
            convertView = LayoutInflater.from(context).inflate(R.layout.brand_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            // A recycled row already carries its holder, so the two findViewById lookups run only
            // once per row view.
            holder = (ViewHolder) convertView.getTag();
        }
        BrandBean item = list.get(position);
        GlideUtil.showImgZjh(context, item.getLogo(), holder.img);
        holder.name.setText(item.getBrand_name());
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
