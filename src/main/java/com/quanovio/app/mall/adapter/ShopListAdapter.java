/*
 * Fills a ListView with shop rows, reusing each row view together with the holder stored in its
 * tag. A row shows the logo, name, optional distance and a favourite label that depends on
 * getIsFav. Tapping the shop body opens StoreDetails, tapping the label hands the favourite state,
 * position and id to the ShopList presenter, and tapping the button opens a conversation with the
 * shop. The context must be a ShopList activity for the favourite tap to work, and bindData does
 * not redraw, so callers must notify the adapter afterwards.
 */
package com.quanovio.app.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.im.ui.fragment.conversion.ConversionFragment;
import com.quanovio.app.mall.ShopList;
import com.quanovio.app.mall.StoreDetails;
import com.quanovio.app.mall.bean.BusinessBean;
import com.quanovio.app.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends BaseAdapter {
    private List<BusinessBean.ListBean.DataBean> list = new ArrayList<>();
    private Context context;

    public ShopListAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the backing list without calling notifyDataSetChanged, so the caller has to do
     * that.
     */
    public void bindData(List<BusinessBean.ListBean.DataBean> data) {
        this.list = data;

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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A fresh row is inflated once and tagged with its holder, and later calls reuse that
        // holder instead of finding the views again.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.shoplist_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final BusinessBean.ListBean.DataBean mEntity = list.get(position);
        GlideUtil.showImgZjh(context,mEntity.getLogo(),holder.businessLogo);
        holder.businessName.setText(mEntity.getName());
        // For example, "120" shows as "120m". A null or empty distance sets an empty string, which
        // clears any text left from a recycled row.
        if(mEntity.getDistance()!=null&&mEntity.getDistance().length()>0){
            holder.busineeDistance.setText(mEntity.getDistance() + "m");
        }else{
            holder.busineeDistance.setText("");
        }

        // Shows the add-favourite label when getIsFav is 0 and the remove-favourite label for any
        // other value.
        if (mEntity.getIsFav() == 0) {
            holder.businessCollection.setText("收藏店铺");
        } else {
            holder.businessCollection.setText("取消收藏");
        }
        // The listeners are set again on every call so they capture this row's entity and position
        // rather than a recycled row's.
        holder.dianpu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, StoreDetails.class);
                // The id is passed as a String extra under the key "shopId".
                intent.putExtra("shopId", mEntity.getId() + "");
                context.startActivity(intent);
            }
        });
        // Casts the context to ShopList and passes the current favourite flag, the row position
        // and the shop id to its presenter.
        holder.businessCollection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((ShopList)context).mPresenter.collection(mEntity.getIsFav(), position,mEntity.getId());
            }
        });
        holder.businessConversation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = ConversionFragment.getBusinessIntent(context,mEntity.getId()+"",mEntity.getName());
                context.startActivity(intent);
            }
        });

        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.business_logo)
        ImageView businessLogo;
        @BindView(R.id.business_name)
        TextView businessName;
        @BindView(R.id.business_collection)
        TextView businessCollection;
        @BindView(R.id.businee_distance)
        TextView busineeDistance;
        @BindView(R.id.business_conversation)
        Button businessConversation;
        @BindView(R.id.dianpu)
        LinearLayout dianpu;

        /**
         * Unlike RecyclerView holders, this plain holder only binds its views; the adapter stores
         * it in the row view's tag.
         */
        ViewHolder(View view) {

            ButterKnife.bind(this, view);
        }
    }
}
