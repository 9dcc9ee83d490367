/*
 * Checked DbException subtype that passes its message unchanged to its base.
 */
package com.quanovio.app.im.exception.db;

import com.quanovio.app.im.exception.DbException;

public class ImGroupException extends DbException {
    public ImGroupException(String detailMessage) {
        super(detailMessage);
    }
}
