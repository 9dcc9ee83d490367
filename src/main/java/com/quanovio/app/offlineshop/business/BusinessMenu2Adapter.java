/*
 * Renders IndustryBean items from the inherited mData as menu cells showing a logo and a category
 * name. Tapping a cell opens OffLineShopList2 with the item's industry and category ids as
 * strings. Cells are recycled, with their ViewHolder kept in the view's tag.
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
import com.quanovio.app.offlineshop.bean.IndustryBean;
import com.quanovio.app.offlineshop.businesslist.OffLineShopList2;
import com.quanovio.app.utils.GlideUtil;

public class BusinessMenu2Adapter extends BaseMenuAdapter {
    private Context mContext;
    /**
     * Reassigned on each click; it only carries the Intent until startActivity.
     */
    private Intent intent;

    public BusinessMenu2Adapter(Context mContext) {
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
        final IndustryBean mBean = (IndustryBean) mData.get(i);
        // The logo value is passed through unchanged, with no base prefixed.
        GlideUtil.showImg(mContext, mBean.getLogo(), holder.menuLogo);
        holder.menuName.setText(mBean.getCategory_name());
        // Set again on every bind, so a recycled cell opens the item now shown in it rather than
        // the earlier one.
        holder.menuBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(mContext, OffLineShopList2.class);
                // Appending "" turns the ids into strings; a null id becomes "null".
                intent.putExtra("mIndustryId", mBean.getIndustry_id() + "");
                intent.putExtra("mCategoryId", mBean.getCategory_id() + "");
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
