package com.tencent.bible.utils.collections;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listeners that may add or remove themselves while being notified; each is held once.
 */
public class ListenerList<T> extends CopyOnWriteArrayList<T> {

    @Override
    public boolean add(T listener) {
        return addIfAbsent(listener);
    }
}
