/*
 * LoaderManager callbacks that query the phone's contact data table for email and phone rows,
 * sorted by display name, and pass the result to a ContactLoadFinish as name/value pairs. When an
 * instance is given to a LoaderManager, onCreateLoader builds the CursorLoader. onLoadFinished
 * then turns the cursor into Contact objects.
 */
package com.quanovio.app.im.utils;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.quanovio.app.Injection;

import java.util.ArrayList;
import java.util.List;

/**
 * 读取手机联系人
 */
public class ContactData implements LoaderManager.LoaderCallbacks<Cursor> {

    private static final String TAG = "ContactUtil";

    /**
     * 读取数据查询列：ID、联系人名字、数据、数据类型、头像
     */
    public final static String[] CP_DEFAULT_PROJECTION = {
            ContactsContract.Data._ID,//0
            ContactsContract.Data.DISPLAY_NAME,//1
            ContactsContract.Data.DATA1,//2
            ContactsContract.Data.MIMETYPE,//3
            ContactsContract.Data.PHOTO_URI//4
    };

    /**
     * 查询配置
     */
    public final static String CP_DEFAULT_SELECTION = "(" + ContactsContract.Data.MIMETYPE + "=? OR " + ContactsContract.Data.MIMETYPE + "=?)";

    /**
     * 查询参数
     */
    public final static String[] CP_DEFAULT_SELECTION_ARGS = {ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE};

    /**
     * 排序配置
     */
    public final static String CP_DEFAULT_SORT_BY = ContactsContract.Data.DISPLAY_NAME + " ASC";

    /**
     * Inner non-static class, so it can only be created through a ContactData instance.
     */
    public class Contact {
        public String name;
        /**
         * Holds DATA1, the email address for email rows and the number for phone rows.
         */
        public String phone;

        public Contact(String name, String phone) {
            this.name = name;
            this.phone = phone;
        }
    }

    public interface ContactLoadFinish {
        void contatcData(List<Contact> data);
    }

    private ContactLoadFinish mContactLoadFinish;


    public ContactData(ContactLoadFinish finish) {
        this.mContactLoadFinish = finish;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new CursorLoader(Injection.provideContext(), ContactsContract.Data.CONTENT_URI, CP_DEFAULT_PROJECTION, CP_DEFAULT_SELECTION, CP_DEFAULT_SELECTION_ARGS, CP_DEFAULT_SORT_BY);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<Contact> contacts = new ArrayList<>();
        // An empty cursor means the callback is not called at all. A contact with several emails
        // or numbers appears once per row.
        if (data.moveToFirst()) {
            do {
                String name = data.getString(data.getColumnIndex(ContactsContract.Data.DISPLAY_NAME));
                String phone = data.getString(data.getColumnIndex(ContactsContract.Data.DATA1));
                contacts.add(new Contact(name, phone));
            } while (data.moveToNext());
            mContactLoadFinish.contatcData(contacts);
        }
    }

    /**
     * No cursor reference is kept, so nothing needs clearing here.
     */
    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
