/*
 * Shows the title of each display field as a grey cell in a RecyclerView grid. It uses the same
 * row layout and the same width sizing as the price-detail adapter, so the title cells line up
 * with the price cells when both use the same column count. The context must be an Activity and
 * the column count nonzero, because the ViewHolder constructor needs both. bind only swaps the
 * list, so the caller has to notify the adapter afterwards.
 */
package com.quanovio.app.mall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ProductDetailBean;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.utils.AllUtils;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaTitleAdapter extends RecyclerView.Adapter<ProductDetailPiFaTitleAdapter.ViewHolder> {

    private Context mActivity;

    private List<ProductDetailBean.ShowfieldBean> mData;
    private classChange mClassChange;
    private int colunm = 1;

    public ProductDetailPiFaTitleAdapter(Context context, int colum) {
        this.mActivity = context;
        colunm = colum;
        mData = Collections.emptyList();
    }

    public void bind(List<ProductDetailBean.ShowfieldBean> list){
        this.mData = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductDetailBean.ShowfieldBean mEntity = mData.get(position);
        holder.position = position;

        // Every title cell gets the same light-grey background. Unlike the detail adapter, the
        // first position is not treated differently.
        holder.productClassName.setBackgroundColor(0XFFF3F3F3);
        holder.productClassName.setText(mEntity.getTitle());


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_class_name)
        TextView productClassName;
        @BindView(R.id.item_body)
        LinearLayout itemBody;
        ProductSpecBean mEntity;
        int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // Width is the display width minus dip2px(20), divided by the column count. For
            // example, (1080 − 60) / 4 = 255 pixels per cell.
            WindowManager wm = ((Activity) mActivity).getWindowManager();
            int width = wm.getDefaultDisplay().getWidth() - AllUtils.dip2px(mActivity, 20);
            width = width / colunm;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, AllUtils.dip2px(mActivity, 30));
            itemBody.setLayoutParams(params);
        }
    }

    public void setClassChange(classChange mClassChange) {
        this.mClassChange = mClassChange;
    }

    public interface classChange {
        void classchange();
    }
}
