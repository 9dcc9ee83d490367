/*
 * Pairs an int selector with a description and makes the pair Parcelable so it can be passed
 * through an Android Parcel.
 */
package com.quanovio.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class EmojiFunction implements Parcelable {

    public int mImgSelector;
    public String mDes;

    public EmojiFunction(int selector, String des) {
        mImgSelector = selector;
        mDes = des;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.mImgSelector);
        dest.writeString(this.mDes);
    }

    protected EmojiFunction(Parcel in) {
        this.mImgSelector = in.readInt();
        this.mDes = in.readString();
    }

    public static final Creator<EmojiFunction> CREATOR = new Creator<EmojiFunction>() {
        @Override
        public EmojiFunction createFromParcel(Parcel source) {
            return new EmojiFunction(source);
        }

        @Override
        public EmojiFunction[] newArray(int size) {
            return new EmojiFunction[size];
        }
    };
}
