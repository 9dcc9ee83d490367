/*
 * Feeds a list of shops to a list view, one row per shop. Each row shows the logo, the name, a
 * sales and product-count line, a button that opens the shop's StoreDetails screen, and a nested
 * grid of the shop's products. Rows are recycled through a ViewHolder that ButterKnife fills and
 * that is stored as the view's tag. bindData swaps the data list; before any call it is an empty
 * list, so the count is zero.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.mall.bean.BusinessBean;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListNewAdapter extends BaseAdapter {
    private Context context;
    private List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();

    public ShopListNewAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, not a copy, so later changes to that list show up in
     * getCount and getView.
     */
    public void bindData(List<BusinessBean.ListBean.DataBean> list) {
        this.list = list;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means no recycled row is offered, so one is inflated and its holder is
        // stored as the tag; otherwise the holder made earlier is taken back from the tag.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.shoplist_item_new, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final BusinessBean.ListBean.DataBean mEntity = list.get(i);
        GlideUtil.showImgZjh(context, mEntity.getLogo(), holder.businessLogo);
        holder.businessName.setText(mEntity.getName());
        // For example, sell_num 12 and product_num 30 give "销量12      共30件宝贝".
        holder.businessContent.setText("销量" + mEntity.getSell_num() + "      共" +
                mEntity.getProduct_num() + "件宝贝");


        // The listener is set again on every call, because a recycled row would otherwise still
        // open the shop it showed before.
        holder.goShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetails.class);
                // Concatenation turns user_id into a String, so the extra must be read back as a
                // string under "shopId".
                intent.putExtra("shopId", "" + mEntity.getUser_id());
                context.startActivity(intent);
            }
        });
        // Both branches set visibility, because a recycled row may arrive with the grid hidden or
        // showing another shop's products. A null or empty product list hides the grid.
        if (mEntity.getProducts() == null || mEntity.getProducts().size() < 1) {
            holder.shopProductList.setVisibility(View.GONE);
        } else {
            ShopListProductAdapter mAdapter = new ShopListProductAdapter(context,mEntity.getProducts());
            holder.shopProductList.setAdapter(mAdapter);
            holder.shopProductList.setVisibility(View.VISIBLE);
        }
        return view;
    }

    class ViewHolder {
        @BindView(R.id.business_logo)ImageView businessLogo;
        @BindView(R.id.business_name)TextView businessName;
        @BindView(R.id.business_content)TextView businessContent;
        @BindView(R.id.go_shop)TextView goShop;
        @BindView(R.id.shop_product_list)NoScrollGridView shopProductList;
        @BindView(R.id.dianpu)LinearLayout dianpu;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
