/*
 * Gson model of overall money and count totals, the user's avatar and nickname, and one page of
 * records in mRecorders; it mirrors RedPactetRList without a best count.
 */
package com.quanovio.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 发的红包
 */

public class RedPactetSList {

    @SerializedName(value = "mAmountBanlace" , alternate = "money_all")
    public float mAmountBanlace;

    @SerializedName(value = "mAmountCount" , alternate = "count_all")
    public int mAmountCount;


    @SerializedName(value = "mIco" , alternate = "avatar")
    public String mIco;

    @SerializedName(value = "mNickname" , alternate = "nickname")
    public String mNickname;

    @SerializedName(value = "mRecorders" , alternate = "list")
    public RedPactetSRecorder mRecorders;


    /**
     * Paging block read from the JSON object under list: total, page size, current page and the
     * data array.
     */
    public static class  RedPactetSRecorder {
        @SerializedName(value = "mTotal" , alternate = "total")
        public int mTotal;

        @SerializedName(value = "mPerPage" , alternate = "per_page")
        public int mPerPage;

        @SerializedName(value = "mCurrentPage" , alternate = "current_page")
        public int mCurrentPage;

        @SerializedName(value = "mItems" , alternate = "data")
        public List<RedPactetSRecorderItem> mItems;
    }

    /**
     * Each item carries the total and received counts of one record, its type, its money as an
     * unparsed String, and the date from date_send.
     */
    public static class  RedPactetSRecorderItem{
        @SerializedName(value = "mAmountCount" , alternate = "count")
        public int mAmountCount;

        @SerializedName(value = "mCountRec" , alternate = "count_rec")
        public int mCountRec;

        @SerializedName(value = "mType" , alternate = "type")
        public int mType;

        @SerializedName(value = "mBalance" , alternate = "money")
        public String mBalance;

        @SerializedName(value = "mDate" , alternate = "date_send")
        public String mDate;
    }

}
