// Stand-in for react-native's DefaultHardwareBackBtnHandler: what back does when JS does not take it.
package com.facebook.react.modules.core;

public interface DefaultHardwareBackBtnHandler {

    void invokeDefaultOnBackPressed();
}
