/*
 * Binds a list of local contacts to RecyclerView rows and groups them under letter headers,
 * showing a header only where a contact's firstPinyin differs from the previous row's. Registered
 * contacts (isRegister of 1) get a clickable follow button that reports to the IFocus callback.
 * Unregistered contacts get an inert invite label and a collapsed layout that shows only their
 * name. Row taps go to the OnItemClickListener, and both callbacks must be set before rows are
 * tapped or the taps are ignored.
 */
package com.quanovio.app.im.ui.fragment.contact.item.localcontact.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quanovio.app.R;
import com.quanovio.app.im.model.entity.LocalContact;
import com.quanovio.app.im.ui.fragment.contact.item.localcontact.LocalContactContract;
import com.quanovio.app.utils.LogUtil;

import java.util.ArrayList;

public class LocalContactAdapter extends RecyclerView.Adapter<LocalContactAdapter.ContactViewHolder> {

    private static final String TAG = "ContactAdapter";
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;
    /**
     * Holds the position of the most recently bound row, so it reflects binding order rather than
     * what is on screen.
     */
    int mPosition = 0;

    private IFocus mIFocus;
    private ArrayList<LocalContact> list;
    private Context mContext;
    private LocalContactContract.Presenter mPresenter;
    /**
     * Separator in each row's content description, giving values such as "A=1" for pinyin A and
     * isRegister 1.
     */
    public static final String splitStr = "=";
    /**
     * 声明点击事件监听器接口
     */
    public interface OnItemClickListener{
        void onItemClick(int position, LocalContact o);
    }

    private OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The list is kept by reference, so changes the caller makes to it show up after the next
     * notify call.
     */
    public LocalContactAdapter(ArrayList<LocalContact> list, Context context) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The root is passed with attach set to false so the row gets the parent's layout params
        // but RecyclerView still adds it itself.
        return new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.list_lcoal_contact_item, parent, false)
        );
    }

    public int getPosition(){
        return mPosition;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        // A null or empty list binds nothing, which matches getItemCount returning zero.
        if (list != null && list.size() > 0) {
            mPosition = position;
            final LocalContact contact = list.get(position);
            // set header group
            holder.tvHeader.setText(contact.firstPinyin);
            // set name
            holder.tvName.setText(contact.name);
            holder.mOfflineName.setText(contact.nickName);
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null){
                        // The position is read when the click happens, not when the row was bound,
                        // so it stays correct after items move.
                        onItemClickListener.onItemClick(holder.getLayoutPosition(), contact);
                    }
                }
            });
            // judge top Header
            if (position == 0) {
                holder.tvHeader.setText(contact.firstPinyin);
                holder.tvHeader.setVisibility(View.VISIBLE);
                // In the first row, a registered contact hides the header and an unregistered one
                // shows it, before setTopHeader checks the letter again.
                if (1 == contact.isRegister) {
                    holder.tvHeader.setVisibility(View.GONE);
                } else {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                }
                setTopHeader(holder, contact);
            } else {
                // With firstPinyin values B, B, C, row 1 hides its header and row 2 shows "C". The
                // tag records this choice for code that reads itemView tags.
                if (!TextUtils.equals(contact.firstPinyin, list.get(position - 1).firstPinyin)) {
                    holder.tvHeader.setVisibility(View.VISIBLE);
                    holder.tvHeader.setText(contact.firstPinyin);
                    holder.itemView.setTag(SHOW_HEADER_VIEW);
                } else {
                    holder.tvHeader.setVisibility(View.GONE);
                    holder.itemView.setTag(DISMISS_HEADER_VIEW);
                }
            }

            // Recycled holders keep their earlier state, so both branches set text, colour,
            // background and clickability again.
            if (1 == contact.isRegister) {
                // is register
                holder.mFocus.setClickable(true);
                holder.mFocus.setText(R.string.focus);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.white));
                holder.mFocus.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
                holder.mFocus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mIFocus != null) {
                            mIFocus.onClick(v, contact);
                        }

                    }
                });
                LogUtil.i(TAG, contact.toString());
            } else {
                // not register
                holder.mFocus.setClickable(false);
                holder.mFocus.setTextColor(ContextCompat.getColor(mContext, R.color.medium_gray));
                holder.mFocus.setBackgroundResource(R.color.transparent);
                holder.mFocus.setText(R.string.invitation_sms);
                LogUtil.i(TAG, contact.toString());
            }

            // This must run after tvName is set, because for unregistered contacts it copies that
            // name into mDesc.
            isLocal(holder, contact.isRegister == 0);
            holder.itemView.setContentDescription(contact.firstPinyin + splitStr + contact.isRegister);
        }
    }

    /**
     * is offline view action
     *
     * @param holder The ViewHolder's subView
     * @param isLocal true if the contact is not registered
     */
    public void isLocal(ContactViewHolder holder, boolean isLocal) {
        // Unregistered rows hide the avatar, name and nickname and show only mDesc with the copied
        // name.
        if (isLocal) {
            holder.tvName.setVisibility(View.GONE);
            holder.mIvHeader.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.VISIBLE);
            holder.mOfflineName.setVisibility(View.GONE);
            holder.mDesc.setText(holder.tvName.getText());
        } else {
            holder.tvName.setVisibility(View.VISIBLE);
            holder.mIvHeader.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.GONE);
            holder.mOfflineName.setVisibility(View.VISIBLE);
        }
    }

    private void setTopHeader(ContactViewHolder holder, LocalContact contact) {
        // This assumes firstPinyin has at least one character after trimming, because charAt(0)
        // throws on an empty string.
        char firstPinYin = contact.firstPinyin.trim().charAt(0);
        // Only uppercase A to Z or '#' keep the header, and even then a registered contact hides
        // it. Any other first character, such as a lowercase letter, hides it.
        if (firstPinYin >= 'A' && firstPinYin <= 'Z' || firstPinYin == '#') {
            holder.tvHeader.setVisibility(View.VISIBLE);
            LogUtil.i(TAG, "============VISIBLE============");
            if (1 == contact.isRegister) {
                holder.tvHeader.setVisibility(View.GONE);
            }
        } else {
            holder.tvHeader.setVisibility(View.GONE);
            LogUtil.i(TAG, "============GONE============");
        }
    }

    @Override
    public int getItemCount() {
        return ((list != null && list.size() > 0) ? list.size() : 0);
    }

    public void setIFocus(IFocus IFocus) {
        mIFocus = IFocus;
    }

    /**
     * Looks up every child view once when the holder is created, so binding does no view searches.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView tvHeader, tvName, mDesc, mFocus, mOfflineName;
        public ImageView mIvHeader;
        public RelativeLayout mLayout;

        public ContactViewHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.local_contact_parent);
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            tvHeader = (TextView) itemView.findViewById(R.id.list_lcoal_contact_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            mDesc = (TextView) itemView.findViewById(R.id.tv_lcoal_contact_desc);
            mFocus = (TextView) itemView.findViewById(R.id.lcoal_contact_focus);
            mOfflineName = (TextView) itemView.findViewById(R.id.local_contact_offline_name);
        }
    }

    /**
     * Receives the tapped follow button and its contact, and is called only for registered
     * contacts.
     */
    public interface IFocus {
        void onClick(View view, LocalContact c);
    }

}
