/*
 * Lists mall categories as numbered floor rows, each showing the category name, a product count
 * and a grid of that category's products. getView hands the category's sub_products to a fresh
 * LoucengAdapters for the row's grid and numbers the floor from its position. It also wires the
 * more view to open Category for that category's id.
 */
package com.quanovio.app.mall.adapter;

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

import com.quanovio.app.R;
import com.quanovio.app.base.fragment.mall.model.AdvertEntity;
import com.quanovio.app.base.fragment.mall.model.MallBean;
import com.quanovio.app.base.fragment.mall.model.ProductEntity;
import com.quanovio.app.mall.Category;
import com.quanovio.app.ui.view.NoScrollGridView;
import com.quanovio.app.utils.AdClickUtil;

import java.util.List;

public class MallFragmentAdapter extends BaseAdapter {
    private Context context;
    /**
     * Shared by all rows and reassigned on each more click.
     */
    private Intent intent;
    private List<MallBean> list;
    public MallFragmentAdapter(Context context, List<MallBean> list){
        this.context = context;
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_louceng, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Captured by the more click listener, so each row's click uses the category bound to that
        // row at bind time.
        final MallBean mEntity = list.get(position);
        holder.mallitemTypeName.setText(mEntity.getCategory_name());
        List<ProductEntity> mProjectList = mEntity.getSub_products();
        // A new LoucengAdapters is built on every bind, recycled rows included, so the grid always
        // shows the current category's products.
        LoucengAdapters loucengAdapters = new LoucengAdapters(context);
        loucengAdapters.bindData(mProjectList);
        holder.productLouceng.setAdapter(loucengAdapters);
        // Floors are numbered from 1: position 0 shows "1F" and position 4 shows "5F".
        holder.loucengNum.setText((position+1)+"F");
        holder.loucengSum.setText("共" + mEntity.getSub_products_total() + "款");
        holder.more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intent = new Intent(context, Category.class);
                // The category id is sent as a string extra named cid.
                intent.putExtra("cid", mEntity.getCategory_id() + "");
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    private void bindView(ImageView imageView, TextView name, TextView price,
                          LinearLayout itemBody, ProductEntity mEntity) {

    }

    /**
     * Forwards an advert to AdClickUtil.adclick with this adapter's context.
     */
    private void advClick(AdvertEntity mEntity) {
        AdClickUtil.adclick(context, mEntity);
    }
    class ViewHolder {
        @BindView(R.id.mallitem_type_name)
        TextView mallitemTypeName;
        @BindView(R.id.louceng_title)
        LinearLayout loucengTitle;
        @BindView(R.id.more)
        TextView more;
        @BindView(R.id.louceng_sum)
        TextView loucengSum;
        @BindView(R.id.louceng_num)
        TextView loucengNum;
        @BindView(R.id.product_louceng)
        NoScrollGridView productLouceng;

        ViewHolder(View view) {
            // Fills the annotated fields from the row view and throws if any bound id is missing,
            // as the matching binding class shows.
            ButterKnife.bind(this, view);
        }
    }
}
