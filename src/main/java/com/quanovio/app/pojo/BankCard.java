/*
 * Wraps the list of the user's bound cards and defines Card. A Card serves both as a row read back
 * from a reply and, since it extends BaseBean, as the body of an add or edit request. Card also
 * travels between screens as a Parcelable whose nine strings are written and read in one fixed
 * order.
 */
package com.quanovio.app.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import com.quanovio.app.base.pojo.BaseBean;

import java.util.List;

/**
 * The user's bound cards (user/bank/Lists).
 */
public class BankCard {
    /**
     * getList returns this as is, so it is null when the field was never set.
     */
    private List<Card> list;

    public List<Card> getList() {
        return list;
    }

    /**
     * One bound card or account. is_default is "1" for the default card, "0" otherwise. As a
     * request (user/bank/Insert) an empty id adds the card, a set id edits that card.
     */
    public static class Card extends BaseBean implements Parcelable {
        private String id;
        private String bank_id;
        private String name;
        private String bankname;
        private String bankaddress;
        private String bankcard;
        private String bankuser;
        private String image;
        /**
         * A string, unlike the int is_default of Address. Compare it with "1" through equals, not
         * ==.
         */
        private String is_default;

        public Card() {
        }

        /**
         * Reads the nine strings in writeToParcel's order: id, bank_id, name, bankname,
         * bankaddress, bankcard, bankuser, image, is_default. Reordering one method without the
         * other mixes the fields up.
         */
        protected Card(Parcel in) {
            id = in.readString();
            bank_id = in.readString();
            name = in.readString();
            bankname = in.readString();
            bankaddress = in.readString();
            bankcard = in.readString();
            bankuser = in.readString();
            image = in.readString();
            is_default = in.readString();
        }

        public String getId() {
            return id;
        }

        /**
         * Per the request rule above, an empty id makes the same object an add request, and a set
         * id makes it an edit of that card.
         */
        public void setId(String id) {
            this.id = id;
        }

        public String getBank_id() {
            return bank_id;
        }

        public void setBank_id(String bank_id) {
            this.bank_id = bank_id;
        }

        /**
         * name, bankuser and image have no setter, so they are filled only by a parcel or by
         * whatever sets the fields directly.
         */
        public String getName() {
            return name;
        }

        public String getBankname() {
            return bankname;
        }

        public void setBankname(String bankname) {
            this.bankname = bankname;
        }

        public String getBankaddress() {
            return bankaddress;
        }

        public void setBankaddress(String bankaddress) {
            this.bankaddress = bankaddress;
        }

        public String getBankcard() {
            return bankcard;
        }

        public void setBankcard(String bankcard) {
            this.bankcard = bankcard;
        }

        public String getBankuser() {
            return bankuser;
        }

        public String getImage() {
            return image;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(id);
            dest.writeString(bank_id);
            dest.writeString(name);
            dest.writeString(bankname);
            dest.writeString(bankaddress);
            dest.writeString(bankcard);
            dest.writeString(bankuser);
            dest.writeString(image);
            dest.writeString(is_default);
        }

        /**
         * Android finds this field by name when a Card is unparcelled, alone or in a list, so it
         * must stay public, static and final.
         */
        public static final Creator<Card> CREATOR = new Creator<Card>() {
            @Override
            public Card createFromParcel(Parcel in) {
                return new Card(in);
            }

            @Override
            public Card[] newArray(int size) {
                return new Card[size];
            }
        };
    }
}
