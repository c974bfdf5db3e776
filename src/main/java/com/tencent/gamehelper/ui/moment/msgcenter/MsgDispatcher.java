/*
 * Delivers messages to listeners subscribed by MsgId on the looper that DeviceInfo provides.
 * dispatch only queues a Message whose what is the id's ordinal. handleMessage later copies that
 * id's listener set and calls each live listener with the message's object. Listeners are held
 * only through WeakReferences, so a listener that nothing else references can be collected and
 * will then just be skipped. The listener map is the shared state, and every access to it happens
 * under a lock on the map itself.
 */
package com.tencent.gamehelper.ui.moment.msgcenter;

import android.os.Handler;
import android.os.Message;

import com.tencent.gamehelper.global.DeviceInfo;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

public class MsgDispatcher {

    /**
     * Keyed by MsgId ordinal; WeakReference does not override equals, so the sets cannot detect
     * duplicate listeners on their own and addListener compares referents itself.
     */
    private HashMap<Integer, HashSet<WeakReference<MsgListener>>> listeners = new HashMap<>();

    private Handler handler =
            new Handler(DeviceInfo.getInstance().getLooper()) {

                @Override
                public void handleMessage(Message msg) {

                    int id = msg.what;

                    // Snapshotting under the lock lets listeners add or remove subscriptions from
                    // inside onMessage without disturbing this loop or holding the lock during
                    // callbacks.
                    HashSet<WeakReference<MsgListener>> copy = new HashSet<>();
                    synchronized (listeners) {
                        if (listeners.containsKey(id)) {
                            copy.addAll(listeners.get(id));
                        }
                    }

                    if (!copy.isEmpty()) {
                        // Maps the ordinal back to its constant, relying on dispatch having stored
                        // msgId.ordinal() in what.
                        MsgId mid = MsgId.values()[id];
                        for (WeakReference<MsgListener> item : copy) {
                            MsgListener listener = item.get();
                            // References cleared by garbage collection are skipped here and pruned
                            // on a later addListener call.
                            if (listener == null) {
                                continue;
                            }

                            listener.onMessage(mid, msg.obj);
                        }
                    }
                }
            };

    /**
     * Returns false for a null listener or one already registered for this id, compared by
     * identity; otherwise it adds the listener and returns true.
     */
    public boolean addListener(MsgId msgId, MsgListener listener) {
        if (listener == null) {
            return false;
        }
        int key = msgId.ordinal();
        synchronized (listeners) {
            if (listeners.containsKey(key)) {
                HashSet<WeakReference<MsgListener>> set = listeners.get(key);
                for (WeakReference<MsgListener> item : set) {
                    MsgListener l = item.get();
                    if (l == listener) {
                        return false;
                    }
                }

                set.add(new WeakReference<MsgListener>(listener));
            } else {
                HashSet<WeakReference<MsgListener>> set = new HashSet<>();
                set.add(new WeakReference<MsgListener>(listener));
                listeners.put(key, set);
            }

            // drop references to collected listeners and ids left without any
            Iterator<Map.Entry<Integer, HashSet<WeakReference<MsgListener>>>> iter =
                    listeners.entrySet().iterator();

            // Each entry's set is rebuilt with only live references, and ids left with none are
            // removed. For example, an id with two listeners, one collected, keeps a one-element
            // set, while an id whose only listener was collected disappears from the map.
            while (iter.hasNext()) {
                Map.Entry<Integer, HashSet<WeakReference<MsgListener>>> item = iter.next();
                HashSet<WeakReference<MsgListener>> set = new HashSet<>();
                Iterator<WeakReference<MsgListener>> subIter = item.getValue().iterator();
                while (subIter.hasNext()) {
                    WeakReference<MsgListener> weakRef = subIter.next();
                    MsgListener ml = weakRef.get();
                    if (ml == null) {
                        continue;
                    }
                    set.add(weakRef);
                }

                if (set.size() == 0) {
                    iter.remove();
                } else {
                    item.setValue(set);
                }
            }

            return true;
        }
    }

    /**
     * Removes the first reference whose referent is the given listener, compared by identity, and
     * returns true. It returns false for null, for an unknown id, or when no match is found.
     */
    public boolean removeListener(MsgId msgId, MsgListener l) {
        if (l == null) {
            return false;
        }

        int key = msgId.ordinal();

        synchronized (listeners) {
            if (listeners.containsKey(key)) {
                HashSet<WeakReference<MsgListener>> set = listeners.get(key);
                Iterator<WeakReference<MsgListener>> iter = set.iterator();
                while (iter.hasNext()) {
                    WeakReference<MsgListener> ref = iter.next();
                    if (ref.get() == l) {
                        // Returning right after removing through the set rather than the iterator
                        // keeps the loop from advancing on a modified set, which would throw
                        // ConcurrentModificationException.
                        set.remove(ref);
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns immediately on any thread; listeners run later on the handler's looper, in the order
     * messages were queued.
     */
    public void dispatch(MsgId msgId, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = msgId.ordinal();
        msg.obj = obj;
        handler.sendMessage(msg);
    }
}
