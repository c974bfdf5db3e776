/*
 * Holds one entry for a home page list: a type code, strings, a payload, a count, a link, a
 * selected index, a filter and a hint. Type, count and selectedIndex start at -1 until set.
 */
package com.tencent.gamehelper.ui.personhomepage.entity;

import java.util.List;

public class PageItem {
    public int type = -1;
    public List<String> items;
    public Object payload;
    public int count = -1;
    public String linkUrl;
    public int selectedIndex = -1;
    public PageFilter extra;
    public String hint;

    /**
     * Each shorter constructor delegates to the next one, so a missing count becomes -1, missing
     * items null and a missing payload Boolean false; e.g. new PageItem(2) gives type 2, count -1,
     * items null, payload false.
     */
    public PageItem(int type) {
        this(type, -1);
    }

    public PageItem(int type, int count) {
        this(type, count, null);
    }

    public PageItem(int type, int count, List<String> items) {
        this(type, count, items, Boolean.valueOf(false));
    }

    public PageItem(int type, int count, List<String> items, Object payload) {
        this.type = type;
        this.count = count;
        this.items = items;
        this.payload = payload;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setExtra(PageFilter extra) {
        this.extra = extra;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }
}
