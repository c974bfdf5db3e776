package com.tencent.bible.utils.collections;

import java.util.ArrayList;

/**
 * A list of items, kept by position.
 */
public class ItemList<T> extends ArrayList<T> {

    public ItemList(int initialCapacity) {
        super(initialCapacity);
    }
}
