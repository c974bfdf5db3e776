// Stand-in for react-native's ReadableMap: a map handed over from JS.
package com.facebook.react.bridge;

public interface ReadableMap {
}
