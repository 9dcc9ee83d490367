/*
 * Backs a ListView of friend search results for group creation, one row per friend with avatar,
 * name and a checkbox. The checkbox is checked when the friend is in the shared selected list.
 * Rows are recycled through a ViewHolder stored as the view's tag.
 */
package com.quanovio.app.im.ui.fragment.group.adpater;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

public class Search4GroupAdapter extends BaseAdapter{
    private List<Friends> mFriendses;
    private List<Friends> mSelected;

    public Search4GroupAdapter(List<Friends> friendses, List<Friends> data) {
        mFriendses = friendses;
        mSelected = data;
    }

    @Override
    public int getCount() {
        // A null list shows as zero rows.
        return mFriendses!=null?mFriendses.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mFriendses.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow the current order of the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views are looked up once, then the holder is kept in the
        // tag so recycled rows skip the lookups.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_search4group,null,false);
            holder.mTVName = (TextView) convertView.findViewById(R.id.tv_search_friends_name);
            holder.mSelectCk = (CheckBox) convertView.findViewById(R.id.group_search_ck);
            holder.mIco = (RoundImageView) convertView.findViewById(R.id.group_search_ico);
            holder.mRelativeLayout = (RelativeLayout) convertView.findViewById(R.id.search_friends_parent);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }
        final Friends friends = mFriendses.get(position);
        // The check state is rebuilt from the selected list on every call, since a recycled row
        // may still show another friend's state.
        boolean isSelected = mSelected.contains(friends);
        holder.mSelectCk.setChecked(isSelected);
        /** 不可抢chk焦点  */
        holder.mSelectCk.setFocusable(false);
        holder.mSelectCk.setFocusableInTouchMode(false);
        ShowImageUtils.loadAvatar(parent.getContext(),friends.avatar,holder.mIco);
        holder.mTVName.setText(friends.getNickName());
        return convertView;
    }

    public static class ViewHolder{
        public RoundImageView mIco;
        public CheckBox mSelectCk;
        public TextView mTVName;
        public RelativeLayout mRelativeLayout;
    }
}
