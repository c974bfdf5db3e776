/*
 * Keeps one instance per class in a static concurrent map and creates it reflectively on first
 * request. A lookup first reads the map without locking and, on a miss, rechecks and creates
 * inside a lock on the map, so concurrent first calls for a class build one instance. Creation
 * failures are logged or printed and give null. Remove drops an entry so that the next request
 * creates a new instance.
 */
package com.tencent.gcloud.msdk.tools;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class Singleton {

    private static final ConcurrentMap<Class, Object> map = new ConcurrentHashMap<Class, Object>();

    public static <T> T getSingleton(final Class<T> clazz) {
        T instance = (T) map.get(clazz);
        if (instance == null) {
            try {
                // One lock covers all classes, so first creations of different classes wait on
                // each other.
                synchronized (map) {
                    instance = (T) map.get(clazz);
                    if (instance == null) {
                        // Needs an accessible no-argument constructor; otherwise the exception is
                        // logged, null is returned and nothing is cached.
                        instance = clazz.newInstance();
                        map.put(clazz, instance);
                    }
                }
            } catch (InstantiationException e) {
                MSDKLog.e(e.getMessage());
            } catch (IllegalAccessException e) {
                MSDKLog.e(e.getMessage());
            }
        }
        return instance;
    }

    /**
     * Keyed by class alone, so constructorArg matters only for the first creation. Later calls return
     * the existing instance whatever string is passed.
     */
    public static <T> T getSingleton(final Class<T> clazz, String constructorArg) {
        T instance = (T) map.get(clazz);
        if (instance == null) {
            try {
                synchronized (map) {
                    instance = (T) map.get(clazz);
                    if (instance == null) {
                        // The constructor is not made accessible, so a private String constructor
                        // fails with IllegalAccessException and yields null.
                        Constructor constructor = clazz.getDeclaredConstructor(String.class);
                        instance = (T) constructor.newInstance(constructorArg);
                        map.put(clazz, instance);
                    }
                }
            } catch (InstantiationException e) {
                MSDKLog.e(e.getMessage());
            } catch (IllegalAccessException e) {
                MSDKLog.e(e.getMessage());
            } catch (NoSuchMethodException e){
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public static <T> void Remove(final Class<T> clazz) {
        // Callers holding the old instance keep it; only later lookups see a new one.
        map.remove(clazz);
    }

}
