/*
 * Process-wide event bus: one shared instance maps each event class to a copy-on-write list of
 * callbacks, and post calls them in registration order on the calling thread.
 */
package com.tencent.base.notification;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers posted events, on the posting thread, to the callbacks registered for the event's class.
 */
public class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();

    private final Map<Class<?>, List<ResultCallback<?>>> callbacks = new ConcurrentHashMap<>();

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public <T> void register(Class<T> eventClass, ResultCallback<T> callback) {
        List<ResultCallback<?>> list;
        // The lock makes checking for and creating a class's list one step, so two first
        // registrations for the same class share a single list.
        synchronized (callbacks) {
            list = callbacks.get(eventClass);
            if (list == null) {
                list = new CopyOnWriteArrayList<>();
                callbacks.put(eventClass, list);
            }
        }
        // A callback already in the list is not added again.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public <T> void unregister(Class<T> eventClass, ResultCallback<T> callback) {
        List<ResultCallback<?>> list = callbacks.get(eventClass);
        if (list != null) {
            list.remove(callback);
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object event) {
        // Lookup uses the exact runtime class, so callbacks registered for a superclass or
        // interface get nothing, and the event must not be null. Iterating the copy-on-write list
        // lets callbacks register or unregister during delivery.
        List<ResultCallback<?>> list = callbacks.get(event.getClass());
        if (list != null) {
            for (ResultCallback<?> callback : list) {
                ((ResultCallback<Object>) callback).onResult(event);
            }
        }
    }
}
