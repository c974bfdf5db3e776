/*
 * Plain data holders with no behavior; only WikiInfo's fields are public, the others are visible
 * only inside this package.
 */
package com.tencent.qt.sns.mobile.wiki;

import java.util.ArrayList;
import java.util.List;

public class WikiData {
    public static class WikiInfo{
        public String name;
        public List<String> tags;
    }

    public static class WikiGroup{
        int count;
        ArrayList<WikiItem> items;
    }

    public static class WikiItem{
        String name;
        int type;
        List<Integer> priceTypes;
    }

    public static class WikiDetail{
        String id;
        String category;
        String title;
        String description;
        String image;
        ArrayList<String> prices;
        String heroTag;
        int level;
    }
}
