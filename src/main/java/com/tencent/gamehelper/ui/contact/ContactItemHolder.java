package com.tencent.gamehelper.ui.contact;

/**
 * Rows a contact list adds beside its contacts.
 */
public class ContactItemHolder {

    /** A titled row; type 4 is drawn as a section footer. */
    public static class Item {
        public int type;
        public String title;
    }
}
