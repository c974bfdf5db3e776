// Stand-in for the Tencent Bugly Beta SDK: hot patches come only from Bugly's servers, so there is none to install.
package com.tencent.bugly.beta;

public class Beta {
    public static void installTinker() {
    }
}
