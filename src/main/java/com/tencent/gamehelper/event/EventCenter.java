/*
 * Process-wide publish/subscribe hub that delivers events asynchronously on a single background
 * looper thread. Listeners are held as weak references in sets keyed by a string. For ProcListener
 * registrations the key is the decimal ordinal of an EventId. For TypedListener registrations it
 * is a class's canonical name. Each send wraps its key and payload in an EventMessage and posts it
 * to the handler, which copies the matching set under the listeners lock and then calls each
 * still-live listener outside it. A key that parses as an integer goes to eventProc; any other key
 * goes to onEvent.
 */
package com.tencent.gamehelper.event;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * 一个简单的事件中心, 用来解决一些类与类之间的耦合问题.
 * <br/>
 * <br/>
 *
 * <em>用法</em>:
 * <pre>
 * 1. 增加一个EventId, 比如EventX.
 * 2. 定义一个eventProc函数. 其中的args对应了你在发布事件时使用的args. 注意args可以为空.
 *     public void eventProc(EventId eventId, Object args) {
 *         if (eventId == EventId.EventX) {
 *             Object[] params = (Object[]) args;
 *             Object arg1 = params[0];
 *             Object arg2 = params[1];
 *         }
 *     }
 * 3. 注册监听事件.
 *     EventCenter.getInstance().addListener(EventX, this);
 * 4. 在需要的时候发布事件.
 *     EventCenter.getInstance().sendEventWithArgs(EventX, arg1, arg2);
 * 5. 在对象destroy时注销监听事件.
 *     EventCenter.getInstance().removeListener(EventX, this);
 *
 * 另外还有一种更简单的方式, 可以参考{@link EventRegistry}.
 * </pre>
 *
 * @see EventRegistry
 */
public class EventCenter {

    /**
     * Declared volatile so that the double-checked locking in getInstance hands other threads a
     * fully constructed instance.
     */
    private static volatile EventCenter instance = null;

    /**
     * Guarded by synchronizing on the map itself, both for registration and for the handler's
     * snapshot. Because only weak references are stored, a listener that nothing else holds can be
     * collected and then quietly stops receiving events.
     */
    private final Map<String, HashSet<WeakReference<BaseListener>>> listeners;

    /**
     * Bound to the background looper, so all delivery runs on that one thread, one event at a
     * time, in posting order.
     */
    private Handler handler;
    private Looper looper;

    /**
     * The first null check avoids locking once the instance exists. The second check, inside the
     * lock, stops two racing threads from each building a center and each starting a thread.
     */
    public static EventCenter getInstance() {
        if (instance == null) {
            synchronized (EventCenter.class) {
                if (instance == null) {
                    instance = new EventCenter();
                }
            }
        }

        return instance;
    }

    private EventCenter() {
        listeners = new HashMap<String, HashSet<WeakReference<BaseListener>>>();
        HandlerThread thread = new HandlerThread("game_tool");
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready, so the handler never gets a null looper.
        thread.start();
        looper = thread.getLooper();
        handler = new Handler(looper) {
            @Override
            public void handleMessage(Message msg) {
                EventMessage eventMessage = (EventMessage) msg.obj;
                String eventKey = eventMessage.eventKey;

                // Copy the listeners array so that we don't have to
                // hold the lock during propagation.
                HashSet<WeakReference<BaseListener>> listenersCopy =
                        new HashSet<WeakReference<BaseListener>>();
                // Snapshotting under the lock lets other threads register or remove listeners
                // while delivery iterates the copy.
                synchronized (listeners) {
                    HashSet<WeakReference<BaseListener>> set = listeners.get(eventKey);
                    if (set != null) {
                        listenersCopy.addAll(set);
                    }
                }
                if (!listenersCopy.isEmpty()) {
                    try {
                        // An ordinal key such as "3" parses and selects EventId.values()[3]. A
                        // canonical name such as "java.lang.String" throws NumberFormatException,
                        // and that exception is what routes delivery into the typed branch.
                        int eventInt = Integer.parseInt(eventKey);

                        EventId eventId = EventId.values()[eventInt];
                        for (WeakReference<BaseListener> ref : listenersCopy) {
                            BaseListener listener = ref.get();
                            // A reference cleared by the collector returns null, which fails
                            // instanceof and is skipped. A TypedListener stored under an ordinal
                            // key is skipped the same way.
                            if (listener instanceof ProcListener) {
                                ((ProcListener) listener).eventProc(eventId, eventMessage.payload);
                            }
                        }
                    } catch (NumberFormatException e) {
                        for (WeakReference<BaseListener> ref : listenersCopy) {
                            BaseListener listener = ref.get();
                            if (listener instanceof TypedListener) {
                                // Each typed listener's exceptions are swallowed, so one failing
                                // listener does not stop the others from receiving the event.
                                try {
                                    ((TypedListener) listener).onEvent(eventMessage.payload);
                                } catch (Exception ignored) {
                                }
                            }
                        }
                    }
                }
            }
        };
    }

