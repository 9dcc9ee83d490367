/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * A conversation of the signed-in user with one user or one group: all its stored messages in
 * time order, of which the newest ones are loaded in memory. New messages are loaded as they
 * come; EMChatManager.loadAllConversations leaves only the last one loaded, as a fresh start
 * does, and loadMoreMsgFromDB loads older ones page by page.
 */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat
    }

    public enum EMSearchDirection {
        UP, DOWN
    }

    private final String mId;
    private final EMConversationType mType;
    private final List<EMMessage> mMessages = new ArrayList<>();
    /** How many of the newest messages are loaded. */
    private int mLoaded;

    EMConversation(String id, EMConversationType type) {
        mId = id;
        mType = type;
    }

    public String conversationId() {
        return mId;
    }

    public boolean isGroup() {
        return mType == EMConversationType.GroupChat;
    }

    /** The loaded messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(mMessages.subList(mMessages.size() - mLoaded, mMessages.size()));
    }

    /** All stored messages, loaded or not. */
    public synchronized int getAllMsgCount() {
        return mMessages.size();
    }

    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : mMessages) {
            if (message.mUnread) {
                count++;
            }
        }
        return count;
    }

    public synchronized EMMessage getLastMessage() {
        return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
    }

    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        int index = indexOf(msgId);
        if (index < 0) {
            return null;
        }
        EMMessage message = mMessages.get(index);
        if (markAsRead) {
            message.mUnread = false;
        }
        return message;
    }

    /**
     * Loads up to pageSize messages older than the message startMsgId (older than the newest one
     * when startMsgId is null) and returns them, oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = startMsgId == null ? mMessages.size() : indexOf(startMsgId);
        if (end < 0) {
            return new ArrayList<>();
        }
        int start = Math.max(0, end - pageSize);
        mLoaded = Math.max(mLoaded, mMessages.size() - start);
        return new ArrayList<>(mMessages.subList(start, end));
    }

    /**
     * Text messages that hold the keywords (any text when null), from the given sender (anyone when
     * null): at most maxCount of them sent at or before timeStamp (UP, the newest of those) or at or
     * after it (DOWN, the oldest of those), oldest first.
     */
    public synchronized List<EMMessage> searchMsgFromDB(String keywords, long timeStamp, int maxCount,
                                                        String from, EMSearchDirection direction) {
        List<EMMessage> found = new ArrayList<>();
        for (EMMessage message : mMessages) {
            boolean inTime = direction == EMSearchDirection.UP ? message.mMsgTime <= timeStamp
                    : message.mMsgTime >= timeStamp;
            if (!inTime || message.mType != EMMessage.Type.TXT || (from != null && !from.equals(message.mFrom))) {
                continue;
            }
            String text = ((EMTextMessageBody) message.mBody).getMessage();
            if (text != null && (keywords == null || text.contains(keywords))) {
                found.add(message);
            }
        }
        int count = Math.min(maxCount, found.size());
        return new ArrayList<>(direction == EMSearchDirection.UP
                ? found.subList(found.size() - count, found.size()) : found.subList(0, count));
    }

    public synchronized void removeMessage(String msgId) {
        int index = indexOf(msgId);
        if (index >= 0) {
            if (index >= mMessages.size() - mLoaded) {
                mLoaded--;
            }
            mMessages.remove(index);
        }
    }

    /** Puts the given message in the place of the stored one with its id. */
    public synchronized boolean updateMessage(EMMessage message) {
        int index = indexOf(message.mMsgId);
        if (index >= 0) {
            mMessages.set(index, message);
        }
        return index >= 0;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : mMessages) {
            message.mUnread = false;
        }
    }

    /** Stores the message in time order, or in the place of the stored one with its id. */
    synchronized void insert(EMMessage message) {
        if (updateMessage(message)) {
            return;
        }
        int index = mMessages.size();
        while (index > 0 && mMessages.get(index - 1).mMsgTime > message.mMsgTime) {
            index--;
        }
        if (index >= mMessages.size() - mLoaded) {
            mLoaded++;
        }
        mMessages.add(index, message);
    }

    synchronized boolean contains(String msgId) {
        return indexOf(msgId) >= 0;
    }

    /** Leaves at most the newest count messages loaded. */
    synchronized void unloadAllBut(int count) {
        mLoaded = Math.min(mLoaded, count);
    }

    private int indexOf(String msgId) {
        for (int i = 0; i < mMessages.size(); i++) {
            if (mMessages.get(i).mMsgId.equals(msgId)) {
                return i;
            }
        }
        return -1;
    }
}
