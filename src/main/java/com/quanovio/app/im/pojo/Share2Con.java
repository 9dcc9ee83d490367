package com.quanovio.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A link shared into a chat: icon, link, title and digest, and the time it was made (seconds).
 * It travels as a Parcelable to the forward screen and as JSON in the MESSAGE_SHARE_DATA attribute
 * of the share message.
 */
public class Share2Con implements Parcelable {

    public String mIocLink;
    public String mLink;
    public String mTitle;
    public String mDigst;
    public long mTime;

    public Share2Con(String iocLink, String link, String title, String digst) {
        mIocLink = iocLink;
        mLink = link;
        mTitle = title;
        mDigst = digst;
        mTime = System.currentTimeMillis() / 1000;
    }

    protected Share2Con(Parcel in) {
        mIocLink = in.readString();
        mLink = in.readString();
        mTitle = in.readString();
        mDigst = in.readString();
        mTime = in.readLong();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mIocLink);
        dest.writeString(mLink);
        dest.writeString(mTitle);
        dest.writeString(mDigst);
        dest.writeLong(mTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Share2Con> CREATOR = new Creator<Share2Con>() {
        @Override
        public Share2Con createFromParcel(Parcel in) {
            return new Share2Con(in);
        }

        @Override
        public Share2Con[] newArray(int size) {
            return new Share2Con[size];
        }
    };

    @Override
    public String toString() {
        return "Share2Con{" +
                "mIocLink='" + mIocLink + '\'' +
                ", mLink='" + mLink + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDigst='" + mDigst + '\'' +
                ", mTime=" + mTime +
                '}';
    }
}
