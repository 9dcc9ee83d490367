/*
 * Renders AllIndustryBean items from the inherited mData as menu cells with an image and a name;
 * the header menu in BusinessFragment uses this adapter. Tapping a cell opens OffLineShopList with
 * the industry id and name as strings. Cells are recycled, with their ViewHolder kept in the
 * view's tag.
 */
package com.quanovio.app.offlineshop.business;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.BaseMenuAdapter;
import com.quanovio.app.offlineshop.bean.AllIndustryBean;
import com.quanovio.app.offlineshop.businesslist.OffLineShopList;
import com.quanovio.app.utils.GlideUtil;

public class BusinessMenuAdapter extends BaseMenuAdapter {
    private Context mContext;
    /**
     * Reassigned on each click; it only carries the Intent until startActivity.
     */
    private Intent intent;

    public BusinessMenuAdapter(Context mContext) {
        this.mContext = mContext;
    }
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A null view means no cell to recycle, so one is inflated and its holder stored in the
        // tag for later reuse.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.mall_menu_item, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final AllIndustryBean mBean = (AllIndustryBean) mData.get(i);
        // Image paths are relative, so the site base is prefixed, as BusinessFragment does for
        // banners.
        GlideUtil.showImg(mContext, "http://shop.example/"+mBean.getImage(), holder.menuLogo);
        holder.menuName.setText(mBean.getName());
        // Set again on every bind, so a recycled cell opens the industry now shown in it.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, OffLineShopList.class);
                intent.putExtra("mIndustryId", mBean.getId() + "");
                // Appending "" makes a null name arrive as the string "null".
                intent.putExtra("mIndustryName", mBean.getName() + "");
                mContext.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {
        @BindView(R.id.menu_logo)
        ImageView menuLogo;
        @BindView(R.id.menu_name)
        TextView menuName;
        @BindView(R.id.menu_body)
        LinearLayout menuBody;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
