/*
 * Checked DbException subtype that passes its message unchanged to the base.
 */
package com.quanovio.app.im.exception.db;

import com.quanovio.app.im.exception.DbException;

public class LoginException extends DbException {
    public LoginException(String detailMessage) {
        super(detailMessage);
    }
}
