/*
 * Fills each row of a ListView of conversations from the caller's List of ConversionEntity, which
 * is held rather than copied, and reuses row views through ViewHolder tags. getView first copies
 * any cached name, icon and member count into the entity. It then asks the presenter to load the
 * name into the row. Last, it fills the time, digest and unread badge from the conversation's last
 * message and unread count. showDigest picks a text per message type, and for a revoked group
 * message showRevoke reads the same mNameIcos map the presenter is handed.
 */
package com.quanovio.app.im.ui.fragment.chat.adapter;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.util.DateUtils;
import com.quanovio.app.R;
import com.quanovio.app.im.pojo.NameIco;
import com.quanovio.app.im.ui.fragment.chat.ChatContract;
import com.quanovio.app.im.ui.fragment.chat.ChatFragment;
import com.quanovio.app.im.ui.fragment.chat.pojo.ConversionEntity;
import com.quanovio.app.im.ui.fragment.conversion.ConversionUtils;
import com.quanovio.app.utils.SpanString;
import com.quanovio.app.utils.digest.ChatEDUtils;

import java.util.Date;
import java.util.List;

/**
 * The rows of the conversation list: avatar, name (with the member count of a group), the time
 * and a digest of the last message, and the unread count (a dot for a conversation marked
 * unread). Names and avatars are loaded by the presenter once per conversation and shared between
 * rows through one name/icon cache.
 */
public class EMChatAdapter extends BaseAdapter {

    private final ChatFragment mFragment;
    private final List<ConversionEntity> mData;
    private final ChatContract.Presenter mPresenter;
    /**
     * Keyed by conversation id for rows and by sender id for revoke notices; the adapter only
     * reads it, and passes it to the presenter in both loadName calls.
     */
    private final ArrayMap<String, NameIco> mNameIcos = new ArrayMap<>();

    public EMChatAdapter(ChatFragment fragment, List<ConversionEntity> data, ChatContract.Presenter presenter) {
        mFragment = fragment;
        mData = data;
        mPresenter = presenter;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; a recycled row keeps its holder in the
        // tag, so every field below is set on both paths or it would show the previous
        // conversation's values.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_chat_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ConversionEntity entity = mData.get(position);
        String id = entity.mConversation.conversationId();
        NameIco cached = mNameIcos.get(id);
        // Copies from the cache only while the entity has no name, so a name already on the entity
        // is never overwritten; the entity then keeps these values for later passes.
        if (entity.mName == null && cached != null) {
            entity.mName = cached.name;
            entity.mIco = cached.ico;
            entity.mCount = cached.memberCount;
        }
        boolean isGroup = entity.mConversation.isGroup();
        // The member count shows only for a group whose name is known, since mCount arrives with
        // the name; e.g. mCount 12 fills member_count with "12".
        if (isGroup && entity.mName != null) {
            holder.count.setVisibility(View.VISIBLE);
            holder.count.setText(String.format(mFragment.getString(R.string.member_count), String.valueOf(entity.mCount)));
        } else {
            holder.count.setVisibility(View.GONE);
        }
        // Single chats pass null for the count view, so only group rows give the presenter a count
        // view.
        mPresenter.loadName(entity, holder.name, holder.ico, isGroup ? holder.count : null, mNameIcos);

        EMMessage last = entity.mConversation.getLastMessage();
        // With no last message, time and digest are emptied so a recycled row keeps no old text.
        if (last != null) {
            holder.time.setText(DateUtils.getTimestampString(new Date(last.getMsgTime())));
            showDigest(last, isGroup, holder.content);
        } else {
            holder.time.setText("");
            holder.content.setText("");
        }

        int unread = entity.mConversation.getUnreadMsgCount();
        if (unread > 0) {
            holder.unread.setVisibility(View.VISIBLE);
            // Counts above 99 are capped: 7 shows "7", 150 shows "99+".
            holder.unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else if (ConversionUtils.hasUnreadMessage(last)) {
            holder.unread.setVisibility(View.VISIBLE);
            holder.unread.setText("");
        } else {
            holder.unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    private void showDigest(EMMessage message, boolean isGroup, TextView content) {
        // Clears a sender id that showRevoke may have left on a recycled content view; only the
        // branch that waits for a sender's name sets it again.
        content.setTag(null);
        switch (message.getType()) {
            case TXT:
                String body = ((EMTextMessageBody) message.getBody()).getMessage();
                if (ConversionUtils.isRevoke(message)) {
                    showRevoke(message, isGroup, content);
                } else if (ConversionUtils.isServerNoice(message)) {
                    content.setText(R.string.system_notice);
                } else if (TextUtils.isEmpty(message.getStringAttribute("MSG_TYPE", ""))) {
                    String text = ChatEDUtils.decryptTxt(message.getTo(), body);
                    content.setText(SpanString.getEmotionContent(1, mFragment.getContext(), content.getTextSize(), text));
                } else {
                    content.setText(body);
                }
                break;
            case IMAGE:
                content.setText(R.string.picture);
                break;
            case VOICE:
                content.setText(R.string.voice_msg);
                break;
            case VIDEO:
                content.setText(R.string.video);
                break;
            case FILE:
                content.setText(R.string.file);
                break;
            case LOCATION:
                content.setText(R.string.location_prefix);
                break;
            default:
                content.setText("");
                break;
        }
    }

    private void showRevoke(EMMessage message, boolean isGroup, TextView content) {
        if (!isGroup) {
            // In a single chat only the direction matters: isReceive picks the wording for the
            // other side's revoke or one's own.
            content.setText(ConversionUtils.isReceive(message) ? R.string.revoke_single_msg : R.string.revoke_single_msg_me);
        } else if (mNameIcos.containsKey(message.getFrom())) {
            content.setText(String.format(mFragment.getString(R.string.revoke_group_msg),
                    mNameIcos.get(message.getFrom()).name));
        } else {
            content.setText(R.string.revoke_msg);
            content.setTag(message.getFrom());
            mPresenter.loadName(message.getFrom(), content, mNameIcos);
        }
    }

    static class ViewHolder {
        final ImageView ico;
        final TextView unread;
        final TextView name;
        final TextView count;
        final TextView time;
        final TextView content;

        ViewHolder(View view) {
            ico = (ImageView) view.findViewById(R.id.chat_item_ico);
            unread = (TextView) view.findViewById(R.id.chat_item_unread);
            name = (TextView) view.findViewById(R.id.chat_item_name);
            count = (TextView) view.findViewById(R.id.chat_item_count);
            time = (TextView) view.findViewById(R.id.chat_item_time);
            content = (TextView) view.findViewById(R.id.chat_item_content);
        }
    }
}
