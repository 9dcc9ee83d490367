/*
 * Shows the avatars of the picked friends in a RecyclerView, one image per entry of the list given
 * to the constructor. Clicking an avatar reports the view, the position and the friend to the
 * listener set on the adapter.
 */
package com.quanovio.app.im.ui.fragment.group.adpater;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.model.entity.Friends;
import com.quanovio.app.im.utils.ShowImageUtils;

import java.util.List;

/**
 * 显示已选成员头像适配器
 */
public class SelectIcoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * The picked friends, shown in list order; null gives no items.
     */
    private List<Friends> mFriendsSelected;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    private OnItemClickListener mOnItemClickListener;

    private Context mContext;
    public SelectIcoAdapter(Context context,List<Friends> data) {
        mFriendsSelected = data;
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return  new IcoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.select_member_ico,parent,false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        IcoViewHolder icoViewHolder = (IcoViewHolder) holder;
        Friends friends = mFriendsSelected.get(position);
        /** 加载头像 */
        ShowImageUtils.loadAvatar(mContext,friends.avatar,icoViewHolder.mIco);
        // The click handler is attached only if a listener is already set when the row binds, so
        // setOnItemClickListener must come before binding for clicks to be reported.
        if (mOnItemClickListener!=null){
            icoViewHolder.mIco.setOnClickListener(view -> {
                // Reports the position and friend captured when the row was bound, not values read
                // again at click time.
                mOnItemClickListener.onItemClick(view,position,friends);
            });
        }
    }

    @Override
    public int getItemCount() {
        return mFriendsSelected!=null?mFriendsSelected.size():0;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position,Friends friends);
    }

    /**
     * Holder that finds the round avatar view once when the row is created.
     */
    public static class IcoViewHolder extends RecyclerView.ViewHolder{
        public RoundImageView mIco;
        public IcoViewHolder(View itemView) {
            super(itemView);
            mIco = (RoundImageView) itemView.findViewById(R.id.select_member_ico_item);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}
