/*
 * Shows wholesale price tiers in a RecyclerView, one row per PriceBean with its quantity range and
 * price. bind replaces the list without notifying, so the caller must call notifyDataSetChanged
 * afterwards. Before bind, the list is empty and no rows show.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.mall.bean.WholesaleConfigBean;

import java.util.Collections;
import java.util.List;

public class ProductDetailPiFaAdapter extends RecyclerView.Adapter<ProductDetailPiFaAdapter.ViewHolder> {
    private List<WholesaleConfigBean.PriceBean> mData;
    private Context mActivity;

    public ProductDetailPiFaAdapter(Context context) {
        mActivity = context;
        mData = Collections.emptyList();
    }

    public void bind(List<WholesaleConfigBean.PriceBean> data) {
        mData = data;
    }


    /**
     * Callback type that setClassChange stores in mClassChange.
     */
    public interface classChange{
        void classchange();
    }

    private classChange mClassChange;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against parent but not attached, so the RecyclerView can attach it itself and
        // apply the row's layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_detail_class_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final WholesaleConfigBean.PriceBean mEntity = mData.get(position);
        holder.position = position;
        String productNumRange = "";
        // A max_number of 0 means there is no upper bound: min 10 with max 0 gives ">10件", while
        // min 1 with max 9 gives "1-9件".
        if (mEntity.getMax_number() == 0)
            productNumRange = ">" + mEntity.getMin_number();
        else
            productNumRange = mEntity.getMin_number() + "-" + mEntity.getMax_number();
        holder.productClassNum.setText(productNumRange + "件");

        // The price comes from the first entry of getFields. An empty fields list throws
        // IndexOutOfBoundsException.
        holder.productClassPrice.setText("￥" + mEntity.getFields().get(0).getValue());
    }



    @Override
    public int getItemCount() {
        return mData.size();
    }

    public void setClassChange(classChange classChange){
        mClassChange = classChange;
    }

    /**
     * ButterKnife.bind in the constructor fills productClassNum and productClassPrice from the row
     * inflated in onCreateViewHolder.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.product_class_num)
        TextView productClassNum;
        @BindView(R.id.product_class_price)
        TextView productClassPrice;

        ProductSpecBean mEntity;
        int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
