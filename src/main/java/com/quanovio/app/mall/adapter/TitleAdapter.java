/*
 * Draws the category names of the left list from a CategoryBean list held by reference, colouring
 * each row by ischoose. A new pick shows once the flags in that list change and the adapter is
 * notified. getView only reads the flags and never changes them.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.CategoryBean;

import java.util.List;

/**
 * The left list of the category screen: each category's name, the picked one (ischoose 1) in
 * blue on white, the others on grey. The screen handles the taps.
 */
public class TitleAdapter extends BaseAdapter {
    private Context context;
    private List<CategoryBean> list;

    public TitleAdapter(Context context, List<CategoryBean> list) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.mall_text_item, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.name);
        CategoryBean item = list.get(position);
        name.setText(item.getCategory_name());
        // Only the value 1 counts as picked, so two rows flagged 1 would both show in blue.
        if (item.getIschoose() == 1) {
            name.setTextColor(Color.parseColor("#63ccfa"));
            name.setBackgroundColor(Color.WHITE);
        } else {
            name.setTextColor(Color.parseColor("#333333"));
            name.setBackgroundColor(Color.parseColor("#f3f3f3"));
        }
        return convertView;
    }
}
