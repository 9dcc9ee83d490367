/*
 * Backs a ranking list by turning each RankingBean in the supplied list into one row inflated from
 * rankingfragment_item. Each row shows its 1-based rank, the username, the nickname and the money
 * value after a ￥ sign. The first two rows show a picture behind the rank number and draw it in
 * white. Later rows hide that picture and draw the rank in the texts color on a transparent
 * background. Row views are reused through a ViewHolder stored as each view's tag.
 */
package com.quanovio.app.my.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.my.beans.RankingBean;

import java.util.List;

public class RankingFragmentAdapter extends BaseAdapter {

    /**
     * Kept as the same list object the caller passed in, so the caller's later changes to it show
     * up here.
     */
    private List<RankingBean> list;
    private Context context;

    public RankingFragmentAdapter(Context context, List<RankingBean> strings) {
        this.list = strings;
        this.context = context;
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
        // The position doubles as the id, so an id follows the slot in the list, not the bean.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // A new row is inflated and its child views looked up only when no reused view is offered;
        // a reused view already carries its ViewHolder as the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.rankingfragment_item, parent, false);
            viewHolder.numTextView = (TextView) convertView.findViewById(R.id.numTextView);
            viewHolder.imgbg = (ImageView) convertView.findViewById(R.id.imgbg);
            viewHolder.shoujiTextView = (TextView) convertView.findViewById(R.id.shoujiTextView);
            viewHolder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            viewHolder.jiageTextView = (TextView) convertView.findViewById(R.id.jiageTextView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RankingBean rankingBean = list.get(position);
        // Ranks are 1-based, so position 0 shows "1" and position 9 shows "10".
        viewHolder.numTextView.setText("" + (position + 1));
        // Every branch sets visibility and text color itself, because a reused view may still
        // carry the top-two styling from the row it showed before.
        if (position == 0) {
            viewHolder.imgbg.setVisibility(View.VISIBLE);
            viewHolder.imgbg.setImageResource(R.mipmap.nrank2);
            viewHolder.numTextView.setTextColor(context.getResources().getColor(R.color.white));
        } else if (position == 1) {
            viewHolder.imgbg.setVisibility(View.VISIBLE);
            viewHolder.imgbg.setImageResource(R.mipmap.nrank1);
            viewHolder.numTextView.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            viewHolder.imgbg.setVisibility(View.GONE);
            viewHolder.numTextView.setBackgroundResource(R.color.transparent);
            viewHolder.numTextView.setTextColor(context.getResources().getColor(R.color.texts));
        }
        // shoujiTextView gets the username and nameTextView the nickname.
        viewHolder.shoujiTextView.setText(rankingBean.getUsername());
        viewHolder.nameTextView.setText(rankingBean.getNickname());
        // Whatever getMoney returns is joined as text after the ￥ sign, so a value of 12.5 shows
        // as ￥12.5.
        viewHolder.jiageTextView.setText("￥" + rankingBean.getMoney());
        return convertView;
    }

    private class ViewHolder {
        private TextView numTextView;
        private TextView shoujiTextView;
        private TextView nameTextView;
        private TextView jiageTextView;
        private ImageView imgbg;
    }
}
