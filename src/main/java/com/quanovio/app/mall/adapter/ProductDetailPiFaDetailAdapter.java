/*
 * Shows wholesale price entries as grid cells in a RecyclerView. The first entry is drawn as a
 * dark label showing its name; every later entry is drawn in blue as a price, either a min-max
 * range or a single value. Each cell's body gets an equal share of the screen width, split across
 * the column count passed to the constructor. Callers supply an Activity context, hand over a list
 * through bind, and then notify the adapter themselves.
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
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.mall.bean.WholesaleConfigBean;
import com.quanovio.app.utils.AllUtils;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaDetailAdapter extends RecyclerView.Adapter<ProductDetailPiFaDetailAdapter.ViewHolder> {

    private Context mActivity;

    private List<WholesaleConfigBean.PriceBean> mData;
    private classChange mClassChange;
    /**
     * Divisor for each cell's width in the ViewHolder constructor, so it must be nonzero.
     */
    private int colunm = 1;

    /**
     * The context must be an Activity, because every ViewHolder casts it to one to read the
     * display width.
     */
    public ProductDetailPiFaDetailAdapter(Context context, int colum) {
        this.mActivity = context;
        colunm = colum;
        mData = Collections.emptyList();
    }

    /**
     * Only swaps the list reference and does not redraw, so the caller must call
     * notifyDataSetChanged afterwards.
     */
    public void bind(List<WholesaleConfigBean.PriceBean> list){
        this.mData = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_pifa_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WholesaleConfigBean.PriceBean mEntity = mData.get(position);
        holder.position = position;
        // Position 0 acts as the row header, showing the entry's name in dark text rather than a
        // price.
        if (position == 0) {
            holder.productClassName.setText(mEntity.getName());
            holder.productClassName.setTextColor(0xff111111);
        } else {
            // Show the price range only when it is valid, otherwise the plain value
            if (mEntity.getMin_price() <= 0 || mEntity.getMin_price() > mEntity.getMax_price()) {
                holder.productClassName.setText(mEntity.getValue() + "");
            } else {
                holder.productClassName.setText(mEntity.getMin_price() + "-" + mEntity.getMax_price());
            }
            holder.productClassName.setTextColor(0xff28caf3);
        }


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
            WindowManager wm = ((Activity) mActivity).getWindowManager();
            // For example, a 1080-pixel-wide display with a dip2px margin of 60 leaves 1020, and 3
            // columns give each cell 340. The height is fixed at dip2px(30).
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
