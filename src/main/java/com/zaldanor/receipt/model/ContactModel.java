/*
 * Pairs a Contact with a passive flag, which its field comment marks as not chosen by the user.
 */
package com.zaldanor.receipt.model;

import com.TorreNix.generatedAPI.model.Contact;

public class ContactModel {
    private Contact contact;
    private boolean passive; //非用户主动选择

    public Contact getContact() {
        return contact;
    }

    public void setContact(Contact contact) {
        this.contact = contact;
    }

    public boolean isPassive() {
        return passive;
    }

    public void setPassive(boolean passive) {
        this.passive = passive;
    }
}
