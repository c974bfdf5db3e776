package com.tencent.gamehelper.model;

import java.util.List;

/**
 * A row of a contact list: a section header (name and type) or a contact, circle or chat room
 * under it.
 */
public class ContactCategory {

    /** A sort option a section offers. */
    public static class SortItem {
        public int id;
        public String name;
    }

    public String name;
    public int type;
    public Contact con;
    public Circle circle;
    public List<SortItem> sortItems;
    public List<ContactCategory> mThumbList;
    public int chatRoomType;
    public int mFollowType;

    public ContactCategory(String name, int type) {
        this.name = name;
        this.type = type;
    }
}
