/*
 * newInstance puts the conversation id, the unread flag and the group flag into the arguments, and
 * getArgument copies them into fields. onCreateView reads those fields, so getArgument has to run
 * first. The read item marks the conversation read or unread according to mHasUnread. Delete
 * removes the conversation through the chat manager. Both actions announce a change on the
 * conversion URI and then close.
 */
package com.quanovio.app.im.ui.dialog.chat;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.quanovio.app.R;
import com.quanovio.app.base.base.BaseDialogFragment;

/**
 * The long-press menu of a conversation in the chat list: mark it read (when it has unread
 * messages) or unread, or delete it with its messages. Each action tells the list through
 * content://conversion, which reloads it.
 */
public class ChatDialog extends BaseDialogFragment {

    private static final String PARAM_ID = "PARAM_ID";
    private static final String PARAM_HAS_UNREAD = "PARAM_HAS_UNREAD";
    private static final String PARAM_IS_GROUP = "PARAM_IS_GROUP";
    private static final String UPDATE_MESSAGE_UNREAD = "UPDATE_MESSAGE_UNREAD";

    private String mConversationId;
    private boolean mHasUnread;
    private boolean mIsGroup;

    public static ChatDialog newInstance(String conversationId, boolean hasUnread, boolean isGroup) {
        ChatDialog dialog = new ChatDialog();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_ID, conversationId);
        bundle.putBoolean(PARAM_HAS_UNREAD, hasUnread);
        bundle.putBoolean(PARAM_IS_GROUP, isGroup);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public void getArgument() {
        Bundle bundle = getArguments();
        // With no arguments the fields keep their defaults: a null id and false flags, so the menu
        // offers "mark unread".
        if (bundle != null) {
            mConversationId = bundle.getString(PARAM_ID);
            mHasUnread = bundle.getBoolean(PARAM_HAS_UNREAD);
            mIsGroup = bundle.getBoolean(PARAM_IS_GROUP);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_chat, container, false);
        TextView read = (TextView) view.findViewById(R.id.chat_dialog_read);
        // A conversation with unread messages gets the "mark read" label; any other gets "mark
        // unread".
        read.setText(mHasUnread ? R.string.chat_dialog_read : R.string.chat_dialog_unread);
        read.setOnClickListener(v -> {
            markRead(mHasUnread);
            dismiss();
        });
        view.findViewById(R.id.chat_dialog_delete).setOnClickListener(v -> {
            // The true argument removes the conversation's stored messages as well.
            EMClient.getInstance().chatManager().deleteConversation(mConversationId, true);
            notifyConversions();
            dismiss();
        });
        return view;
    }

    private void markRead(boolean read) {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(mConversationId,
                mIsGroup ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat,
                true);
        // Marking unread leaves the messages' read state alone; only the flag on the last message
        // changes.
        if (read) {
            conversation.markAllMessagesAsRead();
        }
        EMMessage last = conversation.getLastMessage();
        // An empty conversation has no last message, so only the change notice goes out.
        if (last != null) {
            // Stores the opposite of read: mark unread (read false) sets the attribute to true,
            // and mark read sets it to false. updateMessage saves it so the flag is still there
            // after a reload.
            last.setAttribute(UPDATE_MESSAGE_UNREAD, !read);
            EMClient.getInstance().chatManager().updateMessage(last);
        }
        notifyConversions();
    }

    private void notifyConversions() {
        // Uses the application context's resolver. getContext is null once the fragment is
        // detached, so this must run while it is attached.
        getContext().getApplicationContext().getContentResolver()
                .notifyChange(Uri.parse("content://conversion"), null);
    }
}
