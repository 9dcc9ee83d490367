/*
 * Binds cloud-circle articles into gartarofragment_item rows. A ViewHolder kept in the row's tag
 * means the three child views are looked up once per inflated row rather than on every bind. Each
 * bind also sets the row's tap to start GartaRoCircle for that article.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.GartaRoCircle;
import com.quanovio.app.my.beans.GartaRoFragmentBean;
import com.quanovio.app.utils.AllUtils;
import com.quanovio.app.utils.GlideUtil;

import java.util.List;

/**
 * Rows of the cloud circle: an article's picture, title and time; a tap opens the article in
 * GartaRoCircle. It keeps the caller's list, so notifyDataSetChanged shows its changes.
 */
public class GartaRoFragmentAdapter extends BaseAdapter {
    private Context context;
    private List<GartaRoFragmentBean.GartaRoFragmentDataBean> list;

    public GartaRoFragmentAdapter(Context context, List<GartaRoFragmentBean.GartaRoFragmentDataBean> list) {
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row stores its holder as the tag; a recycled row already has one, which the else
        // branch reads back.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.gartarofragment_item, parent, false);
            viewHolder.imgImageView = (ImageView) convertView.findViewById(R.id.imgImageView);
            viewHolder.titleTextView = (TextView) convertView.findViewById(R.id.titleTextView);
            viewHolder.timeTextView = (TextView) convertView.findViewById(R.id.timeTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // final so the click lambda below opens the article this bind shows.
        final GartaRoFragmentBean.GartaRoFragmentDataBean bean = list.get(position);
        GlideUtil.showImg(context, bean.getImage(), viewHolder.imgImageView);
        viewHolder.titleTextView.setText(bean.getTitle());
        // AllUtils.times turns the article's w_time into the text shown.
        viewHolder.timeTextView.setText(AllUtils.times(bean.getW_time()));
        // Replaced on every bind so a recycled row opens its current article, not an earlier one.
        convertView.setOnClickListener(v -> {
            Intent intent = new Intent(context, GartaRoCircle.class);
            // The article is passed under the "id" extra.
            intent.putExtra("id", bean.getId());
            context.startActivity(intent);
        });
        return convertView;
    }

    /**
     * Holds a row's views between binds; being static, it keeps no reference to the adapter.
     */
    static class ViewHolder {
        ImageView imgImageView;
        TextView titleTextView;
        TextView timeTextView;
    }
}
