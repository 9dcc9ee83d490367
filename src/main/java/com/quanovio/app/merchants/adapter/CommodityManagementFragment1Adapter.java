/*
 * Lists product records in one of two row layouts chosen by editMode. The management layout shows
 * price, sold count, stock, listing time and edit, delete and share actions. The selection layout
 * shows a checkbox bound to each bean's select flag. setEdit flips the mode and redraws.
 * getItemViewType gives every position the same type for the current mode, and getViewTypeCount
 * declares two types so that recycled rows come back with a matching holder. Edit, delete and
 * checkbox changes go by position to the NoticeListener, which must be set before the user acts;
 * sharing is done here through AppShare.
 */
package com.quanovio.app.merchants.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.share.AppShare;
import com.quanovio.app.merchants.beans.CommodityManagementFragmentDataBean;
import com.quanovio.app.my.interfaces.NoticeListener;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class CommodityManagementFragment1Adapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller by reference; checkbox changes write the select flag straight into
     * these beans.
     */
    private List<CommodityManagementFragmentDataBean> list;
    /**
     * Starts true, so rows first appear in the management layout until setEdit(false) is called.
     */
    private boolean editMode = true;
    private NoticeListener noticeListener;
    private LayoutInflater inflater;

    public CommodityManagementFragment1Adapter(Context context, List<CommodityManagementFragmentDataBean> list) {
        this.list = list;
        this.context = context;
        inflater = LayoutInflater.from(this.context);

    }

    public void setNoticeListener(NoticeListener noticeListener) {
        this.noticeListener = noticeListener;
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

    /**
     * The type ids must stay 0 and 1, because getView also switches on the literals 0 and 1, which
     * match these constants.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = TYPE_1 + 1;

    @Override
    public int getItemViewType(int position) {
        // The position is ignored, so one mode means one layout for all rows; for example,
        // editMode false gives type 1 to every row.
        return editMode ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        // Declaring two types gives each layout its own recycle pool, so a convertView handed back
        // always carries the holder class its type expects.
        return TYPE_2 + 1;
    }

    public void setEdit(boolean editMode){
        // Redrawing at once rebinds the visible rows in the new layout; the beans' select flags
        // stay set across mode switches.
        this.editMode = editMode;
        this.notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for the current type is filled; the other stays null and is never read
        // in that type's branch.
        ViewHolder holder = null;
        ViewHolder1 holder1 = null;
        int type = getItemViewType(position);
        if (convertView == null){
            switch (type){
                case TYPE_1:
                    convertView = inflater.inflate(R.layout.commoditymanagementfragment1_item,parent,false);
                    holder = new ViewHolder();
                    holder.imgImageView = (ImageView) convertView.findViewById(R.id.imgImageView);
                    holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
                    holder.moneyTextView = (TextView) convertView.findViewById(R.id.moneyTextView);
                    holder.yishouTextView = (TextView) convertView.findViewById(R.id.yishouTextView);
                    holder.kucunTextView = (TextView) convertView.findViewById(R.id.kucunTextView);
                    holder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
                    holder.bianjiLinearLayout = (LinearLayout) convertView.findViewById(R.id.bianjiLinearLayout);
                    holder.deleteLinearLayout = (LinearLayout) convertView.findViewById(R.id.deleteLinearLayout);
                    holder.fenxaingLinearLayout = (LinearLayout) convertView.findViewById(R.id.fenxaingLinearLayout);
                    convertView.setTag(holder);
                    break;
                case 1:
                    convertView = inflater.inflate(R.layout.commoditymanagementfragment_item,parent,false);
                    holder1 = new ViewHolder1();
                    holder1.imgImageView = (ImageView) convertView.findViewById(R.id.imgImageView);
                    holder1.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
                    holder1.moneyTextView = (TextView) convertView.findViewById(R.id.moneyTextView);
                    holder1.yishouTextView = (TextView) convertView.findViewById(R.id.yishouTextView);
                    holder1.kucunTextView = (TextView) convertView.findViewById(R.id.kucunTextView);
                    holder1.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
                    convertView.setTag(holder1);
                    break;
            }
        }else {
            switch (type){
                case TYPE_1:
                    holder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    holder1 = (ViewHolder1)convertView.getTag();
                    break;
            }
        }
        // Bound after the holder lookup, so a recycled row is fully overwritten with this
        // position's data.
        final CommodityManagementFragmentDataBean item = list.get(position);
        switch (type){
            case 0:
                GlideUtil.showImg(context, item.getImage(), holder.imgImageView);
                holder.nameTextView.setText(item.getProduct_name());
                holder.moneyTextView.setText("￥" + item.getSupply_price());
                holder.yishouTextView.setText("已售" + item.getSell_num());
                holder.kucunTextView.setText("库存" +item.getStock_num());
                // The listing time comes from w_time, formatted by AllUtils.getTimeNYR.
                holder.timeTextView.setText(AllUtils.getTimeNYR(item.getW_time()));

                // Edit and delete report only the position; the listener decides what happens and
                // resolves the bean through the shared list.
                holder.bianjiLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeListener.setEdit(position);
                    }
                });

                holder.deleteLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        noticeListener.setDelete(position);
                    }
                });

                holder.fenxaingLinearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cast requires that the adapter was built with an Activity; any other
                        // Context throws ClassCastException on the first share tap.
                        AppShare appShare = new AppShare((Activity) context);
                        // Shares under the "product" kind, keyed by this bean's product id, with
                        // the third argument left null.
                        appShare.show("product", item.getProduct_id(), null);
                    }
                });


                break;
            case 1:
                GlideUtil.showImg(context,item.getImage(),holder1.imgImageView);
                holder1.nameTextView.setText(item.getProduct_name());
                holder1.moneyTextView.setText("￥"+ item.getSupply_price());
                holder1.yishouTextView.setText("已售"+ item.getSell_num());
                holder1.kucunTextView.setText("库存" + item.getStock_num());

                // Detach the recycled row's listener so restoring the state does not touch the previous item
                holder1.selectCheckBox.setOnCheckedChangeListener(null);
                holder1.selectCheckBox.setChecked(item.isSelect());
                // The new state is written into the bean before the listener is told, so the
                // listener reads the updated select flag for that position.
                holder1.selectCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        item.setSelect(isChecked);
                        noticeListener.setChecked(position);
                    }
                });
                break;
        }

        return convertView;
    }

    /**
     * Holder for the management layout; it is filled only when the type is 0.
     */
    private class ViewHolder {
        private ImageView imgImageView;
        private TextView nameTextView, moneyTextView, yishouTextView, kucunTextView,timeTextView;
        private LinearLayout bianjiLinearLayout, deleteLinearLayout,fenxaingLinearLayout;
    }

    /**
     * Holder for the selection layout; it is filled only when the type is 1.
     */
    private class ViewHolder1 {
        private ImageView imgImageView;
        private TextView nameTextView, moneyTextView, yishouTextView, kucunTextView;
        private CheckBox selectCheckBox;
    }
}
