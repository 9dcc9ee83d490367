/*
 * Lists industries by name and shows as selected each row whose name equals the name given at
 * construction. Matching is by name string, not by id, and the chosen name is fixed for the
 * adapter's life, so showing a different choice needs a new adapter.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.IndustryBean;

import java.util.List;

/**
 * The industries to choose from, one cell each; the one named like the current choice is shown
 * selected.
 */
public class IndustryAdapter extends BaseAdapter {
    private Context context;
    private List<IndustryBean.Data> list;
    private String selectedName;

    public IndustryAdapter(Context context, List<IndustryBean.Data> list, String selectedName) {
        this.context = context;
        this.list = list;
        this.selectedName = selectedName;
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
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
            convertView = LayoutInflater.from(context).inflate(R.layout.merchants_industry_item, parent, false);
        }
        TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
        String name = list.get(position).getName();
        nameTextView.setText(name);
        // A null name never matches, so a null selectedName selects no row. The state is set on
        // every bind so a recycled row drops the state of its former item. Example: with
        // selectedName "Food", only rows named exactly "Food" are selected, and "food" is not.
        nameTextView.setSelected(name != null && name.equals(selectedName));
        return convertView;
    }
}
