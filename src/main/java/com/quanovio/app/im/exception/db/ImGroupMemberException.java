/*
 * Checked exception extending Exception directly, so catching DbException does not catch it.
 */
package com.quanovio.app.im.exception.db;

public class ImGroupMemberException extends Exception {
    public ImGroupMemberException(String detailMessage) {
        super(detailMessage);
    }
}
