package com.tencent.skin;

import java.lang.reflect.Field;

/**
 * Reflection helpers; every failure is printed and answered with null.
 */
public final class ReflectUtil {

    private ReflectUtil() {
    }

    /** The class or superclass of obj whose simple name is simpleName. */
    public static Class findClass(Object obj, String simpleName) {
        for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
            if (simpleName.equals(c.getSimpleName())) {
                return c;
            }
        }
        return null;
    }

    public static Object getField(Object obj, Class cls, String name) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(obj);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Looks for the field in the class of obj and then in its superclasses. */
    public static void setField(Object obj, String name, Object value) {
        for (Class c = obj.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                field.set(obj, value);
                return;
            } catch (NoSuchFieldException e) {
                // try the superclass
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }
}
