/*
 * Keeps a tag-based dispatch table beside greenrobot EventBus. register scans an object's public
 * methods, including inherited ones, and files each EventTag method under its tag. It also
 * registers the object with the default EventBus when any method carries Subscribe; unregister
 * undoes both. sendToTag calls every method filed under a tag reflectively. Table updates and
 * dispatch share this instance's lock.
 */
package com.tencent.wegame.common.eventbus;

import android.text.TextUtils;

import com.tencent.common.log.TLog;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

@SuppressWarnings({"unused", "WeakerAccess"})
public class EventBusManager {

    private Map<String, List<Subscriber>> subscribers = new HashMap<>();

    private static class Subscriber {
        public Object target;
        public Method method;
    }

    private EventBusManager() {
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance, when the holder class loads.
         */
        private static EventBusManager INSTANCE = new EventBusManager();
    }

    public static EventBusManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public synchronized void register(Object object) {
        boolean needRegister = false;
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) {
            EventTag eventTag = method.getAnnotation(EventTag.class);
            // Registering the same object twice files its methods twice, so each then runs twice
            // per send.
            if (eventTag != null && !TextUtils.isEmpty(tagOf(eventTag))) {
                Subscriber subscriber = new Subscriber();
                subscriber.target = object;
                subscriber.method = method;
                List<Subscriber> list = subscribers.get(tagOf(eventTag));
                if (list == null) {
                    list = new ArrayList<>();
                    subscribers.put(tagOf(eventTag), list);
                }

                list.add(subscriber);
            }

            // The default EventBus rejects objects with no Subscribe method, so it is only
            // registered there when one exists.
            needRegister = needRegister || (method.getAnnotation(Subscribe.class) != null);
        }

        if (needRegister) {
            EventBus.getDefault().register(object);
        }


    }

    public synchronized void unregister(Object object) {
        boolean needUnregistor = false;
        Method[] methods = object.getClass().getMethods();
        for (Method method : methods) {
            EventTag eventTag = method.getAnnotation(EventTag.class);
            if (eventTag != null && !TextUtils.isEmpty(tagOf(eventTag))) {
                List<Subscriber> list = subscribers.get(tagOf(eventTag));
                if (list != null) {
                    List<Subscriber> invalidSubscribers = new ArrayList<>();
                    for (Subscriber subscriber : list) {
                        // Identity match, so every entry for this exact object is removed,
                        // including duplicates; emptied lists stay in the map.
                        if (subscriber.target == object) {
                            invalidSubscribers.add(subscriber);
                        }
                    }
                    list.removeAll(invalidSubscribers);
                }
            }

            needUnregistor = needUnregistor || (method.getAnnotation(Subscribe.class) != null);
        }
        if (needUnregistor) {
            EventBus.getDefault().unregister(object);
        }
    }


    public void sendToTag(String tag) {
        sendToTag(tag, null);
    }

    public synchronized void sendToTag(String tag, Object arg) {
        List<Subscriber> list = subscribers.get(tag);
        if (list != null) {
            // Iterates a copy so a handler can register or unregister on this thread, since the
            // lock is reentrant.
            for (Subscriber subscriber : new ArrayList<>(list)) {
                try {
                    // Each method gets exactly one argument, null from the one-argument overload.
                    // A wrong parameter count fails here, and that failure, like one thrown by the
                    // handler, is logged while dispatch continues.
                    subscriber.method.invoke(subscriber.target, arg);
                } catch (Exception e) {
                    TLog.printStackTrace(e);
                }
            }
        }
    }

    public void postEvent(Object object) {
        EventBus.getDefault().post(object);
    }

    /** The first non-empty of value, topic and name. */
    private static String tagOf(EventTag eventTag) {
        if (!TextUtils.isEmpty(eventTag.value())) {
            return eventTag.value();
        }
        // If all three are empty this returns "", which register and unregister skip.
        return !TextUtils.isEmpty(eventTag.topic()) ? eventTag.topic() : eventTag.name();
    }
}
