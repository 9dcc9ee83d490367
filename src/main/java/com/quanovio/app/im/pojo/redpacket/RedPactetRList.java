/*
 * Gson model of overall money and count totals, a best count, the user's avatar and nickname, and
 * in mRecorders one page of records. The JSON key list holds an object here, not an array, with
 * total, per_page, current_page and data inside it.
 */
package com.quanovio.app.im.pojo.redpacket;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RedPactetRList {

    @SerializedName(value = "mAmountBanlace" , alternate = "money_all")
    public float mAmountBanlace;

    @SerializedName(value = "mAmountCount" , alternate = "count_all")
    public int mAmountCount;


    @SerializedName(value = "mIco" , alternate = "avatar")
    public String mIco;

    @SerializedName(value = "mNickname" , alternate = "nickname")
    public String mNickname;

    @SerializedName(value = "mBestCount" , alternate = "count_best")
    public int mBestCount;

    @SerializedName(value = "mRecorders" , alternate = "list")
    public RedPactetRRecorder mRecorders;


    public static class  RedPactetRRecorder{
        @SerializedName(value = "mTotal" , alternate = "total")
        public int mTotal;

        @SerializedName(value = "mPerPage" , alternate = "per_page")
        public int mPerPage;

        @SerializedName(value = "mCurrentPage" , alternate = "current_page")
        public int mCurrentPage;

        @SerializedName(value = "mItems" , alternate = "data")
        public List<RedPactetRRecorderItem> mItems;
    }

    public static class  RedPactetRRecorderItem{
        @SerializedName(value = "mNmae" , alternate = "nickname")
        public String mNmae;

        @SerializedName(value = "mType" , alternate = "type")
        public int mType;

        /**
         * Each item's money stays the String the server sent, unlike the float total above, so no
         * number parsing happens here.
         */
        @SerializedName(value = "mBalance" , alternate = "money")
        public String mBalance;

        @SerializedName(value = "mDate" , alternate = "date_rec")
        public String mDate;
    }
}
