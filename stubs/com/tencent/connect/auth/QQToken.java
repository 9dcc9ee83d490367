/*
 * Stand-in for the QQ open SDK (not served by any registry here): the openid and access token
 * that a QQ request is made with.
 */
package com.tencent.connect.auth;

public class QQToken {
    private String mOpenId;
    private String mAccessToken;
    private long mExpiresAt;

    public String getOpenId() {
        return mOpenId;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    /**
     * @param expiresIn seconds from now, as QQ sends it
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        mAccessToken = accessToken;
        try {
            mExpiresAt = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
        } catch (NumberFormatException e) {
            mExpiresAt = 0;
        }
    }

    public boolean isSessionValid() {
        return mAccessToken != null && !mAccessToken.isEmpty() && System.currentTimeMillis() < mExpiresAt;
    }
}
