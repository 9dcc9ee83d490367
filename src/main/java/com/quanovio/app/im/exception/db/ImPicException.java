/*
 * Checked exception extending Exception directly, so catching DbException does not catch it.
 */
package com.quanovio.app.im.exception.db;

public class ImPicException extends Exception {
    public ImPicException(String detailMessage) {
        super(detailMessage);
    }
}
