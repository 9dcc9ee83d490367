/*
 * Gson model holding two contact lists, each read under its primary name or its alternate; a list
 * missing from the JSON stays null.
 */
package com.quanovio.app.im.model.protocol.im_contact;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PRContactList {
    @SerializedName(value = "fansAble",alternate = "notFans")
    public List<PRContact> fansAble;
    @SerializedName(value = "firends",alternate = "isFans")
    public List<PRContact> firends;
}
