/*
 * Binds group members to rows that each show an avatar, a nickname and a checkbox, for choosing
 * members to remove. Checked members are kept in a set inside the adapter, so a recycled row shows
 * the right state. A click on a row passes the row's checkbox and member to the callback set
 * through setOnClick. The signed-in user's own row, found by comparing the account's inner account
 * with each member's account, gets its own background and cannot be clicked. The list is held by
 * reference, so callers change it in place and then notify the adapter.
 */
package com.quanovio.app.im.ui.fragment.detial.group.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.GroupMember;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.LogUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 删除群成员的界面中的adapter
 *
 * @see com.quanovio.app.im.ui.fragment.detial.group.del.DelMemberFragment
 *
 */

public class DelMemberAdapter extends BaseAdapter{

    private static final String TAG = "DelMemberAdapter";
    /** 数据集合 **/
    private List<GroupMember> mGroupMembers;
    /** 上下文 **/
    private Context mContext;
    /** Item点击事件回调接口 **/
    private ItemOnClick mOnClick;
    /** Item内部包含的组建 **/
    public static class DelViewHolder{
        public RelativeLayout  mLayout;
        // icon
        public RoundImageView mIco;
        // 昵称
        public TextView mName;
        // ck
        public CheckBox mCk;
    }
    /** 自己的Account **/
    private Account mAccount;
    /** Members whose checkbox is checked, restored when a row view is reused **/
    private final Set<GroupMember> mCheckedMembers = new HashSet<GroupMember>();
    /**
     * Both casts run here, so the context must be an Activity whose application is AppApplication.
     * The account is read once, and it decides which row is the user's own for as long as the
     * adapter lives.
     */
    public DelMemberAdapter(Context context, List<GroupMember> data){
        mContext = context;
        mGroupMembers = data;
        AppApplication application = (AppApplication) ((Activity) context).getApplication();
        mAccount = application.getAccount();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, so getItem and getView are never asked for a position.
        return mGroupMembers != null ? mGroupMembers.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mGroupMembers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they do not follow a member when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DelViewHolder holder;
        if(convertView == null){
            holder = new DelViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.group_list_del, null, false);
            // 初始化item内包含的组建
            holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.group_del_parent);
            holder.mCk = (CheckBox) convertView.findViewById(R.id.del_group_ck);
            holder.mIco = (RoundImageView) convertView.findViewById(R.id.iv_group_del_header);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_del_friends_name);
            // 绑定在Item上
            convertView.setTag(holder);
        }else{
            // 获取内部组建
            holder = (DelViewHolder) convertView.getTag();
        }
        // 数据
        final GroupMember member = (GroupMember) getItem(position);
        // The old listener is removed before the checked state is restored. Otherwise setChecked
        // on a recycled view would run the listener bound to the row's previous member and add or
        // remove the wrong entry in the set.
        holder.mCk.setOnCheckedChangeListener(null);
        // Membership relies on GroupMember's equals and hashCode; a member that was never toggled
        // shows unchecked.
        holder.mCk.setChecked(mCheckedMembers.contains(member));
        holder.mCk.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change to the box, whether from a touch or from the click callback calling
                // setChecked, goes through here and keeps the set in step.
                if (isChecked) {
                    mCheckedMembers.add(member);
                } else {
                    mCheckedMembers.remove(member);
                }
            }
        });
        // 数据填充
        LogUtil.i(TAG,"account:\t"+(mAccount != null ? mAccount.innerAccount : null)+"\tfriends.account:\t"+member.account);
        // A row counts as the user's own only when the account and its inner account are non-null
        // and equal the member's account. With no account, every row is clickable.
        if(!(mAccount != null && mAccount.innerAccount != null && mAccount.innerAccount.equals(member.account))){
            // 不是自己，让其可以点击
            holder.mLayout.setBackgroundResource(R.drawable.group_name_selector);
            holder.mLayout.setClickable(true);
            // The row's checkbox is captured so that the callback can change the checked state.
            // The adapter only restores the stored state when the row is rebound.
            final CheckBox ck = holder.mCk;
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // mOnClick is used without a check, so setOnClick must be called before any
                    // clickable row is clicked.
                    mOnClick.onClick(ck, member);
                }
            });
            LogUtil.i(TAG,"+++++++++++");
        }else{
            // 是自己，让其不能点击
            holder.mLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.del_member_owner));
            // Only the row layout is made non-clickable; the checkbox listener above is still
            // bound for this row.
            holder.mLayout.setClickable(false);
            LogUtil.i(TAG,"=============");
        }
        ShowImageUtils.loadAvatar(parent.getContext(),member.getAvatar(),holder.mIco);
        holder.mName.setText(member.nickName);
        return convertView;
    }

    /**
     * Item的点击事件
     *
     * @param itemOnClick 需要重写的点击事件
     */
    public void setOnClick(ItemOnClick itemOnClick) {
        this.mOnClick = itemOnClick;
    }

    /**
     * Item的点击事件
     */
    public interface ItemOnClick{
        /**
         * Receives the row's checkbox and its member, and the receiver decides whether to change
         * the box. Any change it makes passes through the adapter's listener, which updates the
         * checked set.
         */
        void onClick(CheckBox ck, GroupMember friends);
    }
}
