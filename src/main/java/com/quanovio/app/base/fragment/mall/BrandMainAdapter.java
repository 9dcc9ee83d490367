/*
 * Shows brand logos in RecyclerView cells a quarter of the screen wide and 50 dp tall. Tapping a
 * logo opens the commodity list for that brand. The data list arrives through bind,
 * onCreateViewHolder inflates and sizes each cell, and onBindViewHolder loads the image and sets
 * the tap target for that position.
 */
package com.quanovio.app.base.fragment.mall;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.activity.MainActivity;
import com.quanovio.app.base.fragment.mall.model.MallBean;
import com.quanovio.app.mall.CommodityList;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class BrandMainAdapter extends RecyclerView.Adapter<BrandMainAdapter.ViewHolder> {

    private Context mActivity;
    private List<MallBean.SubBrandsBean> mData = new ArrayList<>();

    public BrandMainAdapter(Context mActivity) {
        this.mActivity = mActivity;
    }
    /**
     * Replaces the list reference without notifying the RecyclerView, so the caller must call a
     * notify method afterwards for the change to show.
     */
    public void bind(List<MallBean.SubBrandsBean> mData ){
        this.mData= mData;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_brand_main, parent, false);
        return new BrandMainAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(BrandMainAdapter.ViewHolder holder, int position) {
        // A new listener is set on each bind, so a tap always uses the brand most recently bound
        // to this holder.
        final MallBean.SubBrandsBean mEntity = mData.get(position);
        holder.mEntity=mEntity;
        GlideUtil.showImgZjh(mActivity, mEntity.getImage(), holder.brandLogo);
        holder.brandLogo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity, CommodityList.class);
                intent.putExtra("fromActivity", "brand");
                // The brand id is passed as a string, made by appending an empty string.
                intent.putExtra("brandId", mEntity.getBrand_id()+"");
                mActivity.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        MallBean.SubBrandsBean mEntity;
        @BindView(R.id.brand_logo)
        ImageView brandLogo;
        @BindView(R.id.brand_lin)
        LinearLayout brandLin;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // The cast requires the adapter's context to be a MainActivity; any other context
            // throws ClassCastException here.
            MainActivity homeActivity = (MainActivity) mActivity;
            WindowManager wm1 = homeActivity.getWindowManager();
            int width = wm1.getDefaultDisplay().getWidth();
            wm1.getDefaultDisplay().getHeight();
            RecyclerView.LayoutParams params1=(RecyclerView.LayoutParams) brandLin.getLayoutParams();
            // For example, on a screen 1080 pixels wide each cell is 270 pixels wide, so four fit
            // across.
            params1.width=width / 4;
            params1.height= AllUtils.dp2px(mActivity,50);
            brandLin.setLayoutParams(params1);
        }

    }
}
