/*
 * Shows contacts in a RecyclerView, one row per LocalContact, grouped by the first letter of their
 * pinyin. A row shows a letter header only where its firstPinyin differs from the row above, so
 * the list must already be ordered by that letter. Registered contacts get a clickable follow
 * button that calls the IFocus callback, and other contacts show invite text instead. Row taps go
 * to OnItemClickListener, and updateData swaps the backing list and redraws every row.
 */
package com.quanovio.app.im.ui.fragment.contact.item.invitation.adapter;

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

public class InvitationAdapter extends RecyclerView.Adapter<InvitationAdapter.ContactViewHolder> {

    private  static final String TAG = "ContactAdapter";

    /**
     * Tag values set on a row's itemView to record whether its letter header is shown.
     */
    public static final int SHOW_HEADER_VIEW = 1;
    public static final int DISMISS_HEADER_VIEW = 2;

    private ArrayList<LocalContact> list = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private IFocus mIFocus;

    /**
     * Position of the most recently bound row, not of any row the user picked; getPosition returns
     * it.
     */
    int mPosition = 0;
    private LocalContactContract.Presenter mPresenter;
    private Context  mContext;

    public InvitationAdapter(ArrayList<LocalContact> list,Context context) {
        this.mContext = context;
        this.list = list;
    }
    /**
     * Keeps the passed list reference rather than a copy, so later edits to that list appear after
     * the next redraw.
     */
    public void updateData(ArrayList<LocalContact> contact){
        this.list = contact;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ContactViewHolder holder = new ContactViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_lcoal_contact_item, parent, false));
        return holder;
    }

    public int getPosition(){
        return mPosition;
    }

    @Override
    public void onBindViewHolder(final ContactViewHolder holder, int position) {
        // A null or empty list binds nothing, and getItemCount already reports zero in that case.
        if(list == null || list.size() == 0){
            return;
        }
        mPosition = position;
        final LocalContact contact = list.get(position);
        holder.tvHeader.setText(contact.firstPinyin);
        holder.tvName.setText(contact.name);
        holder.mOfflineName.setText(contact.nickName);
        holder.mLayout.setOnClickListener(v -> {
            if(onItemClickListener != null){
                // Reads the holder's layout position at tap time, which can differ from the
                // position bound here.
                onItemClickListener.onItemClick(holder.getLayoutPosition(),contact);
            }
        });


        // The first row has no row above it, so setTopHeader decides the header's visibility from
        // its letter alone; this row gets no tag.
        if(position == 0){
            holder.tvHeader.setText(contact.firstPinyin);
            holder.tvHeader.setVisibility(View.VISIBLE);
            setTopHeader(holder,contact);

        }else {

            // For example, rows with letters A, A, B show headers at rows 0 and 2 only.
            if(!TextUtils.equals(contact.firstPinyin,list.get(position-1).firstPinyin)){
                holder.tvHeader.setVisibility(View.VISIBLE);
                holder.tvHeader.setText(contact.firstPinyin);
                holder.itemView.setTag(SHOW_HEADER_VIEW);
            }else{
                holder.tvHeader.setVisibility(View.GONE);
                holder.itemView.setTag(DISMISS_HEADER_VIEW);
            }
        }

        // Only isRegister 1 gets the follow button. Any other value gets the invite text, and only
        // 0 also switches to the local layout in isLocal.
        if(1 == contact.isRegister){
            holder.mFocus.setClickable(true);
            holder.mFocus.setText(R.string.focus);
            holder.mFocus.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.mFocus.setBackgroundResource(R.drawable.retrieve_bt_bg_selector);
            holder.mFocus.setOnClickListener(v->{
                if(mIFocus != null){
                    mIFocus.onClick(v,contact);
                }
            });
        }else{

            holder.mFocus.setClickable(false);
            holder.mFocus.setTextColor(ContextCompat.getColor(mContext,R.color.medium_gray));
            holder.mFocus.setBackgroundResource(R.color.transparent);
            holder.mFocus.setText(R.string.invitation_sms);
        }

        // This runs after tvName is set because isLocal copies tvName's text into mDesc.
        isLocal(holder,contact.isRegister == 0);
        holder.itemView.setContentDescription(contact.firstPinyin);
    }

    /**
     * For local contacts it hides the avatar, name and nickname and shows the name in mDesc;
     * otherwise it does the reverse.
     */
    public void isLocal(final ContactViewHolder holder,boolean isLocal){
        if(isLocal){
            holder.mIvHeader.setVisibility(View.GONE);
            holder.tvName.setVisibility(View.GONE);
            holder.mDesc.setVisibility(View.VISIBLE);
            holder.mDesc.setText(holder.tvName.getText());
            holder.mOfflineName.setVisibility(View.GONE);
        }else{
            holder.mIvHeader.setVisibility(View.VISIBLE);
            holder.tvName.setVisibility(View.VISIBLE);
            holder.mDesc.setVisibility(View.GONE);
            holder.mDesc.setText(holder.tvName.getText());
            holder.mOfflineName.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the header when the trimmed first character is an uppercase letter or #, and hides it
     * for anything else, such as a lowercase b.
     */
    private void setTopHeader(ContactViewHolder holder,LocalContact contact){
        char firstChar = contact.firstPinyin.trim().charAt(0);
        if((firstChar >= 'A' && firstChar <= 'Z')||firstChar=='#'){
            holder.tvHeader.setVisibility(View.VISIBLE);
            LogUtil.i(TAG,"============VISIBLE============");
        }else{
            holder.tvHeader.setVisibility(View.GONE);
            LogUtil.i(TAG,"============GONE============");
        }
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list as well as an empty one, so RecyclerView never binds a row
        // then.
        return list != null && list.size() > 0 ? list.size() : 0;
    }


    public void setIFocus(IFocus IFocus) {
        this.mIFocus = IFocus;
    }

    public  interface OnItemClickListener{
        void onItemClick(int position,LocalContact contact);
    }

    public interface  IFocus{
        void onClick(View view,LocalContact contact);
    }

    /**
     * Holds the row's views, looked up once from list_lcoal_contact_item so that binding does not
     * search the layout again.
     */
    public static class ContactViewHolder extends RecyclerView.ViewHolder {

        public TextView tvName;
        public ImageView mIvHeader;
        public TextView tvHeader;
        public RelativeLayout mLayout;
        public TextView   mDesc;
        public TextView mFocus;
        public TextView mOfflineName;
        public ContactViewHolder(View itemView) {
            super(itemView);
            mLayout = (RelativeLayout) itemView.findViewById(R.id.local_contact_parent);
            mIvHeader = (ImageView) itemView.findViewById(R.id.iv_list_lcoal_contact_header);
            tvHeader = (TextView) itemView.findViewById(R.id.list_lcoal_contact_header);
            tvName = (TextView) itemView.findViewById(R.id.tv_list_lcoal_contact_name);
            mDesc = (TextView)itemView.findViewById(R.id.tv_lcoal_contact_desc);

            mFocus = (TextView) itemView.findViewById(R.id.lcoal_contact_focus);
            mOfflineName = (TextView)itemView.findViewById(R.id.local_contact_offline_name);
        }
    }




}
