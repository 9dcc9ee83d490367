/*
 * Fills order-list rows from Order.OrderInfo records, using the same row layout as
 * OrdersFragmentAdapter but showing only currency prices. getView reuses a cached ViewHolder,
 * writes the shop, status and totals, rebuilds the nested product views, tags each action control
 * with its row position and attaches the one click listener passed to the constructor. Which
 * buttons appear depends on order.status, with isRefund and isReject adding the refund and return
 * buttons.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class OrdersallFragmentAdapter extends BaseAdapter {
    private List<Order.OrderInfo> list;
    private Context context;
    /**
     * A single listener for every action control in every row; it finds the row from the Integer
     * position tag set on each bind.
     */
    private View.OnClickListener mClickListener;
    private int mNowStatus;
    /**
     * Only an exact value of 1 in isRefund, or in isReject for the next constant, enables the
     * refund or return button.
     */
    private final int CAN_REFUND_VALUE = 1;
    private final int CAN_REJECT_VALUE = 1;

    /**
     * The list is held by reference and read directly by getCount and getView, so the caller must
     * call notifyDataSetChanged after changing it.
     */
    public OrdersallFragmentAdapter(Context context, List<Order.OrderInfo> list, int status, View.OnClickListener l) {
        this.list = list;
        this.context = context;
        mNowStatus = status;
        mClickListener = l;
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
        // Ids are positions and change when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // Row views are looked up once per inflation and recovered from the tag afterwards, so all
        // text, tags and visibility below are set on every call; otherwise a row would show a
        // previous order's values.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.ordersallfragment_item, parent, false);
            holder.contact_seller_btn = (Button) convertView.findViewById(R.id.contact_seller_btn);
            holder.pay_btn = (Button) convertView.findViewById(R.id.pay_btn);
            holder.refund_btn = (Button) convertView.findViewById(R.id.refund_btn);
            holder.get_confirm_btn = (Button) convertView.findViewById(R.id.get_confirm_btn);
            holder.rate_btn = (Button) convertView.findViewById(R.id.rate_btn);
            holder.cancel_order_btn = (Button) convertView.findViewById(R.id.cancel_order_btn);
            holder.look_email_btn = (Button) convertView.findViewById(R.id.look_email_btn);
            holder.return_goods_btn = (Button) convertView.findViewById(R.id.return_goods_btn);
            holder.ll_product_list = (LinearLayout) convertView.findViewById(R.id.ll_product_list);

            holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.product_num_info = (TextView) convertView.findViewById(R.id.product_num_info);
            holder.product_price_info = (TextView) convertView.findViewById(R.id.product_price_info);
            holder.product_email_info = (TextView) convertView.findViewById(R.id.product_email_info);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Order.OrderInfo order = list.get(position);
        holder.shopname.setText(order.supplyName);
        holder.status.setText(order.statusname);
        holder.product_num_info.setText(String.format(context.getString(R.string.order_product_num), order.numberTotal));
        // Totals are formatted as currency only; no score total is read here.
        holder.product_price_info.setText(String.format(context.getString(R.string.order_pay_total),order.sellPriceTotal));
        holder.product_email_info.setText(String.format(context.getString(R.string.order_email_pay),order.yunfei));
        //BOtton设置
        holder.cancel_order_btn.setTag(position);
        // Every control carries its row position as its tag, and the shared listener uses it to
        // find the order in the list.
        holder.cancel_order_btn.setOnClickListener(mClickListener);
        holder.pay_btn.setTag(position);
        holder.pay_btn.setOnClickListener(mClickListener);
        holder.refund_btn.setTag(position);
        holder.refund_btn.setOnClickListener(mClickListener);
        holder.get_confirm_btn.setTag(position);
        holder.get_confirm_btn.setOnClickListener(mClickListener);
        holder.look_email_btn.setTag(position);
        holder.look_email_btn.setOnClickListener(mClickListener);
        holder.return_goods_btn.setTag(position);
        holder.return_goods_btn.setOnClickListener(mClickListener);
        holder.rate_btn.setTag(position);
        holder.rate_btn.setOnClickListener(mClickListener);
        holder.contact_seller_btn.setTag(position);
        holder.contact_seller_btn.setOnClickListener(mClickListener);
        holder.ll_product_list.setTag(position);
        holder.ll_product_list.setOnClickListener(mClickListener);
        // Removes the child views from this row's earlier order before the current products are
        // added.
        holder.ll_product_list.removeAllViews();
        // Each product gets a newly inflated child view. An empty ext list leaves the product area
        // empty, and a null one throws when iterated.
        for (Order.OrderProduct product : list.get(position).ext) {

            View v = LayoutInflater.from(context).inflate(R.layout.order_product_item, holder.ll_product_list, false);
            TextView product_name = (TextView) v.findViewById(R.id.product_name);
            TextView product_attri = (TextView) v.findViewById(R.id.product_attri);
            TextView product_price = (TextView) v.findViewById(R.id.product_price);
            TextView product_num = (TextView) v.findViewById(R.id.product_num);
            ImageView product_img = (ImageView) v.findViewById(R.id.product_img);
            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
            product_price.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));
            String imageUrl =  product.image;

            // Image loading is passed to GlideUtil with the product's image URL as stored.
            GlideUtil.showImg(context,imageUrl,product_img);

            holder.ll_product_list.addView(v);
        }

        // Buttons are reset for every row, so the switch below only makes visible those that
        // this order needs and a recycled row keeps none of the previous order's.
        reSetButton(holder);
        // Status 0 shows cancel and pay. Status 1 shows refund only when isRefund is 1. Statuses 2
        // and 3 show confirm-receipt and logistics, plus return when isReject is 1. Status 4 shows
        // rate. Any other value leaves every reset button hidden.
        switch (order.status) {
            case 0: // 待支付
                holder.cancel_order_btn.setVisibility(View.VISIBLE);
                holder.pay_btn.setVisibility(View.VISIBLE);
                break;
            case 1: // 已支付
                if (order.isRefund == CAN_REFUND_VALUE) {
                    //如果能退货就设置按钮
                    holder.refund_btn.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // 已发货
            // Falls through from case 2, so status 3 gets exactly the same buttons.
            case 3:
                holder.get_confirm_btn.setVisibility(View.VISIBLE);
                holder.look_email_btn.setVisibility(View.VISIBLE);
                if (order.isReject == CAN_REJECT_VALUE) {
                    //能退货的  设置按钮
                    holder.return_goods_btn.setVisibility(View.VISIBLE);
                }
                break;
            case 4:
                holder.rate_btn.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
        return convertView;
    }

    /**
     * Hides the seven status-dependent buttons; contact_seller_btn is never hidden here and keeps
     * the visibility set by the layout.
     */
    private void reSetButton(ViewHolder holder) {
        holder.cancel_order_btn.setVisibility(View.GONE);
        holder.pay_btn.setVisibility(View.GONE);
        holder.refund_btn.setVisibility(View.GONE);
        holder.get_confirm_btn.setVisibility(View.GONE);
        holder.look_email_btn.setVisibility(View.GONE);
        holder.return_goods_btn.setVisibility(View.GONE);
        holder.rate_btn.setVisibility(View.GONE);
    }

    /**
     * Caches one row's view lookups; getView stores it as the row view's tag.
     */
    private class ViewHolder {

        private Button contact_seller_btn;
        private Button pay_btn;
        private Button refund_btn;
        private Button get_confirm_btn;
        private Button rate_btn;
        private Button cancel_order_btn;
        private Button look_email_btn;
        private Button return_goods_btn;

        private LinearLayout ll_product_list;
        private TextView shopname;
        private TextView status;
        private TextView product_num_info;
        private TextView product_price_info;
        private TextView product_email_info;

        private List<View> productsView;

        private TextView product_name;
        private TextView product_attri;
        private TextView product_price;
        private TextView product_num;
        private ImageView product_img;
    }
}
