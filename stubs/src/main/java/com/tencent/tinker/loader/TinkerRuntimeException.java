// Stand-in for the Tencent Tinker SDK TinkerRuntimeException.
package com.tencent.tinker.loader;

public class TinkerRuntimeException extends RuntimeException {
    public TinkerRuntimeException(String message) {
        super(message);
    }
}
