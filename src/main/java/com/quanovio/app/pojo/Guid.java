package com.quanovio.app.pojo;

/**
 * The reply of a password change: the account's new access token.
 */
public class Guid {
    private String guid;

    public String getGuid() {
        return guid;
    }
}
