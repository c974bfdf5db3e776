/*
 * Reflection helpers that wire views into an object. Fields marked BindView2 receive the view
 * found under a root by their id, and methods marked BindClick become click listeners on their
 * view. inject binds clicks only for the target's own class, but fills fields for that class and
 * then each superclass in turn. The other static helpers load a class by name, find a declared
 * field up the class chain, and read an Android system property through reflection, returning null
 * or an empty string instead of throwing.
 */
package com.tencent.common.util.inject;

import android.text.TextUtils;
import android.view.View;

import com.tencent.common.log.TLog;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewInjector {
    private static final String TAG = ViewInjector.class.getSimpleName();

    /**
     * Both passes look views up under root, so root must already hold the inflated layout.
     */
    public static void inject(final Object target, View root) {
        injectClicks(target, target.getClass(), root);

        injectFields(target, target.getClass(), root);
        // The loop starts at the direct superclass and ends once getSuperclass returns null, so
        // every ancestor up to and including Object is scanned.
        Class<?> clazz = target.getClass().getSuperclass();
        do {
            injectFields(target, clazz, root);
            clazz = clazz.getSuperclass();
        } while (clazz != null);
    }

    public static void injectFields(Object target, Class<?> clazz, View root) {
        Field[] fields = clazz.getDeclaredFields();

        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    BindView2 bindView = field.getAnnotation(BindView2.class);
                    if (bindView != null) {
                        // findViewById gives null for an id not under root, and that null is still
                        // written into the field; a failure on one field is logged and the loop
                        // goes on to the next.
                        View view = root.findViewById(bindView.viewId());
                        field.set(target, view);
                    }
                } catch (Exception e) {
                    TLog.printStackTrace(e);
                }
            }
        }
    }

    public static void injectClicks(final Object target, Class<?> clazz, View root) {
        Method[] methods = clazz.getDeclaredMethods();

        if (methods != null && methods.length > 0) {
            for (Method method : methods) {
                try {
                    final Method m = method;
                    m.setAccessible(true);
                    BindClick bindClick = m.getAnnotation(BindClick.class);
                    if (bindClick != null) {
                        View view = root.findViewById(bindClick.viewId());
                        if (view != null) {
                            view.setOnClickListener(new View.OnClickListener(){
                                @Override
                                public void onClick(View v) {
                                    try {
                                        // The clicked view is the single argument, so an annotated
                                        // method is expected to take one View parameter.
                                        m.invoke(target, v);
                                    } catch (IllegalAccessException e) {
                                        e.printStackTrace();
                                    } catch (InvocationTargetException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    TLog.printStackTrace(e);
                }
            }
        }
    }

    public static Class<?> loadClass(String className) {
        Class<?> clz = null;

        if (!TextUtils.isEmpty(className)) {
            try {
                clz = Class.forName(className);
            } catch (Exception e) {
                TLog.e(TAG, "", e);
            }
        }

        return clz;
    }

    /**
     * Walks from c up through superclasses until one declares fieldName; if none does, csz reaches
     * null, the loop breaks and null is returned. Example: a field declared in c's parent is found
     * on the second pass.
     */
    public static Field findDeclaredField(Class<?> c, String fieldName) {
        Field f = null;
        Class<?> csz = c;
        while (true) {
            try {
                if (csz != null) {
                    f = csz.getDeclaredField(fieldName);
                }

                break;
            } catch (NoSuchFieldException e) {
                csz = csz.getSuperclass();
            } catch (SecurityException e) {
                csz = csz.getSuperclass();
            }
        }

        return f;
    }

    public static String getSystemProperty(String propertyName) {
        String value = "";

        try {
            Class<?> clazz = ViewInjector.loadClass("android.os.SystemProperties");
            if (clazz == null) {
            } else {
                Method getMethod = clazz.getMethod("get", new Class<?>[]{String.class, String.class});
                getMethod.setAccessible(true);

                // The default "unknown" marks an unset property; it and a null result both become
                // an empty string, as does any reflection failure.
                value = (String) getMethod.invoke(null, new String[]{propertyName, "unknown"});
                if ((value == null) || ("unknown".equals(value))) {
                    value = "";
                }
            }
        } catch (Exception e) {
            TLog.e(TAG, "", e);
            value = "";
        }

        return value;
    }
}
