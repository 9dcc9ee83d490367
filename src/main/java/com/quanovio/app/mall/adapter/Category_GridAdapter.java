/*
 * Inflates category_grid_item cells, caches their views in a tag holder, and on every getView
 * fills the image and name. Each call also sets a new click listener that starts CommodityList for
 * the cell's category. The listener captures the final item of that call, so a recycled cell opens
 * the category it currently shows.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.CommodityList;
import com.quanovio.app.mall.bean.CategoryBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the sub-categories of a category, each with its image and name. A tap opens the
 * product list of that sub-category.
 */
public class Category_GridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Starts empty, so the grid shows nothing until bindData.
     */
    private List<CategoryBean> list = new ArrayList<>();

    public Category_GridAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; the caller notifies the change.
     */
    public void bindData(List<CategoryBean> list) {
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.category_grid_item, parent, false);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.img);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listener below can capture it.
        final CategoryBean item = list.get(position);
        GlideUtil.showImgZjh(context, item.getImage(), holder.img);
        holder.name.setText(item.getCategory_name());
        // Replaced on each call rather than set once at inflation, because a listener from an
        // earlier call would otherwise open the old category.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, CommodityList.class);
                // CommodityList gets three extras: fromActivity set to "class", cid holding the
                // category id, and title holding the category name.
                intent.putExtra("fromActivity", "class");
                intent.putExtra("cid", item.getCategory_id());
                intent.putExtra("title", item.getCategory_name());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