    /**
     * Lets callers post their own work onto the same thread that delivers events.
     */
    public Looper getLooper() {
        return looper;
    }


    /**
     * 注册一个监听事件.
     *
     * @return 返回是否注册成功. 如果已经注册成功注册过这个事件, 就不会再次注册, 同时返回false.
     * @see ProcListener
     * @deprecated 建议使用 addTypedListener
     */
    @Deprecated
    public boolean addListener(EventId eventId, ProcListener listener) {
        // The fourth EventId constant, for example, becomes the key "3", which the handler later
        // parses back into the same EventId.
        return addListenerByKey(String.valueOf(eventId.ordinal()), listener);
    }

    /**
     * Shared by both listener kinds. Duplicates are found by the identity of the referent, because
     * WeakReference does not override equals and the HashSet alone would accept the same listener
     * twice. Returns false for a null or already registered listener.
     */
    @Deprecated
    private boolean addListenerByKey(String key, BaseListener listener) {

        if (listener == null) {
            return false;
        }
        synchronized (listeners) {
            HashSet<WeakReference<BaseListener>> set = listeners.get(key);
            if (set != null) {
                if (containsListener(set, listener)) {
                    return false;
                } else {
                    set.add(new WeakReference<BaseListener>(listener));
                }
            } else {
                HashSet<WeakReference<BaseListener>> newSet = new HashSet<WeakReference<BaseListener>>();
                newSet.add(new WeakReference<BaseListener>(listener));
                listeners.put(key, newSet);
            }
            // Cleared references are swept from every key only here, on registration; sending and
            // removing leave them in place.
            purgeDeadReferences();
        }

        return true;
    }

    /**
     * 注销一个监听事件.
     *
     * @return 返回是否注销成功. 如果之前没有注册过, 就不会注销, 返回false.
     */
    @Deprecated
    public boolean removeListener(EventId eventId, ProcListener listener) {
        return removeListenerByKey(String.valueOf(eventId.ordinal()), listener);
    }

    /**
     * A null or empty key removes the listener from every key's set and returns true if any set
     * held it. Otherwise only that key's set is searched. Sets left empty stay in the map.
     */
    @Deprecated
    private boolean removeListenerByKey(String key, BaseListener listener) {
        if (listener == null) {
            return false;
        }
        synchronized (listeners) {
            boolean success;
            if (TextUtils.isEmpty(key)) {
//                删除该监听器所有事件
                success = false;
                for (String objectEventKey : listeners.keySet()) {
                    HashSet<WeakReference<BaseListener>> set = listeners.get(objectEventKey);
                    if (set != null && containsListener(set, listener)) {
                        removeFromSet(set, listener);
                        success = true;
                    }
                }
            } else {
                HashSet<WeakReference<BaseListener>> set = listeners.get(key);
                if (set != null && containsListener(set, listener)) {
                    removeFromSet(set, listener);
                    success = true;
                } else {
                    success = false;
                }
            }

            return success;
        }
    }

