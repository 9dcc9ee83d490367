/*
 * Turns the shared group list into list rows showing each group's avatar, name and member count.
 * It keeps a reference to the list and reads it on every call, so the presenter's refill followed
 * by notifyDataSetChanged is enough to update the rows.
 */
package com.quanovio.app.im.ui.fragment.contact.item.group.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.ImGroup;
import com.quanovio.app.im.ui.fragment.contact.item.group.GroupContract;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

public class GroupAdapter extends BaseAdapter{
    private static final String TAG = "GroupAdapter";
    private LayoutInflater mInflater;
    private Context mContext;

    private List<ImGroup> mGroups;
    private GroupContract.Presenter mPresenter;

    public GroupAdapter(Context context,List<ImGroup> groups, GroupContract.Presenter presenter){
        this.mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mGroups = groups;
        this.mPresenter = presenter;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return mGroups != null ? mGroups.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check here; the fragment only asks for positions below getCount.
        return mGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable across refills.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // On first use of a row, inflate it and cache its three views in a holder set as the tag;
        // recycled rows take the holder back instead of searching again.
        if(convertView == null){
            holder = new GroupHolder();
            convertView = mInflater.inflate(R.layout.contact_group,null);
            holder.ivIco = (RoundImageView) convertView.findViewById(R.id.riv_group_list_item_ico);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_group_list_item_name);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_group_item_count);
            convertView.setTag(holder);
        }else {
            holder = (GroupHolder) convertView.getTag();
        }

        ImGroup groups = (ImGroup) getItem(position);
        ShowImageUtils.loadAvatar(mContext,groups.groupLogo,holder.ivIco);
        holder.tvName.setText(groups.groupName);
        // The member count fills the member_count string; a group with 12 members passes "12".
        holder.tvCount.setText(String.format(mContext.getString(R.string.member_count),String.valueOf(groups.mMemberCount)));
        return convertView;
    }

    public class GroupHolder {
        public RoundImageView ivIco;
        public TextView tvName;
        public TextView tvCount;
    }

}
