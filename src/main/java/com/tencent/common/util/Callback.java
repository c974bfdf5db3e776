package com.tencent.common.util;

/**
 * A callback with any arguments.
 */
public interface Callback extends java.io.Serializable {

    void callback(Object... args);
}
