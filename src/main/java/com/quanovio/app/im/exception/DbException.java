/*
 * Checked exception carrying only a message; several db exception types extend it.
 */
package com.quanovio.app.im.exception;

public class DbException extends Exception {
    public DbException(String detailMessage) {
        super(detailMessage);
    }
}
