/*
 * Looks up a method or field declared directly on the given class, lifts Java access checks with
 * setAccessible(true), then calls, reads or writes it. Inherited members are not found this way.
 * Every failure, such as a missing class or member, wrong arguments or an exception inside the
 * invoked method, is thrown to the caller.
 */
package com.tencent.bible.utils.reflection;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * Reflective access to hidden members.
 */
public class ReflectionUtils {

    /**
     * Calls a declared method of the named class; a null target calls a static method.
     */
    public static Object invokeMethod(String className, String methodName, Object target,
                                      Class[] paramTypes, Object[] args) throws Exception {
        Method method = Class.forName(className).getDeclaredMethod(methodName, paramTypes);
        method.setAccessible(true);
        return method.invoke(target, args);
    }

    public static Object getFieldValue(Class<?> clazz, String fieldName, Object target) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(target);
    }

    public static void setFieldValue(Class<?> clazz, String fieldName, Object value, Object target) throws Exception {
        Field field = clazz.getDeclaredField(fieldName);
        field.setAccessible(true);
        field.set(target, value);
    }
}
