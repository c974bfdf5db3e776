/*
 * Decides whether a callback belongs to an activity or fragment that is already gone. It follows
 * the chain of outer-instance fields from the callback outward, up to 20 steps, and stops at the
 * first WGActivity or FragmentEx. It then asks that object whether it is destroyed. Callbacks with
 * no such owner count as alive.
 */
package com.tencent.wegame.common.protocol;

import com.tencent.common.log.TLog;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.fragment.FragmentEx;

import java.lang.reflect.Field;

public class SafeCallbackHelper {

    private static boolean isUiComponent(Object inspectObj) {
        boolean ret = false;
        if (inspectObj instanceof FragmentEx
                || inspectObj instanceof WGActivity) {
            ret = true;
        }
        return ret;
    }

    private static Object findEnclosingUiComponent(Object callback, boolean debug) {
        Object component = null;

        int level = 0;
        // Caps the walk at 20 objects, the callback included, even for deeply nested inner
        // classes.
        int maxLevel = 20;
        Object inspectObj = callback;
        while(level < maxLevel && inspectObj != null) {
            boolean uiComponent = isUiComponent(inspectObj);
            if (debug) {
                TLog.i("SafeCallbackHelper", String.format("[findEnclosingUIComponent] [%s] inspectObj=%s is %s ui-component", level, inspectObj, uiComponent ? "" : "NOT"));
            }

            if (uiComponent) {
                component = inspectObj;
                break;
            }
            // A null result ends the loop; it comes from a class with no outer reference or from a
            // failed reflective read.
            inspectObj = findOuterThis(inspectObj, debug);

            level += 1;
        }

        return component;
    }

    private static Object findOuterThis(Object obj, boolean isLogMatch) {
        Object enclosing = null;
        try {
            Class<?> inspectObjOwner = obj == null ? null : obj.getClass();
            if (inspectObjOwner != null) {
                // Only fields declared by the runtime class itself are searched, not those of its
                // superclasses.
                Field[] fields = inspectObjOwner.getDeclaredFields();
                if (fields != null) {
                    for (Field field : fields) {
                        if (isLogMatch && field != null) {
                            TLog.i("SafeCallbackHelper", String.format("[findOuterThis] obj=%s, fieldName=%s, result=%s", obj, field.getName(), field.getName().contains("this$") ? "MATCH" : "mismatch"));
                        }

                        // Inner and anonymous classes hold their outer instance in a synthetic
                        // field whose name contains this$, such as this$0. The first such field
                        // found is used.
                        if (field != null && field.getName() != null && field.getName().contains("this$")) {
                            field.setAccessible(true);
                            enclosing = field.get(obj);
                            break;
                        }
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }

        return enclosing;
    }

    public static boolean isEnclosingUiComponentDestroyed(Object callback) {
        return isEnclosingUiComponentDestroyed(callback, false);
    }

    public static boolean isEnclosingUiComponentDestroyed(Object callback, boolean debug) {
        long startTime = System.currentTimeMillis();
        Object component = findEnclosingUiComponent(callback, debug);
        long cost = System.currentTimeMillis() - startTime;

        TLog.d("SafeCallbackHelper", String.format("[isEnclosingUIComponentDestroyed] findEnclosingUIComponent cost %s(ms)", cost));

        // Stays false when no UI owner was found, so callbacks of top-level or static nested
        // classes are never treated as destroyed.
        boolean destroyed = false;
        if (component instanceof FragmentEx) {
            destroyed = ((FragmentEx)component).isActivityGone();
        } else if (component instanceof WGActivity) {
            destroyed = ((WGActivity)component).isDestroyed();
        }
        return destroyed;
    }
}