    /**
     * Called only while the listeners lock is held; iterator.remove prunes entries without a
     * ConcurrentModificationException.
     */
    private void purgeDeadReferences() {
        for (String evtKey : listeners.keySet()) {
            Iterator<WeakReference<BaseListener>> iterator = listeners.get(evtKey).iterator();
            while (iterator.hasNext()) {
                BaseListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Matches referents by identity and removes every matching reference, not just the first.
     */
    private static void removeFromSet(
            HashSet<WeakReference<BaseListener>> set, BaseListener listener) {
        Iterator<WeakReference<BaseListener>> iterator = set.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().get() == listener) {
                iterator.remove();
            }
        }
    }

    /**
     * A cleared reference yields null, so it never matches a non-null listener.
     */
    private static boolean containsListener(
            HashSet<WeakReference<BaseListener>> set, BaseListener listener) {
        for (WeakReference<BaseListener> ref : set) {
            if (ref.get() == listener) {
                return true;
            }
        }
        return false;
    }

    /**
     * 发布一个事件, 无其它附加参数.
     */
    public void sendEvent(EventId eventId) {
        dispatchMessage(String.valueOf(eventId.ordinal()), null);
    }

    /**
     * 发布一个附带参数的事件
     */
    public void sendEventWithData(EventId eventId, Object data) {
        dispatchMessage(String.valueOf(eventId.ordinal()), data);
    }

    /**
     * The payload may be null, as it is from sendEvent.
     */
    private void dispatchMessage(String key, Object data) {
        Message msg = handler.obtainMessage();
        msg.obj = new EventMessage(key, data);
        handler.sendMessage(msg);
    }


    /**
     * The varargs arrive as a single Object[] payload, which is why eventProc casts args to
     * Object[]. With no extra arguments the payload is an empty array, not null.
     */
    public void sendEventWithArgs(EventId eventId, Object... args) {
        Message msg = handler.obtainMessage();
        msg.obj = new EventMessage(String.valueOf(eventId.ordinal()), args);
        handler.sendMessage(msg);
    }

    /**
     * 广播事件, 调用类注册事件监听, 在外部代码调用sendObjectEvent来发消息
     * 须注意 onEvent 是异步执行的
     * 调用addTypedListener在外部注册时弱引用, onEvent不会回调, 请保持强引用进行注册
     *
     * @see TypedListener
     * @see EventCenter#addGlobalListener(TypedListener)
     * @see EventCenter#removeTypedListener(Class, TypedListener)
     */
    public <T> void addTypedListener(Class<T> clazz, TypedListener<? super T> listener) {
        // Keyed by the exact class given, so sendObjectEvent reaches this listener only when the
        // sent object's runtime class has that same canonical name; subclasses do not match. The
        // caller must keep its own strong reference to the listener.
        addListenerByKey(clazz.getCanonicalName(), listener);
    }

    /**
     * 移除addTypedListener监听的消息
     */
    public void removeTypedListener(Class clazz, TypedListener<?> listener) {
        removeListenerByKey(clazz.getCanonicalName(), listener);
    }

    public void addGlobalListener(TypedListener<?> listener) {
//        key为空时从所有事件中移除该监听器
        removeListenerByKey(null, listener);
    }

    /**
     * 异步发送事件
     */
    public void sendObjectEvent(Object o) {
        // The key comes from the object's runtime class, so o must not be null.
        dispatchMessage(o.getClass().getCanonicalName(), o);
    }


    /**
     * 只做eventcenter内部使用
     */
    private static class EventMessage {
        /**
         * Either an ordinal string or a canonical class name; the handler tells them apart by
         * trying to parse it as an integer.
         */
        final String eventKey;

        final Object payload;

        EventMessage(String eventKey, Object payload) {
            this.eventKey = eventKey;
            this.payload = payload;
        }
    }

}
