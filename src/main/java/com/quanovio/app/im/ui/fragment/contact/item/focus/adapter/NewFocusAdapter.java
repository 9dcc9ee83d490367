/*
 * Shows a letter-grouped list of friends in a RecyclerView. Position 0 is a search row, positions
 * 1 to n hold the friend at index position - 1, and position n + 1 is a footer with the count.
 * With no friends, only the search row exists. A letter header shows on a row only when its
 * firstPinyin differs from the previous friend's, and needDecoration makes the same comparison to
 * mark where a group continues.
 */
package com.quanovio.app.im.ui.fragment.contact.item.focus.adapter;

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

public class NewFocusAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {
    public static final int TYPE_SEARCHHEADER = 0;
    /**
     * Tag values stored on contact rows to record whether the letter header is shown.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    private static final String TAG = "ContactAdapter";
    /**
     * TYPE_NORMAL shares the value 2 with DISMISS_HEADER_VIEW, but one is a view type and the
     * other is a row tag.
     */
    public int TYPE_NORMAL = 2;
    public int TYPE_BUTTOM = 3;
    private ArrayList<Friends> mList;
    private Context mContext;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position, Friends data, View view);
    }


    public NewFocusAdapter(ArrayList<Friends> mList, Context mContext) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCHHEADER) {//头部标题 跳转搜索
            return new SearchViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.common_search, parent, false));
        } else if (dataEmpty() && viewType == TYPE_BUTTOM) {
            return new ButtomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_buttom_count, parent, false));
        } else {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_new_friends, parent, false));
        }
    }

    /**
     * Returns true only when the list holds at least one friend, so the footer logic runs only for
     * a non-empty list.
     */
    public boolean dataEmpty() {
        if (mList == null || mList.isEmpty()) {
            return false;
        }
        return true;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return TYPE_SEARCHHEADER;
        }
        // Example: with 3 friends the count is 5, so position 4 is the footer and positions 1 to 3
        // are friends.
        if (dataEmpty() && position == getItemCount() - 1) {
            return TYPE_BUTTOM;
        }
        return TYPE_NORMAL;
    }

    @Override
    public boolean needDecoration(int position) {
        // Skips the footer and the search row. For position p it compares friend p - 1 with friend
        // p, which is the next row; with 3 friends, position 2 compares indexes 1 and 2. The last
        // friend row returns true before mList.get(p) is read, because the left-hand check
        // short-circuits.
        if (position == getItemCount() - 1) {
            return false;
        }
        if (position == 0) {
            return false;
        }
        Friends friends = mList.get(position - 1);
        return ((position >= getItemCount() - 2 || TextUtils.equals(friends.firstPinyin, mList.get(position).firstPinyin)));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, int position) {
        if (position == 0) {
            SearchViewHolder holder = (SearchViewHolder) holder1;
            holder.mTextView.setText(R.string.search_focus);
            holder.mTextView.setOnClickListener(view -> {
                // setOnItemClickListener must be called before a row is clicked, because the
                // listener is called directly; the search row passes null data and contact rows
                // pass a null view.
                onItemClickListener.onItemClick(position, null, view);
            });
            return;
        }
        if (position == getItemCount() - 1) {
            ButtomViewHolder holder = (ButtomViewHolder) holder1;
            // Fills the format string's placeholder with the number of friends.
            holder.mLocalContact.setText(String.format(mContext.getString(R.string.focus_contact_count), String.valueOf(mList.size())));
            return;
        }
        ContactViewHolder holder = (ContactViewHolder) holder1;
        if (mList == null || mList.size() <= 0) {
            return;
        }

        Friends contact = mList.get(position - 1);

        holder.tvHeader.setText(contact.firstPinyin);
        if (!TextUtils.isEmpty(contact.remarkName)) {
            holder.tvName.setText(contact.remarkName);
        } else {
            holder.tvName.setText(contact.nickName);
        }
        // The first friend's header depends on its letter; later rows show a header only where the
        // letter changes from the friend before.
        if (position - 1 == 0) {
            holder.tvHeader.setText(contact.firstPinyin);
            setTopHeader(holder, contact);
        } else {
            if (!TextUtils.equals(contact.firstPinyin, mList.get(position - 2).firstPinyin)) {
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(contact.firstPinyin);
                holder.itemView.setTag(SHOW_HEADER_VIEW);
            } else {
                holder.tvHeader.setVisibility(View.GONE);
                holder.itemView.setTag(DISMISS_HEADER_VIEW);
            }
        }
        holder.mParent.setOnClickListener(view -> {
            onItemClickListener.onItemClick(position, contact, null);
        });
        ShowImageUtils.loadAvatar(mContext, contact.avatar, holder.mIvHeader);
        holder.itemView.setContentDescription(contact.firstPinyin);
    }


    /**
     * Shows the header only when the first non-space character is A to Z in uppercase or '#'; a
     * leading digit or lowercase letter hides it.
     */
    private void setTopHeader(ContactViewHolder holder, Friends contact) {
        char header = contact.firstPinyin.trim().charAt(0);
        if (header >= 'A' && header <= 'Z' || header == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeader.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // No friends gives only the search row; otherwise there is one search row, one row per
        // friend and the footer, so 3 friends give 5.
        if (mList == null || mList.size() <= 0) {
            return 1;
        } else {
            return mList.size() + 2;
        }
    }


    /**
     * Holds a friend row: the avatar, the optional letter header, the name and the clickable
     * parent layout.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mIvHeader = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = (TextView) itemView.findViewById(R.id.friends_new_header);
            tvName = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView mTextView;

        public SearchViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.search);
        }
    }

    /**
     * Holds the footer text that shows the friend count.
     */
    public static class ButtomViewHolder extends RecyclerView.ViewHolder {
        TextView mLocalContact;

        public ButtomViewHolder(View itemView) {
            super(itemView);
            mLocalContact = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }
}
