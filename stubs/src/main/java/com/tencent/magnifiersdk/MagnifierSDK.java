// Stand-in for the Tencent Magnifier performance-monitoring SDK: it monitors nothing and reports nothing.
package com.tencent.magnifiersdk;

import android.content.Context;

public class MagnifierSDK {
    private static MagnifierSDK instance;

    public static synchronized MagnifierSDK getInstance(Context context, long productId, String version) {
        if (instance == null) {
            instance = new MagnifierSDK();
        }
        return instance;
    }

    public void runSDK(int plugins) {
    }
}
