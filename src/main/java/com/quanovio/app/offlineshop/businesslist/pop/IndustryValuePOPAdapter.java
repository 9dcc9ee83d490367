/*
 * Supplies the right column of the industry popup with the categories of one industry. bindData
 * replaces the list with the caller's own instance, and a null list counts as zero rows. Each row
 * reuses or inflates offline_pop_item, shows the category name, and is drawn selected when the
 * item's chose flag equals 1.
 */
package com.quanovio.app.offlineshop.businesslist.pop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.offlineshop.bean.IndustryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The categories of the chosen industry in the industry popup's right column.
 * One row each; the chosen one is shown selected.
 */
public class IndustryValuePOPAdapter extends BaseAdapter {
    private Context context;
    /**
     * Empty until bindData is called, so getCount works even if the popup opens first.
     */
    private List<IndustryBean> list = new ArrayList<>();

    public IndustryValuePOPAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; changes to it show after notifyDataSetChanged.
     */
    public void bindData(List<IndustryBean> list) {
        // No copy is made: the caller edits the chose flags in this same list and then calls
        // notifyDataSetChanged to redraw.
        this.list = list;
    }

    @Override
    public int getCount() {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.offline_pop_item, parent, false);
        }
        TextView nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
        IndustryBean item = list.get(position);
        nameTextView.setText(item.getCategory_name());
        // Both true and false are written, because a recycled row can still hold the highlight of
        // an earlier category. For example, chose 0 clears it and chose 1 sets it.
        nameTextView.setSelected(item.getChose() == 1);
        return convertView;
    }
}
