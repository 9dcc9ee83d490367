/*
 * Feeds a RecyclerView with a search entry at position 0, followed by the friend list at list
 * index position minus 1. getItemCount, getItemViewType and onBindViewHolder share that layout.
 * onCreateViewHolder builds a search row for type 0 and a friend row for any other type. A friend
 * row shows its first-letter header only when its firstPinyin differs from the friend above, so
 * grouping relies on the list order; needDecoration uses the same offsets and taps go to one
 * OnItemClickListener.
 */
package com.quanovio.app.im.ui.fragment.contact.item.friends.adapter;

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

public class SearchFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec
{
    private static final String TAG = "ContactAdapter";
    private Context mContext;
    /**
     * Held by reference; counts and binding read its current size and entries on each call.
     */
    private ArrayList<Friends> mList;


    //搜索
    public static final int TYPE_SEARCHHEADER = 0;
    //好友
    public int TYPE_NORMAL = 3;

    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    /**
     * Must be set before any row is tapped, since every click lambda calls it directly.
     */
    private OnItemClickListener onItemClickListener;

    public static final int TYPE_LOCLACONTACT = 1;


    public SearchFriendsAdapter(ArrayList<Friends> datas, Context mContext)
    {
        this.mContext = mContext;
        this.mList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        if (viewType == TYPE_SEARCHHEADER)
        {
            return new SearchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_search, parent, false));
        } else
        {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_new_friends, parent, false));
        }
    }

    /**
     * Produces only two types: TYPE_SEARCHHEADER for position 0 and TYPE_NORMAL for every friend
     * row.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return TYPE_SEARCHHEADER;
        } else
        {
            return TYPE_NORMAL;
        }
    }

    /**
     * 判断对应position的item是否需要显示索引
     */
    @Override
    public boolean needDecoration(int position)
    {

        // The search row and the last friend row report false.
        if (position == 0)
        {
            return false;
        } else if (position == (getItemCount() - 1))
        {
            return false;
        } else
        {
            //为最后一个item时
            Friends friends = mList.get(position - 1);
            if (position >= getItemCount() - 1)
            {
                return true;
            } else
            {
                //不为最后一个item时，判断与下一个item的首字母是否相同
                Friends nextFriends = mList.get(position);
                // mList.get(position) is the friend after mList.get(position - 1), so the result
                // is true when both share a first letter. For example, with 4 friends the count is
                // 5 and position 1 compares index 0 with index 1.
                return TextUtils.equals(friends.firstPinyin, nextFriends.firstPinyin);
            }
        }
    }

    /**
     * With a null or empty list the count is 1, so only the search row is bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (position == 0)
        {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.mTextView.setText(R.string.search_friends);
            // The search row reports its position and the tapped view, with a null Friends.
            searchViewHolder.mTextView.setOnClickListener(view -> onItemClickListener.onItemClick(position, null, view));
        } else
        {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            if (mList != null && mList.size() > 0)
            {
                // Index is position minus 1, which skips the search row.
                final Friends contact = mList.get(position - 1);//is from 0 to ...
                contactHolder.tvHeader.setText(contact.firstPinyin);
                //设置昵称 自身昵称：有备注，则显示备注，否则显示昵称
                if (!TextUtils.isEmpty(contact.remarkName))
                {
                    contactHolder.tvName.setText(contact.remarkName);
                } else
                {
                    contactHolder.tvName.setText(contact.nickName);

                }

                // The first friend has no one above it, so setTopHeader decides its header and no
                // tag is written.
                if ((position - 1) == 0)
                {
                    contactHolder.tvHeader.setText(contact.firstPinyin);
                    setTopHeader(contactHolder, contact);
                } else
                {
                    // mList.get(position - 2) is the friend one row above. Both branches set
                    // visibility, so a recycled holder does not keep a stale header.
                    Friends nextContact = mList.get((position - 2));//上一个联系人
                    if (!TextUtils.equals(contact.firstPinyin, nextContact.firstPinyin))
                    {
                        contactHolder.tvHeader.setVisibility(View.VISIBLE);
                        contactHolder.tvHeader.setText(contact.firstPinyin);
                        contactHolder.itemView.setTag(SHOW_HEADER_VIEW);
                    } else
                    {
                        contactHolder.tvHeader.setVisibility(View.GONE);
                        contactHolder.itemView.setTag(DISMISS_HEADER_VIEW);
                    }
                }
                // Friend rows report the position and the Friends object, with a null view.
                contactHolder.mParent.setOnClickListener(view -> onItemClickListener.onItemClick(position, contact, null));

                ShowImageUtils.loadAvatar(mContext, contact.avatar, contactHolder.mIvHeader);
                contactHolder.itemView.setContentDescription(contact.firstPinyin);

            }

        }
    }


    /**
     * 设置顶部的header是否显示
     */
    private void setTopHeader(ContactViewHolder holder, final Friends contact)
    {
        // Requires a non-blank firstPinyin, since charAt(0) on an empty trimmed string throws. The
        // header is shown only for 'A' to 'Z' or '#'.
        char firstChar = contact.firstPinyin.trim().charAt(0);
        if ((firstChar >= 'A' && firstChar <= 'Z') || firstChar == '#')
        {
            holder.tvHeader.setVisibility(View.VISIBLE);
        } else
        {
            holder.tvHeader.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount()
    {
        // Adds one row for the search entry; a null or empty list still yields that single row.
        return mList != null && (mList.size() > 0) ? mList.size() + 1 : 1;
    }


    /**
     * Caches the avatar, letter header, name and clickable container of a list_new_friends row for
     * binding.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder
    {
        public RoundImageView mIvHeader;
        public TextView tvHeader;
        public TextView tvName;
        public RelativeLayout mParent;

        public ContactViewHolder(View itemView)
        {
            super(itemView);
            mIvHeader = (RoundImageView) itemView.findViewById(R.id.friends_new_list_item_ico);
            tvHeader = (TextView) itemView.findViewById(R.id.friends_new_header);
            tvName = (TextView) itemView.findViewById(R.id.friends_new_list_item_name);
            mParent = (RelativeLayout) itemView.findViewById(R.id.friends_new_parent);
        }
    }

    public static class SearchViewHolder extends RecyclerView.ViewHolder
    {
        TextView mTextView;

        public SearchViewHolder(View itemView)
        {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.search);
        }
    }


    /**
     * Receives either a view from the search row or a Friends object from a friend row, with the
     * other argument null.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position, Friends friends, View view);
    }
}
