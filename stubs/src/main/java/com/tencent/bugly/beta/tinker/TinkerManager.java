// Stand-in for the Tencent Bugly Beta TinkerManager: no patch is loaded, so there are no patch ids.
package com.tencent.bugly.beta.tinker;

public class TinkerManager {
    public static String getTinkerId() {
        return null;
    }

    public static String getNewTinkerId() {
        return null;
    }
}
