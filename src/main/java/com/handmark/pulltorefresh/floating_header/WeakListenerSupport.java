/*
 * Base for FloatingHeader implementations that hold offset listeners only through weak references,
 * so registering does not keep a listener alive. addListener skips a listener already present by
 * identity, and cleared references stay in the list. getListeners creates the list lazily and
 * returns it for subclasses to iterate.
 */
package com.handmark.pulltorefresh.floating_header;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 *  弱引用方式支持监听的实现类
 */
public abstract class WeakListenerSupport implements FloatingHeader {
    private List<WeakReference<OffsetListener>> listeners;

    @Override
    public void addListener(OffsetListener listener) {
        List<WeakReference<OffsetListener>> current = getListeners();
        boolean exists = false;
        for (WeakReference<OffsetListener> ref : current) {
            if (ref.get() != null && ref.get() == listener) {
                exists = true;
                break;
            }
        }
        if (!exists) {
            current.add(new WeakReference<OffsetListener>(listener));
        }
    }

    public List<WeakReference<OffsetListener>> getListeners() {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        return listeners;
    }
}
