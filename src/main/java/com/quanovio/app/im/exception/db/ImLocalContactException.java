/*
 * Checked DbException subtype that passes its message unchanged to its base.
 */
package com.quanovio.app.im.exception.db;

import com.quanovio.app.im.exception.DbException;

public class ImLocalContactException extends DbException {
    public ImLocalContactException(String detailMessage) {
        super(detailMessage);
    }
}
