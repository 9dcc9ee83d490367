/*
 * Feeds a RecyclerView with a friend list. Three fixed rows come first: a search entry, a
 * recommended-friends entry and a local-contacts entry. When the list has entries, a row showing
 * the friend count comes last. getItemCount, getItemViewType, onCreateViewHolder and
 * onBindViewHolder all share one position layout: positions 0 to 2 are the fixed rows, friends sit
 * from position 3 at list index position minus 3, and the last position is the count row. Each
 * friend row shows its letter header only when its firstPinyin differs from the friend above, so
 * grouping relies on the list order. Taps go to one OnItemClickListener.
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

/**
 * Also answers the RVNeedDec query through needDecoration, using the same position offsets as
 * binding.
 */
public class NewFriendsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements RVNeedDec
{
    private Context mContext;
    /**
     * Held by reference; every count, type and bind call reads its current size and entries.
     */
    private ArrayList<Friends> mList;

    private static final String TAG = "ContactAdapter";

    //搜索
    public static final int TYPE_SEARCHHEADER = 0;
    //推荐好友
    public static final int TYPE_LOCLACONTACT = 1;
    //本地好友
    public static final int TYPE_LOCAL_CONTACT = 2;
    //好友
    public int TYPE_NORMAL = 3;
    /**
     * Returned only for the last position, and only while the list holds at least one friend.
     */
    public int TYPE_BUTTOMCONTACT = 4;

    /**
     * Written to a friend row's itemView tag after binding, recording whether its letter header is
     * visible.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    /**
     * Must be set before any row is tapped, since every click lambda calls it directly.
     */
    private OnItemClickListener onItemClickListener;


    public NewFriendsAdapter(ArrayList<Friends> datas, Context mContext)
    {
        this.mContext = mContext;
        this.mList = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        this.onItemClickListener = listener;
    }

    /**
     * Types 1 and 2 share the icon-and-text layout and differ only in what onBindViewHolder puts
     * into it. The count row is built only when dataEmpty() is true. Any other type, including
     * TYPE_NORMAL, gets a friend row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        if (viewType == TYPE_SEARCHHEADER)
        {
            return new SearchViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.common_search, parent, false));
        } else if (viewType == TYPE_LOCLACONTACT)
        {
            return new LocalContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ico_tv_item, parent, false));
        } else if (viewType == TYPE_LOCAL_CONTACT)
        {
            return new LocalContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ico_tv_item, parent, false));
        } else if (dataEmpty() && (viewType == TYPE_BUTTOMCONTACT))
        {
            return new ButtomViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.contact_buttom_count, parent, false));
        } else
        {
            return new ContactViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.list_new_friends, parent, false));
        }
    }


    /**
     * Returns true when the list exists and holds at least one friend, and false for a null or
     * empty list.
     */
    public boolean dataEmpty()
    {
        if (mList != null && !mList.isEmpty())
        {
            return true;
        } else
        {
            return false;
        }
    }

