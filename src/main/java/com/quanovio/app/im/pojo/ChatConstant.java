/*
 * Shared string keys for the chat module; interface fields are implicitly public static final.
 */
package com.quanovio.app.im.pojo;

public interface ChatConstant {

    String NEW_FRIENDS_USERNAME = "item_new_friends";
    String GROUP_USERNAME = "item_groups";
    public static final String ACCOUNT_REMOVED = "account_removed";
}
