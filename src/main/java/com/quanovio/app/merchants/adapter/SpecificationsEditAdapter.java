/*
 * Fills list rows from SpecificationsEditBean items. Each row shows the product name above a
 * non-scrolling grid whose cells come from a SpecificationsEdit_Adapter built from that item's
 * field list. Tapping the row's saomaTextView reports the row position through
 * NoticeListener.setEdit, so setNotice must be called before the user can tap. The list is stored
 * by reference, so the caller's changes appear once the adapter is notified.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.merchants.beans.SpecificationsEditBean;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.ui.view.NoScrollGridView;

import java.util.List;

public class SpecificationsEditAdapter extends BaseAdapter {
    private List<SpecificationsEditBean>list;
    private Context context;
    /**
     * Assigned only through setNotice and read when saomaTextView is tapped; if it is still null
     * then, the tap throws NullPointerException.
     */
    private NoticeListener notice;

    public void setNotice(NoticeListener notice){
        this.notice=notice;
    }

    public SpecificationsEditAdapter(Context context, List<SpecificationsEditBean>list){
        this.list=list;
        this.context=context;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up once per new row; recycled rows reuse the holder stored
        // in the tag.
        if (convertView==null){
            viewHolder=new ViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.specificationsedit_item, parent, false);
            viewHolder.titleTextView=(TextView)convertView.findViewById(R.id.titleTextView);
            viewHolder.gridView=(NoScrollGridView)convertView.findViewById(R.id.gridview);
            viewHolder.saomaTextView=(TextView)convertView.findViewById(R.id.saomaTextView);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        SpecificationsEditBean item=list.get(position);
        // A new grid adapter is built on every bind, so a recycled row never keeps the previous
        // item's fields in its grid.
        SpecificationsEdit_Adapter adapter=new SpecificationsEdit_Adapter(context, item.getField());
        viewHolder.gridView.setAdapter(adapter);
        viewHolder.titleTextView.setText(item.getProduct_name());
        // The listener is replaced on each bind so that the captured position matches the row now
        // shown.
        viewHolder.saomaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notice.setEdit(position);
            }
        });
        return convertView;
    }
    private class ViewHolder{
        private TextView titleTextView;
        private NoScrollGridView gridView;
        private TextView  saomaTextView;
    }
}
