/*
 * Builds the outgoing contact list by turning each ContactData.Contact into a PSContact, keeping
 * the input order.
 */
package com.quanovio.app.im.model.protocol.im_contact;

import com.quanovio.app.im.utils.ContactData;

import java.util.ArrayList;
import java.util.List;

public class PSContactList {
    public List<PSContact> contacts;

    public PSContactList(List<ContactData.Contact> con) {
        contacts = new ArrayList<>();
        // An empty input gives an empty list; a null one throws here.
        for (int i = 0; i < con.size(); i++) {
            ContactData.Contact contact = con.get(i);
            PSContact con2 = new PSContact(contact.name, contact.phone);
            contacts.add(con2);
        }
    }
}
