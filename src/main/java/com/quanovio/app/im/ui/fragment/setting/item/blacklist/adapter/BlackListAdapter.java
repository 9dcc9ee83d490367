/*
 * Backs a RecyclerView listing blacklisted users beneath a fixed search row. Adapter position 0 is
 * always the search header, and position p ≥ 1 shows mList[p - 1], so getItemCount is the list
 * size plus one. A contact row shows a letter header from firstPinYin only when its letter differs
 * from the previous user's, so users sharing a letter form one group only when they sit next to
 * each other in the list. needDecoration applies the same neighbour comparison for the item
 * decoration, and taps on either row type go to the one OnItemClickListener.
 */
package com.quanovio.app.im.ui.fragment.setting.item.blacklist.adapter;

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
import com.quanovio.app.im.model.entity.BlackUser;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.ArrayList;

public class BlackListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec {
    private static final String TAG = "ContactAdapter";

    /**
     * View type of position 0; every other position returns TYPE_NORMAL.
     */
    public static final int TYPE_SEARCHHEADER = 0;
    /**
     * Tag values that onBindViewHolder puts on itemView for every contact row after the first,
     * recording whether its letter header is shown or hidden.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    public int TYPE_NORMAL = 2;


    /**
     * Caller-supplied list kept by reference, so changes to it appear only after the adapter is
     * notified.
     */
    private ArrayList<BlackUser> mList;
    private Context mContext;

    private OnItemClickListener onItemClickListener;

    public BlackListAdapter(ArrayList<BlackUser> data, Context context) {
        mContext = context;
        mList = data;

    }

    /**
     * For the header row, user is null and incView is the search text view; contact rows pass the
     * user and a null view.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, BlackUser user, View incView);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Inflates the search layout for TYPE_SEARCHHEADER and the contact row layout for every other
     * view type.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SEARCHHEADER) {
            return new SearchViewHolder(
                    LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.common_search, parent, false));
        } else {
            return new ContactViewHolder(
                    LayoutInflater.from(parent.getContext()).
                            inflate(R.layout.list_new_friends, parent, false));
        }
    }

    /**
     * Only position 0 is the header, even when the list is empty and it is the sole row.
     */
    @Override
    public int getItemViewType(int pos) {
        if (pos == 0) {
            return TYPE_SEARCHHEADER;
        }
        return TYPE_NORMAL;
    }


    /**
     * Compares mList[pos - 1] with mList[pos], that is, the rows at adapter positions pos and pos
     * + 1, and returns true when they share firstPinYin; position 0 returns false. The last
     * position returns true before mList.get(pos) is reached, which keeps the index inside the
     * list: with 3 users getItemCount is 4, so pos 3 gives 3 >= 3 and stops there, while pos 1
     * compares mList[0] with mList[1].
     */
    @Override
    public boolean needDecoration(int pos) {
        boolean flag;
        if (pos == 0) {
            flag = false;
        } else {
            BlackUser lastContact = mList.get(pos - 1);
            flag = pos >= getItemCount() - 1 || TextUtils.equals(lastContact.firstPinYin, mList.get(pos).firstPinYin);
        }
        return flag;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (position == 0) {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.mTextView.setText(R.string.search_focus);
            // A listener must be set before the first tap, because it is called directly; header
            // taps pass a null user and the tapped view.
            searchViewHolder.mTextView.setOnClickListener((v) -> onItemClickListener.onItemClick(position, null, v));
        } else {
            ContactViewHolder contactViewHolder = (ContactViewHolder) holder;
            if (mList != null && mList.size() > 0) {

                // The list index is one less than the adapter position because of the search row.
                BlackUser contact = mList.get(position - 1);
                contactViewHolder.tvHeader.setText(contact.firstPinYin);
                contactViewHolder.tvName.setText(contact.nickName);

                // The first user always takes the setTopHeader rule. A later user shows the header
                // only when its initial differs from the user before it: B after A shows it, and a
                // second B hides it.
                if ((position - 1) == 0) {
                    contactViewHolder.tvHeader.setText(contact.firstPinYin);
                    setTopHeader(contactViewHolder, contact);
                } else {
                    if (!TextUtils.equals(contact.firstPinYin, mList.get(position - 2).firstPinYin)) {
                        contactViewHolder.tvHeader.setVisibility(View.VISIBLE);
                        contactViewHolder.tvHeader.setText(contact.firstPinYin);
                        contactViewHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    } else {
                        contactViewHolder.tvHeader.setVisibility(View.GONE);
                        contactViewHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }

                // The listener receives the adapter position, so the matching mList index is
                // position - 1.
                contactViewHolder.mParent.setOnClickListener(v -> onItemClickListener.onItemClick(position, contact, null));
                ShowImageUtils.loadAvatar(mContext, contact.avatar, contactViewHolder.mIvHeader);
                // The content description carries the group letter.
                contactViewHolder.itemView.setContentDescription(contact.firstPinYin);
            }
        }
    }

    /**
     * Takes the first non-blank character of firstPinYin, so an all-blank value throws. Only an
     * uppercase A to Z or '#' shows the header; lowercase letters, digits and other symbols hide
     * it.
     */
    private void setTopHeader(ContactViewHolder holder, BlackUser contact) {
        char header = contact.firstPinYin.trim().charAt(0);
        if ((header >= 'A' && header <= 'Z') || header == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else {
            holder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // One extra slot holds the search row, so a null or empty list still yields that single
        // row.
        return (mList != null && mList.size() > 0) ? mList.size() + 1 : 1;
    }

    /**
     * Holds the avatar, letter header, name and clickable parent of one contact row.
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
}
