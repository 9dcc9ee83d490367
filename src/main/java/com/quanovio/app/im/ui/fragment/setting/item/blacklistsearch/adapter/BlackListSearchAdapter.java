/*
 * Feeds a ListView with blacklisted users, showing each user's avatar and nickname in a
 * search_list_item row. setBlackUsers swaps in a new list and asks the list to redraw. getView
 * then reuses recycled rows through a ViewHolder stored as the row's tag, and ButterKnife fills
 * that holder's fields.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklistsearch.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

public class BlackListSearchAdapter extends BaseAdapter {
    private List<BlackUser> mBlackUsers;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * The list is kept by reference and is not copied; passing null makes getCount report zero
     * rows.
     */
    public void setBlackUsers(List<BlackUser> mBlackUsers) {
        this.mBlackUsers = mBlackUsers;
        notifyDataSetChanged();
    }

    public BlackListSearchAdapter(Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mBlackUsers != null ? mBlackUsers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mBlackUsers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is also used as the id, so an id belongs to a row slot rather than to a
        // particular user.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A null convertView means there is no recycled row, so a row is inflated and its holder
        // is stored as the tag. Otherwise the holder saved earlier is reused, which avoids looking
        // the views up again.
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(R.layout.search_list_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        BlackUser blackUser = mBlackUsers.get(position);
        ShowImageUtils.loadAvatar(mContext, blackUser.avatar,viewHolder.mRivSearchListItemIco);
        // The name is set on every call, so a recycled row never keeps the previous user's
        // nickname.
        viewHolder.mTvSearchListItemName.setText(blackUser.nickName);
        return convertView;
    }




    /**
     * Holds the row's views so that each one is looked up only once per inflated row.
     */
    static class ViewHolder {
        @BindView(R.id.riv_search_list_item_ico)
        RoundImageView mRivSearchListItemIco;
        @BindView(R.id.tv_search_list_item_name)
        TextView mTvSearchListItemName;
        @BindView(R.id.tv_search_item_content)
        TextView mTvSearchItemContent;
        @BindView(R.id.rl_searchlist_parent)
        RelativeLayout mRlSearchlistParent;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
