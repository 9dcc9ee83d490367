/*
 * Outgoing contact: a name plus phone numbers copied from the varargs into a fresh list.
 */
package com.quanovio.app.im.model.protocol.im_contact;

import java.util.ArrayList;
import java.util.List;

public class PSContact {
    public String name;
    public List<String> phone;

    public PSContact(String name, String... phone) {
        this.name = name;
        this.phone = new ArrayList<>();
        // Passing no phones gives an empty list.
        for (String item : phone) {
            this.phone.add(item);
        }
    }
}
