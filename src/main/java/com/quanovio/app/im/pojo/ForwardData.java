/*
 * Builder-style container for forwarded content: an int type, a string payload and a Share2Con
 * object, with setters that return this so calls can be chained.
 */
package com.quanovio.app.im.pojo;

/**
 * 转发数据
 */

public class ForwardData {

    /**
     * Type codes meant for setType; the class stores whatever int it is given and never checks it
     * against these.
     */
    public static final int CON_IMG = 0x1001;
    public static final int CON_TEXT = 0x1002;
    public static final int CON_SHARE = 0x1003;

    private int mType;
    private String mData;


    private Share2Con mCon;

    public int getType() {
        return mType;
    }

    public ForwardData setType(int type) {
        this.mType = type;
        return this;
    }

    public String getData() {
        return mData;
    }

    public Share2Con getShareData() {
        return mCon;
    }

    public ForwardData setData(String data) {
        this.mData = data;
        return this;
    }

    public ForwardData setShare2Con(Share2Con data) {
        this.mCon = data;
        return this;
    }

    @Override
    public String toString() {
        return "ForwardData{" +
                "mType=" + mType +
                ", mData='" + mData + '\'' +
                ", mCon=" + mCon +
                '}';
    }
}
