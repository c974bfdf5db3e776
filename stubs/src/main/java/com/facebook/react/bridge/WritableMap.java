// Stand-in for react-native's WritableMap: a map built for JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {

    void putString(String key, String value);
}
