/*
 * Supplies the rows of a product list. Each row shows an image, title, struck-through original
 * price, coupon price, monthly sales, coupon text and, when show_profit is nonzero, an estimated
 * share profit. Rows are recycled: a new view carries its ViewHolder in its tag, and later calls
 * read the holder back. Tapping a row reads the current account again; a non-empty user name opens
 * the detail screen with the product's fields as extras, otherwise the login screen opens.
 * bindData only swaps the list reference, and the shown code calls no notifyDataSetChanged, so a
 * redraw depends on the caller.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.YunDuodetails;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapter extends BaseAdapter {
    private Context context;
    /**
     * Reused for every click, with a new Intent built each time.
     */
    private Intent intent;
    /**
     * The account is read when the adapter is built. The click handler reads it again before each
     * check.
     */
    private Account loginUser = AppApplication.getInstance().getAccount();
    /**
     * Starts empty so getCount returns 0 before bindData is called.
     */
    private List<ProductEntity> list = new ArrayList<>();

    public IntegralAdapter(Context context) {
        this.context = context;
    }

    public void bindData(List<ProductEntity> list) {
        // The caller's list is kept as is, so later changes to it show here. A null list would
        // make getCount throw NullPointerException.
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
        // The position serves as the id, so ids shift whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralAdapter.ViewHolder holder;
        // Inflation happens only when no recycled view is offered. Passing the parent with
        // attachToRoot false gives correct layout params without adding the view twice.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view always carries the holder stored by setTag when it was first
            // inflated.
            holder = (IntegralAdapter.ViewHolder) convertView.getTag();
        }
        // Final so the click listener below can capture the entry of this exact position.
        final ProductEntity mEntity = list.get(position);
        // Always made visible here, whatever state the recycled view was in.
        holder.chanpin.setVisibility(View.VISIBLE);
        //加载商品图片
        GlideUtil.showImgZjh(context, mEntity.getPict_url(), holder.productImg);
        //商品名称
        holder.productName.setText(mEntity.getTitle());
        //商品划线价格
        holder.huaxian.setText("￥" + mEntity.getZk_final_price());
        //商品价格
        holder.productPrice.setText("" + mEntity.getCoupon_final_price());
        //商品销量
        holder.productLook.setText("月销" + mEntity.getVolume());
        //中划线
        holder.huaxian.getPaint().setAntiAlias(true);
        // OR adds the strike-through bit and keeps the other paint flags. Repeating it on a
        // recycled row changes nothing.
        holder.huaxian.getPaint().setFlags(holder.huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // A new listener replaces the one from the row's previous use, so a click always opens the
        // entry now shown.
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read again on every click so that a login made after the adapter was built takes
                // effect.
                loginUser = AppApplication.getInstance().getAccount();
                // A null account, or a user name that is null or empty, counts as not logged in.
                if (loginUser != null && !TextUtils.isEmpty(loginUser.userName)) {
                    intent = new Intent(context, YunDuodetails.class);
                    intent.putExtra("num_iid", mEntity.getNum_iid());
                    intent.putExtra("coupon_click_url", mEntity.getCoupon_click_url());
                    intent.putExtra("coupon_final_price", mEntity.getCoupon_final_price());
                    intent.putExtra("coupon", mEntity.getCoupon());
                    intent.putExtra("profit", mEntity.getProfit());
                    intent.putExtra("volume", mEntity.getVolume());
                    context.startActivity(intent);
                } else {
                    context.startActivity(LoginFragment.getIntent(context));
                }

            }
        });
        //优惠
        holder.productShop.setText(mEntity.getCoupon());
        // For example, show_profit 0 hides the label. Any other value shows it, and a profit of
        // 2.5 reads "预估分享赚：￥2.5". Both branches set visibility, so a recycled row never keeps the
        // old state.
        if (mEntity.getShow_profit() == 0) {
            holder.fenxiangTextView.setVisibility(View.GONE);
        } else {
            holder.fenxiangTextView.setVisibility(View.VISIBLE);
            holder.fenxiangTextView.setText("预估分享赚：￥" + mEntity.getProfit());
        }
        return convertView;
    }

    /**
     * Inner class whose fields ButterKnife fills from the row's view. The ids must exist in
     * integral_list_item.
     */
    class ViewHolder {
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.product_price)
        TextView productPrice;
        @BindView(R.id.huaxian)
        TextView huaxian;
        @BindView(R.id.product_look)
        TextView productLook;
        @BindView(R.id.product_shop)
        TextView productShop;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;
        @BindView(R.id.fenxiangTextView)
        TextView fenxiangTextView;
        @BindView(R.id.quanLinearLayout)
        LinearLayout quanLinearLayout;

        ViewHolder(View view) {
            // Fills every annotated field from the given row view.
            ButterKnife.bind(this, view);
        }
    }
}
