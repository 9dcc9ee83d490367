/*
 * Fills a list of product rows from a list of ProductEntity. Each row shows a picture, a title
 * and, when the product's show_profit value is nonzero, an estimated share-profit line. Rows are
 * recycled through a ViewHolder stored as the row view's tag. A tap on a row reads the
 * application's account again. A user whose account has a nonempty user name goes to the
 * YunDuodetails screen with the product's fields as extras; any other user goes to the login
 * screen.
 */
package com.quanovio.app.mall.adapter;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.YunDuodetails;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class YunDuodetailsAdapter extends BaseAdapter {
    /**
     * The caller's list is kept as given, with no copy, and getCount, getItem and getView all read
     * it directly.
     */
    private List<ProductEntity> list;
    private Context context;
    /**
     * Read when the adapter is built and read again on each click, so a login or logout after that
     * is seen by the click check below.
     */
    private Account loginUser = AppApplication.getInstance().getAccount();

    public YunDuodetailsAdapter(Context context, List<ProductEntity> list) {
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
        // The row position is used as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so a new one is inflated and its
        // holder is stored as the tag for later reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.yunduodetails_item,
                    parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            // A recycled view carries the holder that was set on it when it was inflated.
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductEntity mEntity = list.get(position);
        GlideUtil.showImgZjh(context, mEntity.getPict_url(), holder.productImg);
        holder.productName.setText(mEntity.getTitle());
        // Visibility is set in both branches because a recycled row may still be showing the
        // profit line of the product it held before; a show_profit of 0 hides the line.
        if (mEntity.getShow_profit() == 0){
            holder.fenxiangTextView.setVisibility(View.GONE);
        }else{
            holder.fenxiangTextView.setVisibility(View.VISIBLE);
            holder.fenxiangTextView.setText("预估分享赚：￥"+mEntity.getProfit());
        }
        //跳转到该产品的详情画面
        holder.chanpin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginUser = AppApplication.getInstance().getAccount();
                // A null account and an account whose user name is null or empty both count as not
                // logged in.
                if (loginUser != null && !TextUtils.isEmpty(loginUser.userName)) {
                    //已登录
                    Intent intent = new Intent(context, YunDuodetails.class);
                    intent.putExtra("num_iid",mEntity.getNum_iid());
                    intent.putExtra("coupon_click_url",mEntity.getCoupon_click_url());
                    intent.putExtra("coupon_final_price",mEntity.getCoupon_final_price());
                    intent.putExtra("coupon",mEntity.getCoupon());
                    intent.putExtra("profit",mEntity.getProfit());
                    intent.putExtra("volume",mEntity.getVolume());
                    intent.putExtra("category",mEntity.getCategory());
                    context.startActivity(intent);
                } else {
                    //未登录
                    context.startActivity(LoginFragment.getIntent(context));
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the row's four views; ButterKnife fills them in the constructor through the generated
     * binding class.
     */
    class ViewHolder {
        @BindView(R.id.chanpin)
        LinearLayout chanpin;
        @BindView(R.id.product_img)
        ImageView productImg;
        @BindView(R.id.product_name)
        TextView productName;
        @BindView(R.id.fenxiangTextView)
        TextView fenxiangTextView;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
