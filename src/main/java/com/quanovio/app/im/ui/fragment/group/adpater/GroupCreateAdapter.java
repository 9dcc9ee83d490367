/*
 * Shows the friends that can be picked for a group in a RecyclerView: one row per friend, plus one
 * thin footer row after the last friend whenever the list is non-empty. Each row has a letter
 * header taken from the friend's first pinyin, the name, the avatar and a checkbox. The header
 * shows only when that value differs from the previous row's, and needDecoration tells the list
 * whether a row and the next one share it. Friends whose account is in the member id list are
 * drawn as checked and disabled. The rest take their check state from the shared selected list and
 * report clicks to the listener.
 */
package com.quanovio.app.im.ui.fragment.group.adpater;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.RVNeedDec;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

/**
 * 好友列表适配器
 */
public class GroupCreateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {
    private static final String TAG = GroupCreateAdapter.class.getSimpleName();

    /**
     * CONTACT_DATA and CONTACT_EMPTY are view types, while SHOW_HEADER_VIEW and
     * DISMISS_HEADER_VIEW are tags put on a row's itemView, so CONTACT_EMPTY and SHOW_HEADER_VIEW
     * share the value 1 without clashing.
     */
    public static final int CONTACT_DATA = 0;
    public static final int CONTACT_EMPTY = 1;  //用于底部item显示更多信息条目
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    /**
     * Account ids compared with friends.account on each bind; null means no friend is fixed as an
     * existing member.
     */
    private List<String> mMemberSId;

    public void setMemberSId(List<String> memberSId) {
        mMemberSId = memberSId;
    }

    private List<Friends> mFriendses;
    private Context mContext;
    /**
     * The caller's list of picked friends, read through contains on every bind of a friend who is
     * not a fixed member.
     */
    private List<Friends> mSelected;

    public GroupCreateAdapter(List<Friends> list, Context mContext, List<Friends> data) {
        mFriendses = list;
        this.mContext = mContext;
        mSelected = data;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer takes the last position: with 3 friends the count is 4 and position 3 gets
        // CONTACT_EMPTY.
        return dataEmpty() && position == getItemCount() - 1 ?
                CONTACT_EMPTY : CONTACT_DATA;
    }

    /**
     * True when the list exists and has at least one friend, the only case in which the footer row
     * is present.
     */
    private boolean dataEmpty() {
        return mFriendses != null && !mFriendses.isEmpty();
    }

    public interface OnItemClickListener {
        void onItemClick(int position, Friends friends);
    }

    private OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dataEmpty() && CONTACT_EMPTY == viewType ?
                new ButtomViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.contact_buttom_count, parent, false)) :
                new ContactViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_group_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /*** 判断数据是否为空 */
        if (mFriendses != null && mFriendses.size() > 0) {
            // This position is the footer, so the holder is the ButtomViewHolder created for
            // CONTACT_EMPTY.
            if (position == getItemCount() - 1) {
                ButtomViewHolder buttomHolder = (ButtomViewHolder) holder;
                //空条目条目设置
                buttomHolder.mLocalContact.setHeight(5);
                //设置条目高度
                ViewGroup.LayoutParams lps = buttomHolder.mLocalContact.getLayoutParams();
                // The layout params height of 3 pixels is applied after setHeight, leaving the
                // footer as a thin strip.
                lps.height = 3;
                buttomHolder.mLocalContact.setLayoutParams(lps);
                return;
            }
            final Friends friends = mFriendses.get(position);
            final ContactViewHolder contactViewHolder = (ContactViewHolder) holder;

            contactViewHolder.tvHeader.setText(friends.getFirstPinyin());
            contactViewHolder.tvName.setText(friends.getNickName());
            ShowImageUtils.loadAvatar(mContext, friends.getAvatar(), contactViewHolder.mIvHeader);

            // Both branches set background, clickability, check state and enabled state, because
            // recycled holders would otherwise keep the look of the friend they showed before.
            if (mMemberSId != null && mMemberSId.contains(friends.account)) {
                contactViewHolder.mLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.del_member_owner));
                contactViewHolder.mLayout.setClickable(false);
                contactViewHolder.ckChoice.setChecked(true);
                contactViewHolder.ckChoice.setEnabled(false);
            } else {
                contactViewHolder.ckChoice.setEnabled(true);
                contactViewHolder.mLayout.setClickable(true);
                contactViewHolder.mLayout.setBackgroundResource(R.drawable.group_name_selector);
                if (mSelected.contains(friends)) {
                    contactViewHolder.ckChoice.setChecked(true);
                } else {
                    contactViewHolder.ckChoice.setChecked(false);
                }
                // Passes the holder's position at click time and the bound friend, then flips the
                // checkbox locally; on later binds the check state is read again from the selected
                // list.
                contactViewHolder.mLayout.setOnClickListener(view -> {
                    onItemClickListener.onItemClick(contactViewHolder.getLayoutPosition(),friends);
                    /*选中单个选择框*/
                    contactViewHolder.ckChoice.setChecked(!contactViewHolder.ckChoice.isChecked());
                });
            }

            //头信息修改
            if (position == 0) {
                contactViewHolder.tvHeader.setText(friends.getFirstPinyin());
                contactViewHolder.tvHeader.setVisibility(View.VISIBLE);
            } else {
                if (!TextUtils.equals(friends.getFirstPinyin(),
                        mFriendses.get(position - 1).getFirstPinyin())) {
                    contactViewHolder.tvHeader.setVisibility(View.VISIBLE);
                    contactViewHolder.tvHeader.setText(friends.getFirstPinyin());
                    // Only rows after position 0 get a header tag.
                    contactViewHolder.itemView.setTag(SHOW_HEADER_VIEW);

                } else {
                    contactViewHolder.tvHeader.setVisibility(View.GONE);
                    contactViewHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }

            // The row's content description carries its group letter.
            contactViewHolder.itemView.setContentDescription(friends.getFirstPinyin());

        }
    }

    /**
     * 判断当前联系人与下一个联系人首字母是否相同
     */
    @Override
    public boolean needDecoration(int position) {
        // For 3 friends the count is 4: position 3 is the footer and position 2 fails 2 < 2, so
        // both return false, while position 0 compares friends 0 and 1.
        if (position == getItemCount() - 1) {
            return false;
        }
        /*** 取出集合中当前和下一个联系人 */
        Friends lastContact = mFriendses.get(position);

        if (position < getItemCount() - 2) {
            Friends nextContact = mFriendses.get(position + 1);
            return TextUtils.equals(lastContact.getFirstPinyin(), nextContact.getFirstPinyin());

        } else {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot for the footer, or 0 when the list is null or empty so that no footer
        // shows alone.
        return mFriendses != null && mFriendses.size() > 0 ? mFriendses.size() + 1 : 0;
    }

    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mLayout;
        public ImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public CheckBox ckChoice;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mLayout = (LinearLayout) itemView.findViewById(R.id.create_group_parent);
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_group_header);
            tvHeader = (TextView) itemView.findViewById(R.id.group_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_friends_name);
            ckChoice = (CheckBox) itemView.findViewById(R.id.group_ck);
        }
    }

    /**
     * Holder for the footer row, whose only view is the text that gets shrunk when bound.
     */
    public static class ButtomViewHolder extends RecyclerView.ViewHolder {
        TextView mLocalContact;

        public ButtomViewHolder(View view) {
            super(view);
            mLocalContact = (TextView) view.findViewById(R.id.contact_buttom_count);
        }
    }
}
