package com.tencent.common.util;

/**
 * A callback with any arguments.
 */
public interface Callback {

    void callback(Object... args);
}
