/*
 * Holds the ids of the page owner and viewer plus the tab list parsed from the server reply for
 * the book personal page.
 */
package com.tencent.gamehelper.ui.personhomepage.book;

import com.tencent.gamehelper.ui.personhomepage.entity.PageTab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** 数字书 个人页的数据类 */
public class PersonBookData {
    public long userId;
    public long viewerId;
    public PageTab.TabType tabType;
    public List<PageTab> tabs = new ArrayList<>();

    /**
     * A null or empty array returns early and keeps the existing tabs; otherwise the list is
     * cleared and refilled in array order.
     */
    public void parseTabs(JSONArray array) {
        if (array == null || array.length() == 0) {
            return;
        }
        tabs.clear();
        for (int i = 0; i < array.length(); ++i) {
            PageTab tabInfo = PageTab.parse(array.optJSONObject(i));
            tabs.add(tabInfo);
        }
    }
}
