/*
 * Supplies the cells of a product grid, showing the same product fields and click behaviour as the
 * list adapter. It differs in three ways. A null entry leaves an invisible placeholder cell. The
 * strike-through paint and the image size are set once, when a holder is created, rather than on
 * every bind. The image is made square, with a side of half the screen width less a 5 dp margin.
 * Because the holder reads the window manager, the context given to the constructor must be an
 * Activity.
 */
package com.quanovio.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.lg4e.ui.fragment.login.LoginFragment;
import com.quanovio.app.mall.YunDuodetails;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class IntegralAdapters extends BaseAdapter {
    private Context context;
    private Intent intent;
    /**
     * Read when the adapter is built and read again inside each click before the login check.
     */
    private Account loginUser = AppApplication.getInstance().getAccount();
    /**
     * Empty until bindData is called, so getCount starts at 0.
     */
    private List<ProductEntity> list = new ArrayList<>();

    public IntegralAdapters(Context context) {
        this.context = context;
    }

    public void bindData(List<ProductEntity> list) {
        // The caller's list is stored without copying. Null entries are allowed, but a null list
        // would make getCount throw.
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
        // The position is the id, so ids are not stable when the data changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        IntegralAdapters.ViewHolder holder;
        // A new cell is inflated only when no recycled view is offered. Its holder is stored in
        // the tag for reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.integral_grid_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (IntegralAdapters.ViewHolder) convertView.getTag();
        }
        final ProductEntity mEntity = list.get(position);
        // A null entry is allowed and is handled in the else branch below.
        if (mEntity != null) {
            // The cell is made visible again here, because a recycled cell may have been hidden
            // for a null entry.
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
            holder.productCollection.setText("月销" + mEntity.getVolume());
            // Each bind replaces the previous listener, so the captured entry is always the one on
            // screen.
            holder.chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read again so that a login made since construction counts. A null account or
                    // an empty user name leads to the login screen.
                    loginUser = AppApplication.getInstance().getAccount();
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
            // When show_profit is 0 the label is hidden; otherwise it shows the profit. Setting
            // visibility in both branches keeps recycled cells from showing stale state.
            if (mEntity.getShow_profit() == 0) {
                holder.fenxiangTextView.setVisibility(View.GONE);
            } else {
                holder.fenxiangTextView.setVisibility(View.VISIBLE);
                holder.fenxiangTextView.setText("预估分享赚：￥" + mEntity.getProfit());
            }
        } else {
            // INVISIBLE keeps the cell's space, unlike GONE, so the remaining cells stay aligned
            // in the grid.
            holder.chanpin.setVisibility(View.INVISIBLE);
        }


        return convertView;
    }

    /**
     * A non-static inner class, so it can use the adapter's context to measure the screen.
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
        @BindView(R.id.product_collection)
        TextView productCollection;
        @BindView(R.id.product_shop)
        TextView productShop;
        @BindView(R.id.chanpin)
        LinearLayout chanpin;
        @BindView(R.id.fenxiangTextView)
        TextView fenxiangTextView;
        @BindView(R.id.quanLinearLayout)
        LinearLayout quanLinearLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Set once per holder, since every later bind reuses the same TextView and its paint.
            huaxian.getPaint().setAntiAlias(true);
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            //设置图片的宽高相同
            WindowManager wm = ((Activity) context).getWindowManager();
            // For example, a 1080 px wide screen whose 5 dp margin converts to 15 px gives a width
            // of 1065. Integer division then gives 532.
            int width = wm.getDefaultDisplay().getWidth() - AllUtils.dip2px(context, 5);
            int height = width / 2;

            // Both sides use height, which gives a 532 by 532 image in the example above.
            // RelativeLayout params fit only if the image's parent in integral_grid_item is a
            // RelativeLayout.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(height, height);
            // CENTER_CROP fills the square and trims whichever side of the picture is longer.
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(params);

        }
    }
}