    /**
     * Maps positions in the same order that onBindViewHolder binds them. For example, with 5
     * friends the count is 9: positions 3 to 7 are TYPE_NORMAL and position 8 is
     * TYPE_BUTTOMCONTACT. With no friends the count is 3 and only the three fixed types occur.
     */
    @Override
    public int getItemViewType(int position)
    {
        if (position == 0)
        {
            return TYPE_SEARCHHEADER;
        } else if (position == 1)
        {
            return TYPE_LOCLACONTACT;
        } else if (position == 2)
        {
            return TYPE_LOCAL_CONTACT;
        } else if (dataEmpty() && (position == getItemCount() - 1))
        {
            return TYPE_BUTTOMCONTACT;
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

        // The recommended row at position 1 reports true. The search row, the local-contacts row
        // and the last row report false.
        if (position == 0)
        {
            return false;
        } else if (position == 1)
        {
            return true;
        } else if (position == 2)
        {
            return false;
        } else if (position == (getItemCount() - 1))
        {
            return false;
        } else
        {
            //为最后一个item时
            Friends friends = mList.get(position - 3);//至少3个都存在
            // Position count minus 2 is the last friend row, which reports true; with 5 friends
            // that is position 7.
            if (position >= getItemCount() - 2)
            {
                return true;
            } else
            {
                //不为最后一个item时，判断与下一个item的首字母是否相同
                Friends nextFriends = mList.get(position - 2);
                // mList.get(position - 2) is the friend after the current one, so the result is
                // true when both share a first letter. For example, with 5 friends, position 3
                // compares index 0 with index 1.
                return TextUtils.equals(friends.firstPinyin, nextFriends.firstPinyin);
            }
        }
    }

    /**
     * Branches on position rather than on view type, so the checks must match getItemViewType.
     * With an empty list the count is 3, and position 2 is caught before the last-row check.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position)
    {
        if (position == 0)
        {
            SearchViewHolder searchViewHolder = (SearchViewHolder) holder;
            searchViewHolder.mTextView.setText(R.string.search_friends);
            // Fixed rows report their position and the tapped view, with a null Friends.
            searchViewHolder.mTextView.setOnClickListener(view -> onItemClickListener.onItemClick(position, null, view));
        } else if (position == 1)
        {
            //查看推荐好友
            LocalContactViewHolder newFriendHolder = (LocalContactViewHolder) holder;
            newFriendHolder.mIco.setImageResource(R.drawable.add_friends);
            newFriendHolder.mName.setText(R.string.recommended);
            newFriendHolder.mName.setOnClickListener(view -> onItemClickListener.onItemClick(position, null, view));
            //查看本地好友
        } else if (position == 2)
        {
            LocalContactViewHolder newFriendHolder = (LocalContactViewHolder) holder;
            newFriendHolder.mIco.setImageResource(R.drawable.local_contatc);
            newFriendHolder.mName.setText(R.string.local_fiends);
            newFriendHolder.mName.setOnClickListener(view -> onItemClickListener.onItemClick(position, null, view));
        } else if (position == getItemCount() - 1)
        {
            ButtomViewHolder buttomViewHolder = (ButtomViewHolder) holder;
            // Puts the list size, as text, into the contact_count format string.
            buttomViewHolder.mLocalContact.setText(String.format(mContext.getString(R.string.contact_count), String.valueOf(mList.size())));

        } else
        {
            ContactViewHolder contactHolder = (ContactViewHolder) holder;
            if (mList != null && mList.size() > 0)
            {
                // Friend index is position minus 3, which skips the three fixed rows.
                final Friends contact = mList.get(position - 3);//is from 0 to ...
                contactHolder.tvHeader.setText(contact.firstPinyin);
                //设置昵称 自身昵称：有备注，则显示备注，否则显示昵称
                if (!TextUtils.isEmpty(contact.remarkName))
                {
                    contactHolder.tvName.setText(contact.remarkName);
                } else
                {
                    contactHolder.tvName.setText(contact.nickName);

                }

                // The first friend has no one above it, so setTopHeader alone decides its header
                // and no tag is written.
                if ((position - 3) == 0)
                {
                    contactHolder.tvHeader.setText(contact.firstPinyin);
                    setTopHeader(contactHolder, contact);
                } else
                {
                    // Compares with the friend one row above. A new first letter shows the header
                    // and tags the row SHOW_HEADER_VIEW; the same letter hides it and tags
                    // DISMISS_HEADER_VIEW. Both branches set visibility because a recycled holder
                    // keeps its last state.
                    Friends nextContact = mList.get((position - 3) - 1);//上一个联系人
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
        // Requires firstPinyin to hold a non-blank character, because charAt(0) on an empty
        // trimmed string throws. The header is shown for an uppercase ASCII letter such as 'B' or
        // for '#'. It is hidden for anything else, such as a lowercase letter or a digit.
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
        // A non-empty list gets four extra rows: three fixed rows plus the count row. A null or
        // empty list yields just the three fixed rows.
        return mList != null && (mList.size() > 0) ? mList.size() + 4 : 3;
    }


    /**
     * Caches the avatar, letter header, name and clickable container of a list_new_friends row, so
     * binding does no repeated view lookups.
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

    public static class ButtomViewHolder extends RecyclerView.ViewHolder
    {
        TextView mLocalContact;

        public ButtomViewHolder(View itemView)
        {
            super(itemView);
            mLocalContact = (TextView) itemView.findViewById(R.id.contact_buttom_count);
        }
    }

    /**
     * Serves both fixed entry rows at positions 1 and 2.
     */
    public static class LocalContactViewHolder extends RecyclerView.ViewHolder
    {

        public RoundImageView mIco;
        public TextView mName;

        public LocalContactViewHolder(View itemView)
        {
            super(itemView);
            mIco = (RoundImageView) itemView.findViewById(R.id.icon_tv_iv);
            mName = (TextView) itemView.findViewById(R.id.icon_tv_name);
        }
    }


    /**
     * Receives either a view from a fixed row or a Friends object from a friend row, with the
     * other argument null.
     */
    public interface OnItemClickListener
    {
        void onItemClick(int position, Friends friends, View view);
    }
}
