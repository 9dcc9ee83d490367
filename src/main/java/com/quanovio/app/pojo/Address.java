/*
 * Holds one delivery address and passes it between Android components as a Parcelable.
 * writeToParcel writes the six strings, the default flag and the four Area regions, and the Parcel
 * constructor reads them back in exactly that order. id, area and zipcode have no setter, so they
 * change only through a parcel or whatever fills the fields directly.
 */
package com.quanovio.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A delivery address as user/address/lists returns it: the contact's name and mobile, the area
 * text and the detail line, the four regions, and whether it is the default (1) or not (0).
 */
public class Address implements Parcelable {
    private String id;
    private String name;
    private String mobile;
    private String area;
    private String detail;
    private String zipcode;
    private int is_default;
    private Area province;
    private Area city;
    private Area county;
    private Area town;

    /**
     * Leaves every string and region null and is_default 0 until the setters fill them.
     */
    public Address() {
    }

    /**
     * Must read the same types in the same order that writeToParcel writes them. Moving a line in
     * either method shifts every later value into the wrong field.
     */
    protected Address(Parcel in) {
        id = in.readString();
        name = in.readString();
        mobile = in.readString();
        area = in.readString();
        detail = in.readString();
        zipcode = in.readString();
        is_default = in.readInt();
        // A region may be null: readParcelable returns null where writeParcelable wrote a null.
        // The Area class loader lets the parcel rebuild each region through Area.CREATOR.
        province = in.readParcelable(Area.class.getClassLoader());
        city = in.readParcelable(Area.class.getClassLoader());
        county = in.readParcelable(Area.class.getClassLoader());
        town = in.readParcelable(Area.class.getClassLoader());
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getArea() {
        return area;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getZipcode() {
        return zipcode;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }

    public Area getProvince() {
        return province;
    }

    public void setProvince(Area province) {
        this.province = province;
    }

    public Area getCity() {
        return city;
    }

    public void setCity(Area city) {
        this.city = city;
    }

    public Area getCounty() {
        return county;
    }

    public void setCounty(Area county) {
        this.county = county;
    }

    public Area getTown() {
        return town;
    }

    public void setTown(Area town) {
        this.town = town;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(area);
        dest.writeString(detail);
        dest.writeString(zipcode);
        dest.writeInt(is_default);
        dest.writeParcelable(province, flags);
        dest.writeParcelable(city, flags);
        dest.writeParcelable(county, flags);
        dest.writeParcelable(town, flags);
    }

    /**
     * Android looks this field up by name to rebuild Address objects, including inside lists and
     * arrays, so it must stay public, static, final and named CREATOR.
     */
    public static final Creator<Address> CREATOR = new Creator<Address>() {
        @Override
        public Address createFromParcel(Parcel in) {
            return new Address(in);
        }

        @Override
        public Address[] newArray(int size) {
            return new Address[size];
        }
    };
}
