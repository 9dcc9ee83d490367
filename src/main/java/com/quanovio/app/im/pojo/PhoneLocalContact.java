/*
 * Parcelable record of one local phone contact, whose public fields are filled by callers and
 * copied one by one into and out of a Parcel.
 */
package com.quanovio.app.im.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class PhoneLocalContact implements Parcelable {

    public int id;
    public int photo_id;
    public String lookup_key;
    public String display_name;
    public int has_phone_number;
    public String account_type;
    public String phone_number;

    @Override
    public String toString() {
        // The printed label is LocalContact rather than the class name, so log searches must use
        // that text.
        return "LocalContact{" +
                "id=" + id +
                ", photo_id=" + photo_id +
                ", lookup_key='" + lookup_key + '\'' +
                ", display_name='" + display_name + '\'' +
                ", has_phone_number=" + has_phone_number +
                ", account_type='" + account_type + '\'' +
                ", phone_number='" + phone_number + '\'' +
                '}';
    }


    /**
     * Lets callers build an empty contact and set its fields directly; the ints start at 0 and the
     * strings at null.
     */
    public PhoneLocalContact() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes seven values in a fixed order, id through phone_number, and the Parcel constructor
     * must read them in exactly this order, because a Parcel carries no field names and a change
     * on one side shifts every later value.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.photo_id);
        dest.writeString(this.lookup_key);
        dest.writeString(this.display_name);
        dest.writeInt(this.has_phone_number);
        dest.writeString(this.account_type);
        dest.writeString(this.phone_number);
    }

    protected PhoneLocalContact(Parcel in) {
        this.id = in.readInt();
        this.photo_id = in.readInt();
        this.lookup_key = in.readString();
        this.display_name = in.readString();
        this.has_phone_number = in.readInt();
        this.account_type = in.readString();
        this.phone_number = in.readString();
    }


    public static final Creator<PhoneLocalContact> CREATOR = new Creator<PhoneLocalContact>() {
        @Override
        public PhoneLocalContact createFromParcel(Parcel source) {
            return new PhoneLocalContact(source);
        }

        @Override
        public PhoneLocalContact[] newArray(int size) {
            return new PhoneLocalContact[size];
        }
    };
}
