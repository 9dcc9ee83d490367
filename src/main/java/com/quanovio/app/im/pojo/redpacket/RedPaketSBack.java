/*
 * Gson model with two strings read only from the keys tname and id, with no alternates.
 */
package com.quanovio.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

public class RedPaketSBack {
    @SerializedName("tname")
    public String mTname;

    @SerializedName("id")
    public String mId;
}
