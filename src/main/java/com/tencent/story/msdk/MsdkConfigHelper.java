/*
 * Builds a string map holding the service host and the debug flag from two switches, and pushes it
 * into the SDK configuration in one update.
 */
package com.tencent.story.msdk;

import com.tencent.gcloud.msdk.api.config.MSDKConfig;

import java.util.HashMap;

public class MsdkConfigHelper {
    public static void configure(boolean isOnline, boolean isDebug) {
        HashMap<String, String> config = buildConfigMap(isOnline, isDebug);
        MSDKConfig.updateConfig(config);
    }

    private static HashMap<String, String> buildConfigMap(boolean isOnline, boolean isDebug) {
        HashMap<String, String> config = new HashMap<>();

        // The online switch picks the production host; otherwise the test host is used.
        if (isOnline) {
            config.put("MSDK_URL", "https://itop.qq.com");
        } else {
            config.put("MSDK_URL", "https://ipv6-hktest.itop.qq.com");
        }

        if (isDebug) {
            // The debug flag is passed as the string "1" or "0", not as a boolean.
            config.put("MSDK_DEBUG", "1");
        } else {
            config.put("MSDK_DEBUG", "0");
        }
        return config;
    }

}
