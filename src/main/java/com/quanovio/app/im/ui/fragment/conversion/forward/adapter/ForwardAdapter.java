/*
 * Lists conversations as rows with an avatar and a name, and each row first shows the conversation
 * id as its name. Name and avatar lookups go through the presenter, which receives the row's views
 * together with mNameIcoArrayMap, a map from conversation id to NameIco; a row whose id is already
 * in the map loads only the avatar from it. The name view's tag records which conversation a row
 * was last bound to, so getView can skip a row that still shows the same conversation.
 */
package com.quanovio.app.im.ui.fragment.conversion.forward.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMConversation;
import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.conversion.forward.ForwardContract;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.utils.LogUtil;

import java.util.List;

public class ForwardAdapter extends BaseAdapter {
    private static final String TAG = "ForwardAdapter";
    List<EMConversation> mEMConversations;
    private LayoutInflater mInflater;
    private Context mContext;
    private ForwardContract.Presenter mPresenter;

    public ArrayMap<String, NameIco> getNameIcoArrayMap() {
        return mNameIcoArrayMap;
    }

    /**
     * Keyed by conversation id. getNameIcoArrayMap returns this same instance, so callers see and
     * can change the live map.
     */
    ArrayMap<String,NameIco> mNameIcoArrayMap;
    public ForwardAdapter(Context context, List<EMConversation> list, ForwardContract.Presenter mPresenter){
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
        mEMConversations = list;
        this.mPresenter = mPresenter;
        mNameIcoArrayMap = new ArrayMap<>();
        // Calls size() on the list, so the constructor needs a non-null list even though getCount
        // accepts null.
        LogUtil.i(TAG,"--------"+ mEMConversations.size());
    }
    @Override
    public int getCount() {
        return mEMConversations!=null?mEMConversations.size():0;
    }

    @Override
    public Object getItem(int position) {
        return mEMConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.forward_list_item,null);
            holder.mIco = (RoundImageView) convertView.findViewById(R.id.riv_forward_list_item_ico);
            holder.mName = (TextView) convertView.findViewById(R.id.tv_forward_list_item_name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder) convertView.getTag();
        }
        EMConversation eMConversation = (EMConversation) getItem(position);
        // A recycled row still tagged with this id was already bound to this conversation and its
        // lookup was handed to the presenter, so the row is left as it is.
        if (!eMConversation.conversationId().equals(holder.mName.getTag())){
            holder.mName.setText(eMConversation.conversationId());
            // A cached entry supplies only the avatar. The tag is cleared on this path, so a
            // cached row is rebound every time.
            if (mNameIcoArrayMap.containsKey(eMConversation.conversationId())){
                holder.mName.setTag(null);
                NameIco nameIco  = mNameIcoArrayMap.get(eMConversation.conversationId());
                ShowImageUtils.loadAvatar(mContext,nameIco.ico,holder.mIco);
            }else{
                // Tagging before the presenter call marks the lookup for this id as requested, so
                // later getView calls for the same id on this row do not request it again.
                holder.mName.setTag(eMConversation.conversationId());
                mPresenter.setNameIco(holder.mName,holder.mIco,eMConversation,mNameIcoArrayMap);
            }
        }
        return convertView;
    }
    public static class ViewHolder{
        public TextView mName;
        public RoundImageView mIco;

    }
}
