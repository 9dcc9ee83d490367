/*
 * Binds a list of Order.OrderInfo records to order-list rows. Each row shows the shop name,
 * status, totals, a nested list of product views and a set of action buttons. getView reuses a
 * row's ViewHolder, fills the text, tags every action control with the row position and gives them
 * all one click listener supplied by the caller, so that listener reads the tag to find the order.
 * reSetButton hides the buttons, and the row then shows them again according to order.status,
 * isRefund, isReject, is_eval and the status value given to the constructor. A per-product
 * re-evaluation label reports through the optional ReEvaluateBtnLisener instead of the shared
 * listener.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.pojo.Order;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class OrdersFragmentAdapter extends BaseAdapter {
    private List<Order.OrderInfo> list;
    private Context context;
    /**
     * Shared by every clickable control in every row. It tells rows apart only through the Integer
     * position stored with setTag, which is rewritten on each bind so a recycled row reports its
     * current position.
     */
    private View.OnClickListener mClickListener;
    /**
     * Status value given by the owner of the list and never changed here. getView compares it with
     * 1 to show the pay checkbox on status-0 orders, and with 6 to show the per-product
     * re-evaluation labels.
     */
    private int mNowStatus;
    /**
     * Compared with order.isRefund and, in the next constant, order.isReject; only an exact value
     * of 1 enables the refund or the return button.
     */
    private final int CAN_REFUND_VALUE = 1;
    private final int CAN_REJECT_VALUE = 1;
    /**
     * Optional; while it is null, tapping a per-product re-evaluation label does nothing.
     */
    public ReEvaluateBtnLisener mReEvaluateBtnLisener;

    public void setReEvaluateBtnLisener(ReEvaluateBtnLisener lisener) {
        this.mReEvaluateBtnLisener = lisener;
    }

    /**
     * Receives the products chosen for re-evaluation; the adapter always passes a new list holding
     * only the product whose label was tapped.
     */
    public interface ReEvaluateBtnLisener {
        void reEvaluate(ArrayList<Order.OrderProduct> list);
    }

    /**
     * The list is held by reference, so changes made by the caller appear only after
     * notifyDataSetChanged is called on this adapter.
     */
    public OrdersFragmentAdapter(Context context, List<Order.OrderInfo> list, int status, View.OnClickListener l) {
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
        // The position doubles as the id, so ids shift when orders are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A new row is inflated and its views are looked up once; recycled rows get them back from
        // the tag, which is why every field below is rebound on each call.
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
            holder.notice_send_btn = (Button) convertView.findViewById(R.id.notice_send_btn);
            holder.shopname = (TextView) convertView.findViewById(R.id.shopname);
            holder.status = (TextView) convertView.findViewById(R.id.status);
            holder.checkPay = (CheckBox) convertView.findViewById(R.id.checkpay);
            holder.re_evluate_btn = (Button) convertView.findViewById(R.id.re_evluate_btn);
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
        // scoreTotal and sellPriceTotal must be numeric strings, since Double.parseDouble throws
        // on null or unparsable text. With scoreTotal "100" and sellPriceTotal "0", the text is
        // the fixed label followed by "100". With sellPriceTotal "12.5" it becomes the label, "100
        // ￥ 12.5". With scoreTotal "0", the order_pay_total format is used with sellPriceTotal
        // alone.
        if (Double.parseDouble(order.scoreTotal) > 0) {
            holder.product_price_info.setText("总额" + order.scoreTotal);
            if (Double.parseDouble(order.sellPriceTotal) > 0) {
                holder.product_price_info.setText("总额" + order.scoreTotal + " ￥ " + order.sellPriceTotal);
            }
        } else {
            holder.product_price_info.setText(String.format(context.getString(R.string.order_pay_total), order.sellPriceTotal));
        }
        holder.product_email_info.setText(String.format(context.getString(R.string.order_email_pay), order.yunfei));
        //BOtton设置
        holder.cancel_order_btn.setTag(position);
        // Each control keeps only the latest position, so the shared listener must look the order
        // up in the same list this adapter reads.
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
        holder.re_evluate_btn.setTag(position);
        holder.re_evluate_btn.setOnClickListener(mClickListener);
        holder.notice_send_btn.setTag(position);
        holder.notice_send_btn.setOnClickListener(mClickListener);
        holder.checkPay.setTag(position);
        holder.checkPay.setOnClickListener(mClickListener);
        // Set both ways because a recycled CheckBox would otherwise keep the previous order's
        // checked state.
        if (order.isChecked) {
            holder.checkPay.setChecked(true);
        } else {
            holder.checkPay.setChecked(false);
        }
        // Clears product views left from the order this row showed before; without it, products
        // would pile up across rebinds.
        holder.ll_product_list.removeAllViews();
        // Each product gets a freshly inflated child view on every bind, so child views carry no
        // listener or visibility over from earlier orders.
        for (final Order.OrderProduct product : list.get(position).ext) {

            View v = LayoutInflater.from(context).inflate(R.layout.order_product_item, holder.ll_product_list, false);
            TextView product_name = (TextView) v.findViewById(R.id.product_name);
            TextView product_attri = (TextView) v.findViewById(R.id.product_attri);
            TextView product_price = (TextView) v.findViewById(R.id.product_price);
            TextView product_num = (TextView) v.findViewById(R.id.product_num);
            ImageView product_img = (ImageView) v.findViewById(R.id.product_img);
            TextView evluate_btn = (TextView) v.findViewById(R.id.evluate_btn);
            product_name.setText(product.productName);
            product_attri.setText(product.specName);
            product_num.setText(String.format(context.getString(R.string.order_product_num_info), product.productNum));
            // Uses the same parse rule as the order totals, but the test reads product.scoreTotal
            // and sellPriceTotal while the text shows product.score and sellPrice.
            if (Double.parseDouble(product.scoreTotal) > 0) {
                product_price.setText("积分" + product.score);
                if (Double.parseDouble(product.sellPriceTotal) > 0) {
                    product_price.setText("积分" + product.score + "  ￥" + product.sellPrice);
                }
            } else {
                product_price.setText(String.format(context.getString(R.string.order_product_price), product.sellPrice));
            }
            String imageUrl = product.image;
            GlideUtil.showImg(context, imageUrl, product_img);
            holder.ll_product_list.addView(v);
            // The label appears only when the adapter status is 6 and the order's is_eval is
            // nonzero; otherwise it is removed from the layout.
            if (mNowStatus == 6 && order.is_eval != 0) {
                // A product for which isCanReEvluate is true gets a red label with a click
                // handler; any other product gets a gray label with no handler.
                if (product.isCanReEvluate()) {
                    evluate_btn.setText("追加评价");
                    evluate_btn.setVisibility(View.VISIBLE);
                    evluate_btn.setTextColor(ContextCompat.getColor(context, R.color.red));
                    evluate_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // product is final so that this listener can capture it; each label
                            // wraps only its own product in a one-element list.
                            ArrayList<Order.OrderProduct> products = new ArrayList<Order.OrderProduct>();
                            products.add(product);
                            if (mReEvaluateBtnLisener != null) {
                                mReEvaluateBtnLisener.reEvaluate(products);
                            }
                        }
                    });
                } else {
                    evluate_btn.setText("已追加评价");
                    evluate_btn.setTextColor(ContextCompat.getColor(context, R.color.gray));
                    evluate_btn.setVisibility(View.VISIBLE);
                }
            } else {
                evluate_btn.setVisibility(View.GONE);
            }
        }

        // Every status-dependent button is hidden before the checks below, so a recycled row ends
        // up showing only the buttons this order qualifies for; the next line does the same for
        // the checkbox.
        reSetButton(holder);
        holder.checkPay.setVisibility(View.GONE);
        // Checked before the switch, so the return button can show for an order in any status,
        // alongside whatever the switch adds.
        if (order.isReject == CAN_REJECT_VALUE) {//能退货的  设置按钮
            holder.return_goods_btn.setVisibility(View.VISIBLE);
        }
        switch (order.status) {
            case 0: // 待支付
                // The pay checkbox shows only for unpaid orders, and only when the adapter status
                // is 1.
                if (mNowStatus == 1) {
                    holder.checkPay.setVisibility(View.VISIBLE);
                }
                holder.cancel_order_btn.setVisibility(View.VISIBLE);
                holder.pay_btn.setVisibility(View.VISIBLE);
                break;
            case 1: // 已支付
                //提醒发货 和 临时退货
                if (order.isRefund == CAN_REFUND_VALUE) {
                    //如果能退货就设置 相关操作按钮
                    holder.refund_btn.setVisibility(View.VISIBLE);
                    // Refund and notice-send buttons depend on the same isRefund test, so they
                    // appear together or not at all.
                    holder.notice_send_btn.setVisibility(View.VISIBLE);
                }
                break;
            case 2: // 已发货
                // 确认收货  查看物流
                holder.get_confirm_btn.setVisibility(View.VISIBLE);
                holder.look_email_btn.setVisibility(View.VISIBLE);
                break;
            case 3: // 已收货
                // is_eval 0 shows the rate button; any other value keeps it hidden.
                if (order.is_eval == 0) {//可以评价就设置评价按钮
                    holder.rate_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.rate_btn.setVisibility(View.GONE);
                }
                // The re-evaluate button needs a non-null, non-empty result;
                // getCanReEvulateProduct is called twice in this test on each bind.
                if (order.getCanReEvulateProduct() != null && order.getCanReEvulateProduct().size() > 0) { //追加评论按钮
                    holder.re_evluate_btn.setVisibility(View.VISIBLE);
                } else {
                    holder.re_evluate_btn.setVisibility(View.GONE);
                }
                break;
            // Other status values leave every reset button hidden except the return button when
            // isReject is 1.
            default:
                break;
        }
        return convertView;
    }

    /**
     * Hides the nine status-dependent buttons; contact_seller_btn and checkPay are not touched
     * here.
     */
    private void reSetButton(ViewHolder holder) {
        holder.cancel_order_btn.setVisibility(View.GONE);
        holder.pay_btn.setVisibility(View.GONE);
        holder.refund_btn.setVisibility(View.GONE);
        holder.get_confirm_btn.setVisibility(View.GONE);
        holder.look_email_btn.setVisibility(View.GONE);
        holder.return_goods_btn.setVisibility(View.GONE);
        holder.rate_btn.setVisibility(View.GONE);
        holder.notice_send_btn.setVisibility(View.GONE);
        holder.re_evluate_btn.setVisibility(View.GONE);
    }

    /**
     * Caches one row's view lookups; getView stores it as the row view's tag.
     */
    private class ViewHolder {

        private Button contact_seller_btn;
        private Button pay_btn;
        private Button refund_btn;
        private CheckBox checkPay;
        private Button get_confirm_btn;
        private Button rate_btn;
        private Button cancel_order_btn;
        private Button look_email_btn;
        private Button return_goods_btn;
        private Button notice_send_btn;
        private Button re_evluate_btn;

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
