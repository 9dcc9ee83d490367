package com.quanovio.app.im.event;

import android.os.Parcelable;
import android.os.Parcel;

/**
 * Opens the search screen: posted on RxBus by the contact tabs and passed to SearchFragment.
 * type picks the local list to search (0 all contacts, 1 friends, 2 following, 3 fans, 4 groups),
 * height is how far the list slides up while the search opens, and mSearchType is the
 * SearchFragment mode (one of its PARAM_SEARCH_* keys).
 */
public class Search implements Parcelable {

    public int type;
    public int height;
    public String mSearchType;

    public Search(int type) {
        this.type = type;
    }

    public Search(int type, int height) {
        this.type = type;
        this.height = height;
    }

    protected Search(Parcel in) {
        type = in.readInt();
        height = in.readInt();
        mSearchType = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeInt(height);
        dest.writeString(mSearchType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Search> CREATOR = new Creator<Search>() {
        @Override
        public Search createFromParcel(Parcel in) {
            return new Search(in);
        }

        @Override
        public Search[] newArray(int size) {
            return new Search[size];
        }
    };
}
