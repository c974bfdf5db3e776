// Stand-in for the Tencent HttpDNS SDK HttpDnsManager: host names are resolved by the system resolver.
package com.tencent.httpdns;

import android.content.Context;

public class HttpDnsManager {
    private static HttpDnsManager instance;

    public static synchronized HttpDnsManager getInstance(Context context) {
        if (instance == null) {
            instance = new HttpDnsManager();
        }
        return instance;
    }

    public void init(String key) {
    }
}
