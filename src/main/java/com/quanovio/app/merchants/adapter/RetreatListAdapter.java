/*
 * Fills list rows from a list of RetreatListBean.Data items through the BaseAdapter callbacks. For
 * each row it shows the product image, buyer name, product title, price, quantity, an optional
 * remaining-time label and a status line. Tapping the buyer name starts a conversation with that
 * buyer through ConversionFragment.getBusinessIntent. Tapping the row container passes the
 * position back to the hosting RetreatList through goEdit. The adapter reads the caller's list
 * directly, so changes to that list appear once the adapter is notified.
 */
package com.quanovio.app.merchants.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.merchants.RetreatList;
import com.quanovio.app.merchants.beans.RetreatListBean;
import com.quanovio.app.model.net.okhttps.OkHttps;
import com.quanovio.app.my.interfaces.OnNoticeListener;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class RetreatListAdapter  extends BaseAdapter {
    /**
     * The constructor stores this list by reference, so getCount and getView see any change the
     * caller makes to the same list; a null list makes getCount throw.
     */
    private List<RetreatListBean.Data> list;
    private Context context;
    private OkHttps httpclient;
    private OnNoticeListener noticeListener;

    public void setNoticeListener(OnNoticeListener listener) {
        this.noticeListener = listener;
    }

    /**
     * The context is also cast to RetreatList when a row container is tapped, so it has to be that
     * activity, not an application or other context.
     */
    public RetreatListAdapter(Context context, List<RetreatListBean.Data> list) {
        this.list = list;
        this.context = context;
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
        // The id is just the position, so ids shift when items are inserted or removed and do not
        // stay attached to an item.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are recycled: a new row is inflated and its views are looked up once, then the
        // holder is stored as the tag and reused for later positions.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.retreatlist_item, parent, false);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.typeTextView = (TextView) convertView.findViewById(R.id.typeTextView);
            viewHolder.imgImageView = (ImageView) convertView.findViewById(R.id.imgImageView);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            viewHolder.moneyTextView = (TextView) convertView.findViewById(R.id.moneyTextView);
            viewHolder.numTextView = (TextView) convertView.findViewById(R.id.numTextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            viewHolder.zhuangtaiTextView = (TextView) convertView.findViewById(R.id.zhuangtaiTextView);
            viewHolder.view = (LinearLayout) convertView.findViewById(R.id.view);
            viewHolder.shizhongImageView=(ImageView)convertView.findViewById(R.id.shizhongImageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Every view is rebound below on each call, because a recycled row still carries the
        // previous item's text, listeners and visibility.
        final RetreatListBean.Data item = list.get(position);
        GlideUtil.showImg(context, item.getImage(), viewHolder.imgImageView);
        viewHolder.nameTextView.setText(item.getBuyer_name());
        viewHolder.nameTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens a conversation with this row's buyer, using the buyer id and name captured
                // from the item at bind time.
                Intent intent = ConversionFragment.getBusinessIntent(context,item.getBuyer_id(), item.getBuyer_name());
                context.startActivity(intent);

            }
        });
        // Tapping the row container hands the position to RetreatList.goEdit; a context of any
        // other type throws ClassCastException here.
        viewHolder.view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((RetreatList)context).goEdit(position);
            }
        });
        viewHolder.typeTextView.setText(item.getRefund_status_cn());
        viewHolder.titleTextView.setText(item.getProduct_name());
        // Price and quantity are shown as raw strings with a prefix, so sell price "12.50" and
        // quantity "3" become "￥12.50" and "x3"; a null value prints as "null".
        viewHolder.moneyTextView.setText("￥" + item.getSell_price());
        viewHolder.numTextView.setText("x" + item.getProduct_num());
        // TextUtils.isEmpty treats both null and "" as empty. In that case the clock icon is GONE
        // and gives up its space, while the time text is INVISIBLE and keeps its space. Both
        // branches set visibility because rows are recycled.
        if (TextUtils.isEmpty(item.getFormat_remain_time())){
            viewHolder.shizhongImageView.setVisibility(View.GONE);
            viewHolder.timeTextView.setVisibility(View.INVISIBLE);
        }else {
            viewHolder.shizhongImageView.setVisibility(View.VISIBLE);
            viewHolder.timeTextView.setVisibility(View.VISIBLE);
            viewHolder.timeTextView.setText("还剩"+item.getFormat_remain_time());
        }
        // Status and type are joined by one space; if either is null, the text contains "null".
        viewHolder.zhuangtaiTextView.setText(item.getSend_status_cn() + " " + item.getRefund_type());
        return convertView;
    }

    /**
     * Caches the child views of one row so that getView skips findViewById on recycled rows.
     */
    private class ViewHolder {
        private TextView nameTextView;
        private TextView typeTextView;
        private ImageView imgImageView;
        private TextView titleTextView;
        private TextView moneyTextView;
        private TextView numTextView;
        private TextView timeTextView;
        private TextView zhuangtaiTextView;
        private LinearLayout view;
        private ImageView shizhongImageView;
    }
}
