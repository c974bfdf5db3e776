/*
 * An item builder with a single item type: every data object resolves to the "_default_" key, and
 * create registers one layout and item class under that key.
 */
package com.tencent.dslist;

import android.support.annotation.LayoutRes;

import java.util.Map;

public class SimpleItemBuilder extends ItemBuilder {
    public SimpleItemBuilder(Map<String, ItemMetaData> metaDataMap) {
        super(metaDataMap);
    }

    @Override
    protected String resolveKey(Object pageItem) {
        return "_default_";
    }

    public static ItemBuilder create(@LayoutRes int layoutRes, Class<? extends BaseListItem> itemClass) {
        return new Builder(SimpleItemBuilder.class).put("_default_", layoutRes, itemClass).build();
    }
}
