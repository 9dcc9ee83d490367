package com.quanovio.app.offlineshop.businesslist.screencitypop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.POPBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The right column of the area popup: distances, or the towns of the chosen county.
 * One row each; the chosen one is shown selected.
 */
public class ValuePOPAdapter extends BaseAdapter {
    private Context context;
    private List<POPBean> list = new ArrayList<>();

    public ValuePOPAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list; changes to it show after notifyDataSetChanged.
     */
    public void bindData(List<POPBean> list) {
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
        POPBean item = list.get(position);
        nameTextView.setText(item.getName());
        nameTextView.setSelected(item.getChose() == 1);
        return convertView;
    }
}
