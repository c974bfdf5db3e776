/*
 * Holds a Context through a weak reference so the holder does not keep it reachable, and defines
 * equality and hashing by the referenced context.
 */
package com.tencent.skin;

import android.content.Context;

import java.lang.ref.WeakReference;

class WeakContextHolder
{
    WeakReference<Context> getContextRef() {
        return contextRef;
    }

    private WeakReference<Context> contextRef;

    WeakContextHolder(Context context) {
        this.contextRef = new WeakReference<Context>(context);
    }

    @Override
    public boolean equals(Object o) {
        boolean ret = true;

        if (this == o) {
            ret = true;
        } else if (o == null || getClass() != o.getClass()) {
            ret = false;
        } else {
            WeakContextHolder that = (WeakContextHolder) o;

            Context context1 = contextRef.get();
            Context context2 = that.contextRef.get();

            // Once either context has been collected, holders compare unequal unless they are the
            // same object.
            ret = context1 != null && context2 != null && context1.equals(context2);
        }

        return ret;
    }

    @Override
    public int hashCode() {
        Context context = contextRef.get();

        // Returns 0 after collection, so a holder's hash can change while it sits in a hash-based
        // collection.
        return context == null ? 0 : context.hashCode();
    }
}
