/*
 * Backs a two-column product grid in which each row item carries two products, read from
 * getYouLikeList and getYouLikeList1 of one MallDataListBean. getView fills the left cell and then
 * the right cell the same way: image, title, struck-through list price, coupon price, monthly
 * sales, coupon text and an optional estimated share-earnings line. Tapping a cell sends a user
 * with no account or an empty user name to the login screen. Otherwise it opens YunDuodetails with
 * the product's id, coupon link, prices, coupon, profit and volume as extras. The holder sizes
 * both images from the display width, so the Context must be an Activity.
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
import com.quanovio.app.mall.bean.MallDataListBean;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

public class ShoppingGridViewAdapter extends BaseAdapter {
    private List<MallDataListBean> mData;
    private Context mContext;
    /**
     * Both click handlers share this field. Each click replaces it with a new Intent before
     * filling it, so no extras carry over between clicks.
     */
    private Intent intent;
    /**
     * The account is read when the adapter is built, and again by the click handlers here, so a
     * login made later is seen.
     */
    private Account loginUser = AppApplication.getInstance().getAccount();
    public ShoppingGridViewAdapter(Context mContext, List<MallDataListBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // Recycled rows keep their holder, and with it the image sizes and strike-through flags
        // set once in the ViewHolder constructor.
        ViewHolder holder;
        if (view==null){
            view = LayoutInflater.from(mContext).inflate(R.layout.shoppinggridviewitem, viewGroup,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else {
            holder = (ViewHolder)view.getTag();
        }
        final ProductEntity mEntity = mData.get(position).getYouLikeList();
        // A missing left product makes the cell INVISIBLE rather than GONE, so it still holds its
        // space in the row's layout. Every field of a present product is rewritten, so nothing
        // from a recycled row is left showing.
        if (mEntity != null) {
            holder.chanpin.setVisibility(View.VISIBLE);
            GlideUtil.showImgZjh(mContext, mEntity.getPict_url(), holder.productImg);
            holder.productName.setText(mEntity.getTitle());
            // Both prices are shown as given by the entity. Only huaxian, the field the holder
            // strikes through, carries the "￥" sign.
            holder.huaxian.setText("￥" + mEntity.getZk_final_price());
            holder.productPrice.setText("" + mEntity.getCoupon_final_price());
            holder.productCollection.setText("月销" + mEntity.getVolume());
            // The listener is set on each bind so it captures the entity now shown, and the
            // account is read again at click time.
            holder.chanpin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginUser = AppApplication.getInstance().getAccount();
                    // TextUtils.isEmpty treats null and "" alike, so an account with no user name
                    // counts as logged out.
                    if (loginUser==null|| TextUtils.isEmpty(loginUser.userName)){
                        mContext.startActivity(LoginFragment.getIntent(mContext));
                    }else {
                        intent = new Intent(mContext, YunDuodetails.class);
                        intent.putExtra("num_iid", mEntity.getNum_iid());
                        intent.putExtra("coupon_click_url", mEntity.getCoupon_click_url());
                        intent.putExtra("coupon_final_price", mEntity.getCoupon_final_price());
                        intent.putExtra("coupon",mEntity.getCoupon());
                        intent.putExtra("profit",mEntity.getProfit());
                        intent.putExtra("volume",mEntity.getVolume());
                        mContext.startActivity(intent);
                    }
                }
            });
            holder.productShop.setText(mEntity.getCoupon());
            // A show_profit of 0 hides the earnings line; any other value shows it with getProfit,
            // so profit 3.5 shows "预估分享赚：￥3.5". Both branches set visibility because a recycled
            // row may carry the other state.
            if (mEntity.getShow_profit() == 0) {
                holder.fenxiangTextView.setVisibility(View.GONE);
            } else {
                holder.fenxiangTextView.setVisibility(View.VISIBLE);
                holder.fenxiangTextView.setText("预估分享赚：￥" + mEntity.getProfit());
            }
        } else {
            holder.chanpin.setVisibility(View.INVISIBLE);
        }
        //第二个商品
        final ProductEntity mEntity1 = mData.get(position).getYouLikeList1();
        // Same steps as the left cell, applied to the views with the 1 suffix.
        if (mEntity1 != null) {
            holder.chanpin1.setVisibility(View.VISIBLE);
            GlideUtil.showImgZjh(mContext, mEntity1.getPict_url(), holder.productImg1);
            holder.productName1.setText(mEntity1.getTitle());
            holder.huaxian1.setText("￥" + mEntity1.getZk_final_price());
            holder.productPrice1.setText("" + mEntity1.getCoupon_final_price());
            holder.productCollection1.setText("月销" + mEntity1.getVolume());
            holder.chanpin1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loginUser = AppApplication.getInstance().getAccount();
                    if (loginUser==null|| TextUtils.isEmpty(loginUser.userName)){
                        mContext.startActivity(LoginFragment.getIntent(mContext));
                    }else {
                        intent = new Intent(mContext, YunDuodetails.class);
                        intent.putExtra("num_iid", mEntity1.getNum_iid());
                        intent.putExtra("coupon_click_url", mEntity1.getCoupon_click_url());
                        intent.putExtra("coupon_final_price", mEntity1.getCoupon_final_price());
                        intent.putExtra("coupon",mEntity1.getCoupon());
                        intent.putExtra("profit",mEntity1.getProfit());
                        intent.putExtra("volume",mEntity1.getVolume());
                        mContext.startActivity(intent);
                    }
                }
            });
            holder.productShop1.setText(mEntity1.getCoupon());
            if (mEntity1.getShow_profit() == 0) {
                holder.fenxiangTextView1.setVisibility(View.GONE);
            } else {
                holder.fenxiangTextView1.setVisibility(View.VISIBLE);
                holder.fenxiangTextView1.setText("预估分享赚：￥" + mEntity1.getProfit());
            }
        } else {
            // As with the left cell, INVISIBLE keeps the empty cell's space.
            holder.chanpin1.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Holds the views of both cells of one row. ButterKnife fills the annotated fields through the
     * matching binding class before the rest of the constructor adjusts them.
     */
    class ViewHolder{
        @BindView(R.id.product_img)ImageView productImg;
        @BindView(R.id.product_name)TextView productName;
        @BindView(R.id.product_price)TextView productPrice;
        @BindView(R.id.huaxian)TextView huaxian;
        @BindView(R.id.product_collection)TextView productCollection;
        @BindView(R.id.product_shop)TextView productShop;
        @BindView(R.id.chanpin)LinearLayout chanpin;
        @BindView(R.id.product_img1)ImageView productImg1;
        @BindView(R.id.product_name1)TextView productName1;
        @BindView(R.id.product_price1)TextView productPrice1;
        @BindView(R.id.huaxian1)TextView huaxian1;
        @BindView(R.id.product_collection1)TextView productCollection1;
        @BindView(R.id.product_shop1)TextView productShop1;
        @BindView(R.id.chanpin1)LinearLayout chanpin1;
        @BindView(R.id.quanLinearLayout)LinearLayout quanLinearLayout;
        @BindView(R.id.quanLinearLayout1)LinearLayout quanLinearLayout1;
        @BindView(R.id.fenxiangTextView)TextView fenxiangTextView;
        @BindView(R.id.fenxiangTextView1)TextView fenxiangTextView1;

        ViewHolder(View view){
            ButterKnife.bind(this, view);
            huaxian.getPaint().setAntiAlias(true);
            // OR-ing STRIKE_THRU_TEXT_FLAG into the current flags keeps the anti-alias flag just
            // set and any other flags, and draws a line through the list price.
            huaxian.getPaint().setFlags(huaxian.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

            huaxian1.getPaint().setAntiAlias(true);
            huaxian1.getPaint().setFlags(huaxian1.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //设置column宽度为可用宽度的一半
            WindowManager wm = ((Activity)mContext).getWindowManager();
            // Integer division drops any half pixel: for a width of 1080 where dip2px returns 15
            // for 5, columnW is (1080 - 15) / 2 = 532.
            int columnW = (wm.getDefaultDisplay().getWidth() - AllUtils.dip2px(mContext,5))/2;
            // One LayoutParams object of columnW by columnW is given to both images, making each a
            // square. CENTER_CROP fills that square without distortion and crops the overflow.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(columnW,columnW);
            productImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg.setLayoutParams(params);

            productImg1.setScaleType(ImageView.ScaleType.CENTER_CROP);
            productImg1.setLayoutParams(params);

        }
    }
}
