package com.quanovio.app.my.interfaces;

import com.quanovio.app.my.beans.FriendCircleChatBean;

/**
 * A tap on a comment under a post: its position, whether the comment is the user's own (true:
 * offer to delete it, false: reply to it) and the comment itself.
 */
public interface Edit {
    void setEdit(int position, boolean pd, FriendCircleChatBean bean);
}
