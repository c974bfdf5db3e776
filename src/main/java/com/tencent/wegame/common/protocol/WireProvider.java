/*
 * Lazily creates a single Wire instance shared by all callers, using double-checked locking on a
 * volatile field.
 */
package com.tencent.wegame.common.protocol;

import com.squareup.wire.Wire;

public class WireProvider {
    private static volatile Wire wire = null;

    public static Wire getWire() {
        if (wire == null) {
            synchronized (WireProvider.class) {
                if (wire == null)
                    wire = new Wire();
            }
        }

        return wire;
    }
}
