/*
 * Lists shopping-cart groups, each with a select-all checkbox, a title and a nested non-scrolling
 * list of its products built by ItemListviewAdapter. Ticking the group checkbox sets the flag on
 * the group and on each product of its first delivery entry, then tells the host through
 * OnListener. Events from the nested list are passed up through the same listener. setListener
 * must be called before any click, since the handlers call myListener without a null check.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.beans.ShoppingCartBean_products;
import com.quanovio.app.ui.view.NoScrollListView;

import java.util.List;

public class ShoppingCartAdapter extends BaseAdapter {
    private Context context;
    private List<ShoppingCartBean_products> allItem;
    private OnListener myListener;

    public void setListener(OnListener myListener){
        this.myListener=myListener;
    }
    public ShoppingCartAdapter(Context context, List<ShoppingCartBean_products> allItem) {
        this.context = context;
        this.allItem = allItem;
    }

    @Override
    public int getCount() {
        return allItem.size();
    }

    @Override
    public Object getItem(int position) {
        return allItem.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.shoppingcart_item, parent, false);
            holder.itemlistview = (NoScrollListView) convertView.findViewById(R.id.itemlistview);
            holder.xuanze = (CheckBox) convertView.findViewById(R.id.xuanze);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ShoppingCartBean_products item = allItem.get(position);
        // The checked state is set before the listener is attached, and the listener is a click
        // listener, so this programmatic setChecked does not run the toggle logic.
        holder.xuanze.setChecked(item.isGroupIsChecked());
        holder.title.setText(item.getSup_name());

        holder.xuanze.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int s;
                // The new state comes from the model, not the checkbox. For example, a checked
                // group of three products sets all three products and the group to unchecked. Only
                // getDelivery_list().get(0) is touched, so the delivery list must hold at least
                // one entry.
                if(item.isGroupIsChecked()){
                    s=item.getDelivery_list().get(0).getProduct_list().size();
                    for (int j = 0; j < s; j++) {
                        item.getDelivery_list().get(0).getProduct_list().get(j).setChildIsChecked(false);
                    }
                    item.setGroupIsChecked(false);
                }else{
                    s=item.getDelivery_list().get(0).getProduct_list().size();
                    for (int j = 0; j < s; j++) {
                        item.getDelivery_list().get(0).getProduct_list().get(j).setChildIsChecked(true);
                    }
                    item.setGroupIsChecked(true);
                }
                myListener.setNotice();

            }
        });

        // A new nested adapter is made on every getView, given the row position, the group's edit
        // flag and the whole list, so a recycled row always shows the current group's products.
        ItemListviewAdapter adapter = new ItemListviewAdapter(context, position, item.isGroupIsEdit(), allItem);
        holder.itemlistview.setAdapter(adapter);
        adapter.setListeners(new ItemListviewAdapter.OnListeners() {
            @Override
            public void setNotice(int positions) {
                myListener.setNotice();
            }
            @Override
            public void setGuige(boolean pd) {
                // The flag from setGuige is passed through unchanged to the host's setBg.
                myListener.setBg(pd);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private CheckBox xuanze;
        private TextView title;
        private NoScrollListView itemlistview;
    }
    public interface OnListener{
        public void setNotice();
        public void setBg(boolean pd);
    }
}
