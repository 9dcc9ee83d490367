/*
 * One region node with an id and a name. It is parcelable so that Address can embed up to four of
 * them. writeToParcel writes id then name, and the Parcel constructor reads them in that same
 * order.
 */
package com.quanovio.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One region of the area tree (province, city, county or town): its code and name.
 */
public class Area implements Parcelable {
    private String id;
    private String name;

    public Area() {
    }

    /**
     * Either value may be null; writeString and readString carry a null through a parcel
     * unchanged.
     */
    public Area(String id, String name) {
        this.id = id;
        this.name = name;
    }

    protected Area(Parcel in) {
        id = in.readString();
        name = in.readString();
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
    }

    /**
     * Address relies on this field when it rebuilds its four regions with readParcelable.
     */
    public static final Creator<Area> CREATOR = new Creator<Area>() {
        @Override
        public Area createFromParcel(Parcel in) {
            return new Area(in);
        }

        @Override
        public Area[] newArray(int size) {
            return new Area[size];
        }
    };
}
