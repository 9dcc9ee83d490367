/*
 * Lists product spec groups, such as size or colour, one row each, with each row showing the group
 * name and its values in a nested CustomListView. Tapping an unchosen value makes it the only
 * chosen value in its group by setting ischoose flags on the shared beans. It then redraws the
 * nested list and calls the classChange listener so the owner can react to the new choice. Because
 * that callback runs on every such tap, setClassChange has to be called before any row can be
 * clicked.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.mall.OnItemClickListener;
import com.quanovio.app.mall.bean.ProductSpecBean;
import com.quanovio.app.ui.view.CustomListView;
import com.quanovio.app.utils.AllUtils;

import java.util.Collections;
import java.util.List;

public class ProductSpecAdapter extends RecyclerView.Adapter<ProductSpecAdapter.ViewHolder> {

    private Context mActivity;

    private List<ProductSpecBean> mData;
    private classChange mClassChange;

    public ProductSpecAdapter(Context context) {
        this.mActivity = context;
        mData = Collections.emptyList();

    }

    /**
     * Only replaces the list reference, so the caller must notify the adapter to redraw.
     */
    public void bind(List<ProductSpecBean> list){
        this.mData = list;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_class_layout, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ProductSpecBean mEntity = mData.get(position);
        holder.position = position;
        holder.mEntity = mEntity;
        holder.productClasName.setText(mEntity.getSpec_name());
        // Rows whose value list is null or empty get their value list hidden and its click listener cleared.
        if (mEntity.getSpec_value()!=null&&mEntity.getSpec_value().size()>0){
            holder.product_choice.setVisibility(View.VISIBLE);
            // A new nested adapter is built on every bind over the bean's own value list, so
            // selection changes write straight into mData.
            final MainSexangleAdapter adapter =new MainSexangleAdapter(mActivity,mEntity.getSpec_value());
            holder.product_choice.setDividerHeight(AllUtils.dip2px(mActivity,10));
            holder.product_choice.setDividerWidth(AllUtils.dip2px(mActivity,10));
            holder.product_choice.setAdapter(adapter);
            holder.product_choice.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                    // Tapping a value that is already chosen does nothing, so a group never ends
                    // up with no chosen value through taps.
                    if (mEntity.getSpec_value().get(index).getIschoose()==0) {
                        //not chosen yet: reset all others to 0 and choose this one
                        for (int i =0;i<mEntity.getSpec_value().size();i++){
                            mEntity.getSpec_value().get(i).setIschoose(0);
                        }
                        mEntity.getSpec_value().get(index).setIschoose(1);
                        adapter.notifyDataSetChanged();
                        // Runs after the flags are updated, so the listener sees the new choice;
                        // it must have been set through setClassChange.
                        mClassChange.classchange();
                    }
                }
            });
        } else {
            holder.product_choice.setOnItemClickListener((OnItemClickListener) null);
            holder.product_choice.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Unlike the price adapters, this holder keeps its layout's own size, so the context need not
     * be an Activity.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.product_class_name)
        TextView productClasName;
        @BindView(R.id.product_choice)
        CustomListView product_choice;
        ProductSpecBean mEntity;
        int position;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    public void setClassChange(classChange mClassChange) {
        this.mClassChange = mClassChange;
    }

    public interface classChange {
        void classchange();
    }
}
