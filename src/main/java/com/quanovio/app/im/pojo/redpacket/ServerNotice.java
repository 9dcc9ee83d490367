/*
 * Gson model of a server notice with type title, avatar, title, subtitle, image, link title and
 * link url strings, keeping mExt as a raw string.
 */
package com.quanovio.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

/**
 * Deprecated, so the compiler warns at each use; RobotNotice reads the same JSON keys and parses
 * ext as a list instead.
 */
@Deprecated
public class ServerNotice {

    @SerializedName(value = "mTypeTitle" , alternate = "type_title")
    public String mTypeTitle;

    /**
     * 头像
     */
    @SerializedName(value = "mAvater" , alternate = "ico")
    public String mAvater;

    /**
     * 标题  "title":
     */
    @SerializedName(value = "mTitle" , alternate = "title")
    public String mTitle;


    /**
     * 内容      "sub_title":
     */
    @SerializedName(value = "mSubTitle" , alternate = "sub_title")
    public String mSubTitle;

    /**
     * 主图片   "img":
     */
    @SerializedName(value = "mImg" , alternate = "img")
    public String mImg;

    /**
     * 链接标题  "link_title":
     */
    @SerializedName(value = "mLinkTitle" , alternate = "link_title")
    public String mLinkTitle;

    /**
     * 链接  "link_url":
     */
    @SerializedName(value = "mLinkUrl" , alternate = "link_url")
    public String mLinkUrl;

    @SerializedName(value = "mExt" , alternate = "ext")
    public String mExt;
}
