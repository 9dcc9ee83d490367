/*
 * Gson model of a robot notice that classifies itself: getType picks one of three notice types
 * from whether ext entries or an image are present, and getRouter maps the url keyword to a
 * link-type constant. Each field reads either its camel-case name or a snake_case alternate.
 */
package com.quanovio.app.im.pojo;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 机器人的typeTitle
 *
 */

public class RobotNotice {


    public final static String LINK_TYPE_ORDER = "LINK_TYPE_WALLET";
    public final static String LINK_TYPE_CHAT = "LINK_TYPE_WALLET";
    public final static String LINK_TYPE_WALLET = "LINK_TYPE_WALLET";
    public final static String LINK_TYPE_WEB = "LINK_TYPE_WALLET";


    /**
     * The three results that getType can return.
     */
    public final static String ROBOT_NOTICE_TYPE_1 = "ROBOT_NOTICE_TYPE_1";
    public final static String ROBOT_NOTICE_TYPE_2 = "ROBOT_NOTICE_TYPE_2";
    public final static String ROBOT_NOTICE_TYPE_3 = "ROBOT_NOTICE_TYPE_3";


    @SerializedName(value = "mIco" , alternate = {"ico"})
    public String mIco;

    @SerializedName(value = "mUrl" , alternate = {"link_url"})
    public String mUrl;

    @SerializedName(value = "mTitle" , alternate = {"title"})
    public String mTitle;

    @SerializedName(value = "mSubTitle" , alternate = {"sub_title"})
    public String mSubTitle;

    @SerializedName(value = "mImg" , alternate = {"img"})
    public String mImg;

    @SerializedName(value = "mUrlTitle" , alternate = {"link_title"})
    public String mUrlTitle;

    @SerializedName(value = "mUrlTitleType" , alternate = {"type_title"})
    public String mUrlTitleType;

    @SerializedName(value = "mExt" , alternate = {"ext"})
    public List<Ext> mExt;
    /**
     * One key and value pair from the ext array; a non-empty list of these makes getType report
     * type 1.
     */
    public static final  class Ext {
        @Override
        public String toString() {
            return "Ext{" +
                    "mKey='" + mKey + '\'' +
                    ", mValue='" + mValue + '\'' +
                    '}';
        }

        @SerializedName(value = "mKey" , alternate = {"_key"})
        public String mKey;

        @SerializedName(value = "mValue" , alternate = {"_value"})
        public String mValue;
    }


    /**
     * Checks run in a fixed order: a non-null, non-empty mExt wins even when mImg is set, and
     * otherwise TextUtils.isEmpty treats a null and an empty mImg alike. Example: an empty mExt
     * list with mImg "a.png" gives ROBOT_NOTICE_TYPE_3, while the same list with mImg null gives
     * ROBOT_NOTICE_TYPE_2.
     */
    public String getType(){
        if(mExt!=null && mExt.size()>0){
            return ROBOT_NOTICE_TYPE_1;
        }else {
            if(TextUtils.isEmpty(mImg)){
                return ROBOT_NOTICE_TYPE_2;
            }else {
                return ROBOT_NOTICE_TYPE_3;
            }
        }
    }


    /**
     * Puts the literal on the left so a null mUrl raises no NullPointerException and falls through
     * to the wallet default, as does any unmatched value such as "web".
     */
    public String getRouter(){
        if("wallet".equals(mUrl)){
            return LINK_TYPE_WALLET;
        }
        if("order".equals(mUrl)){
            return LINK_TYPE_ORDER;
        }
        if("chat".equals(mUrl)){
            return LINK_TYPE_CHAT;
        }
        return LINK_TYPE_WALLET;
    }

    @Override
    public String toString() {
        return "RobotNotice{" +
                "mIco='" + mIco + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mSubTitle='" + mSubTitle + '\'' +
                ", mImg='" + mImg + '\'' +
                ", mUrlTitle='" + mUrlTitle + '\'' +
                ", mUrlTitleType='" + mUrlTitleType + '\'' +
                ", mExt=" + mExt +
                '}';
    }
}
