/*
 * Wraps a contact parsed from a search result together with the caller's source tag.
 */
package com.tencent.gamehelper.ui.search;

import com.tencent.gamehelper.model.Contact;

import org.json.JSONObject;

public class SearchStrangerBean {
    public Contact contact;
    public String source;

    public SearchStrangerBean(JSONObject object, String source) {
        // With a null object, both contact and source stay null, even if a source was passed in.
        if (object != null) {
            this.source = source;
            this.contact = Contact.parseContact(object);
        }
    }

    @Override
    public String toString() {
        return "SearchStrangerBean{" +
                "mContact=" + contact +
                '}';
    }
}
