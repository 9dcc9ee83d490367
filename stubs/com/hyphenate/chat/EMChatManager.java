/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * Conversations and messages, kept in memory per user. Sending stores the message in the sender's
 * conversation at once; the transfer ends a moment later on the main thread (SUCCESS and the
 * message's callback, or FAIL and its error). Attachments are uploaded by copying them into the
 * service's store. A one-to-one message then goes to the receiver: if the receiver is the
 * signed-in user (a message to oneself) it arrives at once, else it waits in the receiver's inbox
 * until that user signs in. Arriving messages are stored (commands are not) and the message
 * listeners hear onMessageReceived / onCmdMessageReceived. A group message goes the same way to
 * every other member the group manager keeps, save those who blocked the group's messages.
 */
package com.hyphenate.chat;

import com.hyphenate.EMConversationListener;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    /** How long a message or an attachment takes to go through the service. */
    static final long TRANSFER_MILLIS = 100;
    static final int USER_NOT_LOGIN = 201;
    static final int INVALID_USER_NAME = 101;
    static final int FILE_NOT_FOUND = 401;
    static final int FILE_DOWNLOAD_FAILED = 402;

    private final EMClient mClient;
    /** Conversations by user (the key "" holds those made while nobody is signed in). */
    private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<>();
    /** Messages waiting for their receiver to sign in. */
    private final Map<String, List<EMMessage>> mInboxes = new HashMap<>();
    private final List<EMMessageListener> mMessageListeners = new CopyOnWriteArrayList<>();
    private final List<EMConversationListener> mConversationListeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        mClient = client;
    }

    private String owner() {
        String user = mClient.getCurrentUser();
        return user == null ? "" : user;
    }

    private synchronized Map<String, EMConversation> conversations(String user) {
        Map<String, EMConversation> map = mConversations.get(user);
        if (map == null) {
            map = new LinkedHashMap<>();
            mConversations.put(user, map);
        }
        return map;
    }

    public synchronized EMConversation getConversation(String id) {
        return conversations(owner()).get(id);
    }

    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        EMConversation conversation = getConversation(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations(owner()).put(id, conversation);
            conversationsChanged();
        }
        return conversation;
    }

    public synchronized Map<String, EMConversation> getAllConversations() {
        return new HashMap<>(conversations(owner()));
    }

    /** Drops the conversation with its messages, or without them only unloads it from memory. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = getConversation(id);
        if (conversation == null) {
            return false;
        }
        if (deleteMessages) {
            conversations(owner()).remove(id);
        } else {
            conversation.unloadAllBut(0);
        }
        conversationsChanged();
        return true;
    }

    /** Loads the signed-in user's conversations afresh, each with its last message. */
    public synchronized void loadAllConversations() {
        for (EMConversation conversation : conversations(owner()).values()) {
            conversation.unloadAllBut(1);
        }
    }

    public void sendMessage(final EMMessage message) {
        final String user = mClient.getCurrentUser();
        message.mFrom = user;
        message.mStatus = EMMessage.Status.INPROGRESS;
        message.mProgress = 0;
        if (message.mType != EMMessage.Type.CMD) {
            store(owner(), message);
        }
        mClient.mHandler.postDelayed(() -> transfer(user, message), TRANSFER_MILLIS);
    }

    private void transfer(String user, EMMessage message) {
        int error = 0;
        if (user == null || !user.equals(mClient.getCurrentUser())) {
            error = USER_NOT_LOGIN;
        } else if (message.mTo == null || message.mTo.isEmpty()) {
            error = INVALID_USER_NAME;
        } else if (message.mBody instanceof EMFileMessageBody && !upload(message)) {
            error = FILE_NOT_FOUND;
        }
        message.mStatus = error == 0 ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        if (error == 0) {
            message.mProgress = 100;
        }
        if (message.mCallback != null) {
            if (error == 0) {
                message.mCallback.onSuccess();
            } else {
                message.mCallback.onError(error, error == USER_NOT_LOGIN ? "not logged in"
                        : error == INVALID_USER_NAME ? "no receiver" : "attachment not found");
            }
        }
        if (error == 0 && message.mChatType == EMMessage.ChatType.Chat) {
            deliver(message.copy(), message.mTo);
        } else if (error == 0 && message.mChatType == EMMessage.ChatType.GroupChat) {
            for (String member : mClient.groupManager().members(message.mTo)) {
                if (!member.equals(user) && !mClient.groupManager().blocks(member, message.mTo)) {
                    deliver(message.copy(), member);
                }
            }
        }
    }

    /** Copies the attachments into the service's store; their copies become the remote URLs. */
    private boolean upload(EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.mBody;
        File remote = new File(dir("server"), message.mMsgId + "_" + body.mFileName);
        if (!copy(body.mLocalUrl, remote)) {
            return false;
        }
        body.mRemoteUrl = remote.getAbsolutePath();
        if (body instanceof EMVideoMessageBody) {
            EMVideoMessageBody video = (EMVideoMessageBody) body;
            File thumb = new File(dir("server"), message.mMsgId + "_thumb");
            video.mThumbnailUrl = copy(video.mLocalThumb, thumb) ? thumb.getAbsolutePath() : null;
        }
        return true;
    }

    private void deliver(EMMessage message, String receiver) {
        message.mDirect = EMMessage.Direct.RECEIVE;
        message.mStatus = EMMessage.Status.SUCCESS;
        message.mAcked = false;
        message.mDelivered = false;
        message.mListened = false;
        message.mUnread = true;
        if (message.mBody instanceof EMFileMessageBody) {
            EMFileMessageBody body = (EMFileMessageBody) message.mBody;
            body.mLocalUrl = new File(dir("download"), message.mMsgId + "_" + body.mFileName).getAbsolutePath();
            body.mDownloadStatus = EMFileMessageBody.EMDownloadStatus.PENDING;
        }
        if (receiver.equals(mClient.getCurrentUser())) {
            receive(Collections.singletonList(message));
        } else {
            synchronized (this) {
                List<EMMessage> inbox = mInboxes.get(receiver);
                if (inbox == null) {
                    inbox = new ArrayList<>();
                    mInboxes.put(receiver, inbox);
                }
                inbox.add(message);
            }
        }
    }

    /** Hands the user, who just signed in, the messages that waited for them. */
    void deliverInbox(String user) {
        List<EMMessage> inbox;
        synchronized (this) {
            inbox = mInboxes.remove(user);
        }
        if (inbox != null) {
            receive(inbox);
        }
    }

    /**
     * Stores arriving messages for the signed-in user, with the parts that come along (a voice
     * recording, a picture's or video's thumbnail), marks them delivered at their sender and tells
     * the listeners.
     */
    private void receive(List<EMMessage> messages) {
        List<EMMessage> received = new ArrayList<>();
        List<EMMessage> commands = new ArrayList<>();
        for (EMMessage message : messages) {
            if (message.mType == EMMessage.Type.CMD) {
                commands.add(message);
                continue;
            }
            if (message.mBody instanceof EMVoiceMessageBody) {
                EMVoiceMessageBody body = (EMVoiceMessageBody) message.mBody;
                body.mDownloadStatus = copy(body.mRemoteUrl, new File(body.mLocalUrl))
                        ? EMFileMessageBody.EMDownloadStatus.SUCCESSED : EMFileMessageBody.EMDownloadStatus.FAILED;
            } else if (message.mBody instanceof EMImageMessageBody) {
                EMImageMessageBody body = (EMImageMessageBody) message.mBody;
                File thumb = new File(dir("download"), message.mMsgId + "_thumb");
                body.mThumbnailLocalPath = copy(body.mRemoteUrl, thumb) ? thumb.getAbsolutePath() : null;
            } else if (message.mBody instanceof EMVideoMessageBody) {
                EMVideoMessageBody body = (EMVideoMessageBody) message.mBody;
                File thumb = new File(dir("download"), message.mMsgId + "_thumb");
                boolean fetched = copy(body.mThumbnailUrl, thumb);
                body.mLocalThumb = fetched ? thumb.getAbsolutePath() : null;
                body.mThumbnailStatus = fetched ? EMFileMessageBody.EMDownloadStatus.SUCCESSED
                        : EMFileMessageBody.EMDownloadStatus.FAILED;
            }
            EMConversation conversation = conversationFor(owner(), message);
            // a message to oneself is already stored, as sent
            if (!conversation.contains(message.mMsgId)) {
                conversation.insert(message);
            }
            received.add(message);
            markDelivered(message);
        }
        for (EMMessageListener listener : mMessageListeners) {
            if (!received.isEmpty()) {
                listener.onMessageReceived(received);
            }
            if (!commands.isEmpty()) {
                listener.onCmdMessageReceived(commands);
            }
        }
    }

    private void markDelivered(EMMessage received) {
        if (!mClient.mOptions.mRequireDeliveryAck) {
            return;
        }
        EMMessage sent = sentMessage(received.mFrom, received.mTo, received.mMsgId);
        if (sent != null) {
            sent.mDelivered = true;
            if (received.mFrom.equals(mClient.getCurrentUser())) {
                for (EMMessageListener listener : mMessageListeners) {
                    listener.onMessageDelivered(Collections.singletonList(sent));
                }
            }
        }
    }

    /** The message msgId that sender keeps in their conversation with receiver. */
    private synchronized EMMessage sentMessage(String sender, String receiver, String msgId) {
        EMConversation conversation = conversations(sender).get(receiver);
        return conversation == null ? null : conversation.getMessage(msgId, false);
    }

    /** Stores a message in the signed-in user's conversation it belongs to. */
    public void saveMessage(EMMessage message) {
        store(owner(), message);
    }

    private void store(String user, EMMessage message) {
        conversationFor(user, message).insert(message);
    }

    private synchronized EMConversation conversationFor(String user, EMMessage message) {
        String id = message.conversationId();
        EMConversation conversation = conversations(user).get(id);
        if (conversation == null) {
            conversation = new EMConversation(id, message.mChatType == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
            conversations(user).put(id, conversation);
            conversationsChanged();
        }
        return conversation;
    }

    /** Puts the given message in the place of the stored one with its id. */
    public synchronized boolean updateMessage(EMMessage message) {
        for (EMConversation conversation : conversations(owner()).values()) {
            if (conversation.updateMessage(message)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Marks the received message msgId from the user "to" read and, when read receipts are on, its
     * sender's copy acknowledged; a sender who is signed in hears onMessageRead.
     */
    public void ackMessageRead(String to, String msgId) throws HyphenateException {
        String user = mClient.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(USER_NOT_LOGIN, "not logged in");
        }
        EMConversation conversation = getConversation(to);
        EMMessage received = conversation == null ? null : conversation.getMessage(msgId, true);
        if (received != null) {
            received.mAcked = true;
        }
        EMMessage sent = mClient.mOptions.mRequireAck ? sentMessage(to, user, msgId) : null;
        if (sent != null) {
            sent.mAcked = true;
            if (to.equals(user)) {
                mClient.mHandler.post(() -> {
                    for (EMMessageListener listener : mMessageListeners) {
                        listener.onMessageRead(Collections.singletonList(sent));
                    }
                });
            }
        }
    }

    /**
     * Fetches the attachment of a received message from the service's store to its local URL; the
     * message's callback hears the outcome a moment later on the main thread.
     */
    public void downloadAttachment(final EMMessage message) {
        final EMFileMessageBody body = (EMFileMessageBody) message.mBody;
        body.mDownloadStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        mClient.mHandler.postDelayed(() -> {
            boolean fetched = copy(body.mRemoteUrl, new File(body.mLocalUrl));
            body.mDownloadStatus = fetched ? EMFileMessageBody.EMDownloadStatus.SUCCESSED
                    : EMFileMessageBody.EMDownloadStatus.FAILED;
            if (message.mCallback != null) {
                if (fetched) {
                    message.mCallback.onSuccess();
                } else {
                    message.mCallback.onError(FILE_DOWNLOAD_FAILED, "attachment not available");
                }
            }
        }, TRANSFER_MILLIS);
    }

    public void addMessageListener(EMMessageListener listener) {
        mMessageListeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        mMessageListeners.remove(listener);
    }

    public void addConversationListener(EMConversationListener listener) {
        mConversationListeners.add(listener);
    }

    public void removeConversationListener(EMConversationListener listener) {
        mConversationListeners.remove(listener);
    }

    private void conversationsChanged() {
        mClient.mHandler.post(() -> {
            for (EMConversationListener listener : mConversationListeners) {
                listener.onCoversationUpdate();
            }
        });
    }

    private File dir(String name) {
        File dir = new File(mClient.mContext.getFilesDir(), "hyphenate/" + name);
        dir.mkdirs();
        return dir;
    }

    private static boolean copy(String from, File to) {
        if (from == null || !new File(from).isFile()) {
            return false;
        }
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
