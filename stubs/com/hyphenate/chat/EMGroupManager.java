/*
 * Stand-in for the Hyphenate (Easemob) IM cloud SDK, which cannot be had here: part of the small
 * chat service that runs inside the app's process (see EMClient).
 * Groups of each user, in memory. The app's backend makes the groups, so every group id the app
 * names is known here; blocking a group's messages is kept per user. The backend registers each
 * group's members (setMembers, as with the cloud's REST API), to whom group messages go unless
 * they blocked them. Nothing here raises group events, as they come from the backend, so the
 * listeners are only kept.
 */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMGroupManager {
    private final EMClient mClient;
    private final Map<String, EMGroup> mGroups = new HashMap<>();
    /** The user names of each group's members, as the backend registered them. */
    private final Map<String, List<String>> mMembers = new HashMap<>();
    private final List<EMGroupChangeListener> mListeners = new CopyOnWriteArrayList<>();

    EMGroupManager(EMClient client) {
        mClient = client;
    }

    /** The groups live in memory, so there is nothing to load. */
    public void loadAllGroups() {
    }

    public void addGroupChangeListener(EMGroupChangeListener listener) {
        mListeners.add(listener);
    }

    public void removeGroupChangeListener(EMGroupChangeListener listener) {
        mListeners.remove(listener);
    }

    public synchronized EMGroup getGroupFromServer(String groupId) throws HyphenateException {
        String user = mClient.getCurrentUser();
        if (user == null) {
            throw new HyphenateException(EMChatManager.USER_NOT_LOGIN, "not logged in");
        }
        String key = user + "/" + groupId;
        EMGroup group = mGroups.get(key);
        if (group == null) {
            group = new EMGroup();
            mGroups.put(key, group);
        }
        return group;
    }

    /** The app's backend registers the group's members (all of them, the owner too). */
    public synchronized void setMembers(String groupId, List<String> members) {
        mMembers.put(groupId, new ArrayList<>(members));
    }

    synchronized List<String> members(String groupId) {
        List<String> members = mMembers.get(groupId);
        return members == null ? Collections.emptyList() : new ArrayList<>(members);
    }

    /** Whether the user blocked the group's messages, which then don't reach that user. */
    synchronized boolean blocks(String user, String groupId) {
        EMGroup group = mGroups.get(user + "/" + groupId);
        return group != null && group.mMsgBlocked;
    }

    public void asyncBlockGroupMessage(String groupId, EMCallBack callback) {
        setMsgBlocked(groupId, true, callback);
    }

    public void asyncUnblockGroupMessage(String groupId, EMCallBack callback) {
        setMsgBlocked(groupId, false, callback);
    }

    private void setMsgBlocked(String groupId, boolean blocked, EMCallBack callback) {
        mClient.mHandler.post(() -> {
            try {
                getGroupFromServer(groupId).mMsgBlocked = blocked;
                callback.onSuccess();
            } catch (HyphenateException e) {
                callback.onError(e.getErrorCode(), e.getMessage());
            }
        });
    }
}
