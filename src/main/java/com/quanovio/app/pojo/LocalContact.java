/*
 * Holds one phone contact as plain public fields and lets it travel inside an Android Parcel.
 * writeToParcel and the Parcel constructor must handle the seven fields in the same order, and the
 * platform calls CREATOR to rebuild single instances and arrays. toString prints every field, with
 * quotes around the String ones.
 */
package com.quanovio.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

public class LocalContact implements Parcelable {
    public int id;
    public int photo_id;
    public String lookup_key;
    public String display_name;
    public int has_phone_number;
    public String account_type;
    public String phone_number;

    @Override public String toString() {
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

    public LocalContact() {
    }

    @Override public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    /**
     * Writes the fields in a fixed order: ints with writeInt and Strings with writeString, which
     * also takes null.
     */
    @Override public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.photo_id);
        dest.writeString(this.lookup_key);
        dest.writeString(this.display_name);
        dest.writeInt(this.has_phone_number);
        dest.writeString(this.account_type);
        dest.writeString(this.phone_number);
    }

    /**
     * Reads back in exactly the order writeToParcel used; adding or moving a field on one side
     * only shifts every later read.
     */
    protected LocalContact(Parcel in) {
        this.id = in.readInt();
        this.photo_id = in.readInt();
        this.lookup_key = in.readString();
        this.display_name = in.readString();
        this.has_phone_number = in.readInt();
        this.account_type = in.readString();
        this.phone_number = in.readString();
    }

    public static final Parcelable.Creator<LocalContact> CREATOR =
        new Parcelable.Creator<LocalContact>() {
        @Override public LocalContact createFromParcel(Parcel source) {
            return new LocalContact(source);
        }

        @Override public LocalContact[] newArray(int size) {
            return new LocalContact[size];
        }
    };
}
