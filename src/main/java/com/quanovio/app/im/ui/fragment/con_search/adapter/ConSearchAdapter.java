/*
 * Backs a ListView of conversation search results, turning each matched chat message into a row
 * with avatar, sender name, time and message text. Rows reuse their views through a holder stored
 * as the view's tag. Sender name and avatar come from three sources, checked in order: a map
 * shared with the presenter, the signed-in account when the message is the user's own, or a lookup
 * handed to the presenter. Text messages are decrypted before display; any other message type
 * shows an empty body.
 */
package com.quanovio.app.im.ui.fragment.con_search.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.quanovio.app.AppApplication;
import com.quanovio.app.R;
import com.quanovio.app.base.view.RoundImageView;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.con_search.ConversionSearchContract;
import com.quanovio.app.im.utils.ShowImageUtils;
import com.quanovio.app.lg4e.entity.Account;
import com.quanovio.app.utils.SpanString;
import com.quanovio.app.utils.digest.ChatEDUtils;

import java.util.Date;
import java.util.List;

public class ConSearchAdapter extends BaseAdapter {

    private List<EMMessage> mEMMessages;
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Name and avatar cache, passed to the presenter so that entries it resolves can be reused by
     * later rows.
     */
    private ArrayMap<String, NameIco> mNameIco;
    /**
     * Signed-in account, read once at construction; when null, the own-message branch in getView
     * is skipped.
     */
    private Account mAccount;
    private ConversionSearchContract.Presenter mPresenter;

    public ConSearchAdapter(List<EMMessage> emMessages, Context context , ConversionSearchContract.Presenter presenter){
        this.mEMMessages = emMessages;
        this.mContext = context;
        this.mLayoutInflater = LayoutInflater.from(context);
        this.mNameIco = new ArrayMap<>();
        this.mPresenter = presenter;
        this.mAccount = AppApplication.getInstance().getAccount();
    }

    @Override
    public int getCount() {
        // A null message list gives an empty list rather than a crash.
        return mEMMessages == null ? 0 : mEMMessages.size();
    }

    @Override
    public Object getItem(int i) {
        return mEMMessages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row position serves as the id, so ids are not stable if the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ConSearchHolder holder ;
        // Inflate and look up the child views only for a new row; recycled rows get their holder
        // back from the tag.
        if(view == null){
            holder = new ConSearchHolder();
            view = mLayoutInflater.inflate(R.layout.row_search_message , null);
            holder.mImageView = (RoundImageView)view.findViewById(R.id.con_search_item_avatar);
            holder.mName = (TextView) view.findViewById(R.id.con_search_item_name);
            holder.mTime = (TextView)view.findViewById(R.id.con_search_item_time);
            holder.mContent = (TextView)view.findViewById(R.id.con_search_item_message);
            view.setTag(holder);
        } else {
            holder = (ConSearchHolder) view.getTag();
        }

        EMMessage emMessage = (EMMessage) getItem(i);

        // region 设置头像和名字
        if(mNameIco.containsKey(emMessage.getMsgId())){
            NameIco nameIco = mNameIco.get(emMessage.getMsgId());
            holder.mName.setTag(emMessage.getMsgId());
            ShowImageUtils.loadAvatar(mContext , nameIco.ico , holder.mImageView);
            holder.mName.setText(nameIco.name);
        } else if(mAccount != null && emMessage.getFrom().equals(mAccount.innerAccount)){
            NameIco nameIco = new NameIco();
            nameIco.name = mAccount.userName;
            if(!TextUtils.isEmpty(mAccount.nickName)){
                nameIco.name = mAccount.nickName;
            }
            nameIco.ico = mAccount.ico;
            ShowImageUtils.loadAvatar(mContext , nameIco.ico , holder.mImageView);
            holder.mName.setText(nameIco.name);
            mNameIco.put(emMessage.getFrom() ,nameIco);
            holder.mName.setTag(emMessage.getMsgId());
        } else {
            // The name view's tag records which message it last asked for, so a recycled row
            // showing the same message does not send the same request again. Until the presenter
            // fills in the real values, the name view shows the message id.
            if(!emMessage.getMsgId().equals(holder.mName.getTag())){
                holder.mName.setText(emMessage.getMsgId());
                holder.mName.setTag(emMessage.getMsgId());
                mPresenter.showNameIco(holder.mName , holder.mImageView , emMessage , mNameIco);
            }
        }
        // endregion

        // region 设置时间和内容
        String strDate = DateUtils.getTimestampString(new Date(emMessage.getMsgTime()));
        // 设置消息
        switch (emMessage.getType()){
            case TXT:
                EMTextMessageBody txtBody = (EMTextMessageBody) emMessage.getBody();
                // The body is decrypted with the recipient id, then emotion markup is turned into
                // spans sized to the content view's current text size.
                holder.mContent.setText(SpanString.getEmotionContent(1 , mContext.getApplicationContext() , holder.mContent.getTextSize(), ChatEDUtils.decryptTxt(emMessage.getTo(), txtBody.getMessage())));
                break;
            // Non-text messages clear the body, so a recycled row never keeps an earlier message's
            // text.
            default: holder.mContent.setText("");break;
        }
        holder.mTime.setText(strDate);
        // endregion

        return view;
    }

    /**
     * Holds the four child views of a row so getView does not repeat the findViewById calls.
     */
    public static class ConSearchHolder{
        RoundImageView mImageView;
        TextView mName , mTime , mContent ;
    }
}
