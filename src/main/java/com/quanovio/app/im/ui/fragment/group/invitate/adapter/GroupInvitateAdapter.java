/*
 * Supplies the member grid on the invitation screen, one cell per InvitateItemInfo.
 * setGroupMembers stores the list and triggers a redraw; getCount reports zero while the list is
 * null, so the grid asks for no cells before data arrives. getView reuses recycled cells through a
 * ViewHolder kept in the view tag, and fills each cell with that member's avatar and nickname.
 */
package com.quanovio.app.im.ui.fragment.group.invitate.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.pojo.GroupInvitateInfo;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

public class GroupInvitateAdapter extends BaseAdapter {
    private static final String TAG = "XGridViewAdapter";
    private Context mContext;
    private List<GroupInvitateInfo.InvitateItemInfo> mGroupMembers;
    private LayoutInflater mLayoutInflater;

    /**
     * Keeps the caller's list as given and refreshes the grid; null empties the grid.
     */
    public void setGroupMembers(List<GroupInvitateInfo.InvitateItemInfo> groupMembers) {
        mGroupMembers = groupMembers;
        notifyDataSetChanged();
    }

    public GroupInvitateAdapter (Context context) {
        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mGroupMembers == null ? 0 : mGroupMembers.size();
    }

    @Override
    public Object getItem(int position) {
        // Reads the stored list directly, so it depends on getCount having kept positions in
        // range.
        return mGroupMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids change if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupInvitateInfo.InvitateItemInfo data = mGroupMembers.get(position);
        ViewHolder holder;
        // A fresh cell gets a new holder stored in its tag; a recycled cell gets its holder back
        // from that tag.
        if (convertView == null) {
            // Inflated without a parent, so layout params on the cell's root are not applied from
            // the grid.
            convertView = mLayoutInflater.inflate(R.layout.list_group_member, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShowImageUtils.loadAvatar(mContext, data.mUserAvatar, holder.mListGroupMemberIv);
        holder.mListGroupMemberTv.setText(data.mUserNick);
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.list_group_member_iv)
        RoundImageView mListGroupMemberIv;
        @BindView(R.id.list_group_member_tv)
        TextView mListGroupMemberTv;
        @BindView(R.id.common_type_item_content)
        LinearLayout mCommonTypeItemContent;

        /**
         * Binding happens once per inflated cell, not on each getView call.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
