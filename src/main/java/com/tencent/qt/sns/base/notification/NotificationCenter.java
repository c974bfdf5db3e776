/*
 * One shared instance keeps a list of callbacks for each event class. Registration and removal are
 * synchronized, while publish takes no lock and relies on the concurrent map and copy-on-write
 * lists, so a callback added or removed while a publish is running does not change the list that
 * publish walks.
 */
package com.tencent.qt.sns.base.notification;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Delivers published events, on the publishing thread, to the callbacks subscribed to the event's
 * class. Subscribers stay until they unsubscribe with the same callback instance.
 */
public class NotificationCenter {
    private static final NotificationCenter INSTANCE = new NotificationCenter();

    /**
     * Keyed by the exact event class; a list is created on the first subscribe for a class and
     * stays in the map after it empties.
     */
    private final Map<Class<?>, List<ResultCallback<?>>> subscribers = new ConcurrentHashMap<>();

    public static NotificationCenter getInstance() {
        return INSTANCE;
    }

    public synchronized <T> void subscribe(Class<T> eventClass, ResultCallback<T> callback) {
        List<ResultCallback<?>> list = subscribers.get(eventClass);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            subscribers.put(eventClass, list);
        }
        // A callback already in the list (by equals) is not added again, so it is called once per
        // event however often it subscribes.
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    public synchronized <T> void unsubscribe(Class<T> eventClass, ResultCallback<T> callback) {
        List<ResultCallback<?>> list = subscribers.get(eventClass);
        if (list != null) {
            list.remove(callback);
        }
    }

    @SuppressWarnings("unchecked")
    public void publish(Object event) {
        // Looks up getClass() exactly, so an event of a subclass does not reach callbacks
        // subscribed to its superclass; a null event throws here.
        List<ResultCallback<?>> list = subscribers.get(event.getClass());
        if (list != null) {
            // Walks a snapshot of the copy-on-write list, so a callback may subscribe or
            // unsubscribe from inside onResult without disturbing this loop.
            for (ResultCallback<?> callback : list) {
                ((ResultCallback<Object>) callback).onResult(event);
            }
        }
    }
}
