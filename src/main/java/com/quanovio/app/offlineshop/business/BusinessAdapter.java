/*
 * Adapts a list of offline shops to rows of the item_business layout. bindData swaps in the
 * caller's list. getView inflates a row only when no recycled view is given and keeps a ViewHolder
 * in the view's tag, then fills in name, sales count, address, distance, industry and star rating.
 * Tapping a row's guide area opens the shop's detail page in the Web screen.
 */
package com.quanovio.app.offlineshop.business;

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

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.my.Web;
import com.quanovio.app.my.view.Stars;
import com.quanovio.app.offlineshop.bean.OfflineShopBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends BaseAdapter {

    private List<OfflineShopBean> list = new ArrayList<>();
    private Context context;
    private Intent intent;

    public BusinessAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the caller's list reference, so the caller must call notifyDataSetChanged afterwards,
     * and later changes to that list show on the next redraw.
     */
    public void bindData(List<OfflineShopBean> list) {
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
        // The row id is just its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows are inflated and bound to a holder; recycled rows reuse the holder stored
        // in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_business, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        // final so the click listener below can capture this row's shop.
        final OfflineShopBean mEntity = list.get(position);
        GlideUtil.showImg(context, "http://mall.example/" + mEntity.getLogo(), holder.businessImg);
        holder.businessName.setText(mEntity.getName());
        holder.salesVolume.setText("已售" + mEntity.getSell_num());
        holder.businessContent.setText(mEntity.getAddress());

        // A distance of zero or less shows as blank; a positive one shows as the value followed by
        // KM.
        if (mEntity.getDistance() > 0) {
            holder.businessDistance.setText(mEntity.getDistance() + "KM");
        } else {
            holder.businessDistance.setText("");
        }
        holder.buinessType.setText(mEntity.getIndustry_name());
        holder.stars1.setStarMark(mEntity.getEva());

        // A new listener is set on every call, so a recycled row always opens the shop it
        // currently shows.
        holder.guideLin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                intent = new Intent(context, Web.class);
                intent.putExtra("title", mEntity.getName());

                String url = "http://mall.example//wap/#/offline/supplydetail/" + mEntity.getUser_id() + "?device=app";

                // Without a signed-in account the device parameter stays "app"; with one, it is
                // replaced by the account's inner account value.
                if (AppApplication.getInstance().getAccount() != null) {
                    url = "http://mall.example//wap/#/offline/supplydetail/" + mEntity.getUser_id() + "?device=" + AppApplication.getInstance().getAccount().getInnerAccount();
                }


                intent.putExtra("url", url);
                context.startActivity(intent);
            }
        });

        return convertView;
    }


    class ViewHolder {
        @BindView(R.id.business_img)
        ImageView businessImg;
        @BindView(R.id.business_name)
        TextView businessName;
        @BindView(R.id.business_distance)
        TextView businessDistance;
        @BindView(R.id.stars1)
        Stars stars1;
        @BindView(R.id.business_content)
        TextView businessContent;
        @BindView(R.id.sales_volume)
        TextView salesVolume;
        @BindView(R.id.buiness_type)
        TextView buinessType;
        @BindView(R.id.guide_lin)
        LinearLayout guideLin;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
            // Runs after ButterKnife.bind, which is what sets stars1.
            stars1.noOnclick(true);

        }
    }
}
