/*
 * Backs a RecyclerView of fan contacts with a search row at position 0, one row per Friends entry,
 * and a footer row showing the entry count when the list has entries. Adapter position p maps to
 * mList index p - 1. getItemCount, getItemViewType, onCreateViewHolder and onBindViewHolder all
 * share one layout: size + 2 rows when the list is non-empty, otherwise the search row alone.
 * Contact rows show a letter header only where firstPinyin changes from the previous entry, and
 * needDecoration drops dividers at group ends. Because only adjacent entries are compared, the
 * list must already be ordered by firstPinyin for groups to form. Clicks go to the single
 * OnItemClickListener set by the owner.
 */
package com.quanovio.app.im.ui.fragment.contact.item.fans.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.base.base.RVNeedDec;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.ArrayList;

public class NewFansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {
    private static final String TAG = "ContactAdapter";
    private ArrayList<Friends> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * Instance fields, unlike the constants below. These are the view type values for contact rows
     * and the footer row, and onCreateViewHolder compares viewType against them.
     */
    public int TYPE_NORMAL = 2;
    public int TYPE_BUTTOM = 3;
    /**
     * Values stored as the item view tag on contact rows: 1 when a letter header is shown because
     * the group changes, 2 when it is hidden inside a group.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    public static final int TYPE_SEARCHHEADER = 0;


    /**
     * Both click handlers dereference the listener without a null check, so it has to be set
     * before any row can be clicked.
     */
    public void setOnItemClickListener(NewFansAdapter.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * Receives the adapter position. For the search row, leaderList is null and view is the
         * search text view; for contact rows, leaderList is the entry and view is null.
         */
        void onItemClick(int position, Friends leaderList, View view);
    }


    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mIvHeader = itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = itemView.findViewById(R.id.friends_new_header);
            tvName = itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = itemView.findViewById(R.id.search);
        }
    }


    public static class ButtomViewHolder extends RecyclerView.ViewHolder {
        TextView mLocalContact;

        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact = itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    public NewFansAdapter(ArrayList<Friends> list, Context context) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with three entries: getItemCount is 5, so position 0 is the search type, 4 is
        // the footer type and 1 to 3 are normal rows.
        if (position == 0) return TYPE_SEARCHHEADER;
        // dataEmpty() is true when the list is non-null and has entries, so the footer type exists
        // only then. With an empty list the single row is position 0, which returned above.
        return dataEmpty() && (position == (getItemCount() - 1)) ? TYPE_BUTTOM : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_SEARCHHEADER ? new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false)) :
                dataEmpty() && TYPE_BUTTOM == viewType ? new ButtomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count, parent, false)) : new NewFansAdapter.ContactViewHolder(LayoutInflater
                .from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
    }

    @Override
    public boolean needDecoration(int position) {
        // Neither the footer nor the search row gets a divider.
        if (position == getItemCount() - 1) {
            return false;
        }
        if (position == 0) {
            return false;
        }
        // This row's entry; mList.get(position) is the following entry. The check position <
        // getItemCount() - 2, which is position < mList.size(), keeps that index in range. Example
        // with firstPinyin A, A, B: position 2 compares A with B and returns false, position 1
        // compares A with A and returns true, and position 3 skips the check and returns true.
        Friends currentList = mList.get(position - 1);
        if (position < getItemCount() - 2 && !TextUtils.equals(currentList.firstPinyin, mList.get(position).firstPinyin)) {
            return false;
        }
        return true;
    }

    public boolean dataEmpty() {
        // True only when the list is non-null and holds at least one entry.
        return mList != null && !mList.isEmpty();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.mTextView.setText(R.string.search_fans);
            // The lambda captures position as it was at bind time and passes no contact.
            searchViewHolder.mTextView.setOnClickListener(search -> onItemClickListener.onItemClick(position, null, search));
            return;
        }
        // Only reachable with a non-empty list, because with an empty list getItemCount is 1 and
        // position 0 has already returned.
        if (position == getItemCount() - 1) {
            ButtomViewHolder mButtomViewHolder = (ButtomViewHolder) holder;
            // Fills the fans_contact_count format string with the entry count as text.
            mButtomViewHolder.mLocalContact.setText(String.format(mContext.getString(R.string.fans_contact_count), String.valueOf(mList.size())));
            return;
        }
        ContactViewHolder mContactViewHolder = (ContactViewHolder) holder;
        // Contact rows exist only when the list has entries, so this holds for every row bound
        // here.
        if (mList != null && mList.size() > 0) {
            final Friends contact = mList.get(position - 1);
            mContactViewHolder.tvHeader.setText(contact.firstPinyin);
            // A non-empty remark name takes priority over the nickname.
            if (!TextUtils.isEmpty(contact.remarkName)) {
                mContactViewHolder.tvName.setText(contact.remarkName);
            } else {
                mContactViewHolder.tvName.setText(contact.nickName);
            }
            if ((position - 1) == 0) {
                // 对于第一个元素要特殊处理：1.第一个元素得有 header 2. 隐藏掉头部 title
                mContactViewHolder.tvHeader.setText(contact.firstPinyin);
                // The first entry shows its letter only if that letter is A to Z or '#'.
                setTopHeader(mContactViewHolder, contact);
            } else if (!TextUtils.equals(contact.firstPinyin, mList.get(position - 2).firstPinyin)) {
                // 相邻数据的获取字母也不一样，那么下一个联系人数据就是新的
                mContactViewHolder.tvHeader.setVisibility(View.VISIBLE);
                mContactViewHolder.tvHeader.setText(contact.firstPinyin);
                // The previous entry's letter differs, so this row starts a new group.
                holder.itemView.setTag(SHOW_HEADER_VIEW);
            } else {
                // 否则相邻的联系人数据属于同一个组。隐藏掉 头部 alpha 值
                mContactViewHolder.tvHeader.setVisibility(View.GONE);
                holder.itemView.setTag(DISMISS_HEADER_VIEW);
            }
            // Passes the bind-time position and the entry, with a null view.
            mContactViewHolder.mParent.setOnClickListener(contactOnClick -> onItemClickListener.onItemClick(position, contact, null));
            ShowImageUtils.loadAvatar(mContext, contact.avatar, mContactViewHolder.mIvHeader);
            // The letter doubles as the row's accessibility description.
            mContactViewHolder.itemView.setContentDescription(contact.firstPinyin);
        }
    }


    private void setTopHeader(NewFansAdapter.ContactViewHolder holder, Friends contact) {
        // Requires firstPinyin to have at least one non-space character, otherwise charAt(0)
        // throws.
        char head = contact.firstPinyin.trim().charAt(0);
        if ((head >= 'A' && head <= 'Z') || head == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Two extra rows, search and footer, when there is data; only the search row when the list
        // is null or empty.
        return mList != null && mList.size() > 0 ? mList.size() + 2 : 1;
    }

}
