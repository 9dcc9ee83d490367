/*
 * Fills a grid with one tile per group member, followed by an add tile for everyone and, when the
 * signed-in user owns the group, a delete tile after that. Ownership is set by the three-argument
 * constructor, which compares the user's inner account with the owner string, or later through
 * setOwner. The two-argument constructor leaves it false. getCount, getItem and getView all map
 * positions the same way: members first, action tiles last.
 */
package com.quanovio.app.im.ui.fragment.detial.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.GlideUtil;
import com.quanovio.app.utils.LogUtil;

import java.util.List;

public class GroupMemberAdapter extends BaseAdapter {

    private static final String TAG = "XGridViewAdapter";
    private Context mContext;
    private List<GroupMember> mGroupMembers;
    private LayoutInflater mLayoutInflater;
    /** 是否是群主 **/
    private boolean isOwner;
    private class ViewHolder{
        // icon
        public ImageView mIv;
        // 昵称
        public TextView mName;
        // 删除
        public TextView mDelete;
    }

    /**
     * Ownership changes the tile count, so the adapter must be notified afterwards for the grid to
     * show or hide the delete tile.
     */
    public void setOwner(boolean isOwner) {
        this.isOwner = isOwner;
    }

    public GroupMemberAdapter(Context context, List<GroupMember> friendsList,String groupOwner){
        this.mContext = context;
        this.mGroupMembers = friendsList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
        AppApplication application = (AppApplication) ((Activity) context).getApplication();
        // Needs an Activity backed by AppApplication with a signed-in account, because the
        // account's inner account is read without a null check.
        isOwner = application.getAccount().innerAccount.equals(groupOwner);
    }
    public GroupMemberAdapter(Context context, List<GroupMember> friendsList){
        this.mContext = context;
        this.mGroupMembers = friendsList;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }
    @Override
    public int getCount() {
        LogUtil.i(TAG,"" + (mGroupMembers != null ? mGroupMembers.size() : 0));
        int size = mGroupMembers != null ? mGroupMembers.size() : 0;
        // With three members, an owner sees 5 tiles (3 members, add, delete) and anyone else sees
        // 4. An empty list shows no tiles at all, not even the add tile.
        if(isOwner && size > 0){
            return size + 2;
        }else if(size > 0){
            return size + 1;
        }else{
            return size;
        }
    }

    @Override
    public Object getItem(int position) {
        // For action-tile positions the position itself is returned as an Integer, so callers must
        // check the type before casting to GroupMember.
        return mGroupMembers.size() > position ? mGroupMembers.get(position) : position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mLayoutInflater.inflate(R.layout.list_group_member,null);
            holder.mIv = (ImageView) convertView.findViewById(R.id.list_group_member_iv);
            holder.mName = (TextView) convertView.findViewById(R.id.list_group_member_tv);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        if(isOwner){
            // 是群主
            if(position < (getCount() - 2)){
                // For an owner with 3 members, getCount is 5: positions 0 to 2 are members, 3 is
                // the add tile and 4 is the delete tile.
                GroupMember member = mGroupMembers.get(position);
                ShowImageUtils.loadAvatar(parent.getContext(),member.getAvatar(),holder.mIv);
                holder.mName.setText(mGroupMembers.get(position).nickName);
                LogUtil.i(TAG,"=================" + position);
            }else if(position == (getCount() - 2)){
                GlideUtil.showImg(mContext, R.drawable.chat_group_add, holder.mIv);
                // The name is cleared because a recycled member tile would otherwise keep its old
                // nickname.
                holder.mName.setText("");
                LogUtil.i(TAG,"+++++++++++++++++++" + position);
            }else{
                GlideUtil.showImg(mContext,  R.drawable.chat_group_del, holder.mIv);
                holder.mName.setText("");
                LogUtil.i(TAG,"----------------" + position);
            }
        }else{
            // 不是群主
            if(position < (getCount() - 1)){
                // For a non-owner, every position before the last is a member and the last one is
                // the add tile.
                GroupMember member = mGroupMembers.get(position);
                ShowImageUtils.loadAvatar(parent.getContext(),member.getAvatar(),holder.mIv);
                holder.mName.setText(mGroupMembers.get(position).nickName);
            }else{
                GlideUtil.showImg(mContext, R.drawable.chat_group_add, holder.mIv);
                holder.mName.setText("");
            }
        }
        return convertView;
    }
}
