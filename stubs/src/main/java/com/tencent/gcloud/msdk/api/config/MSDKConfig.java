// Stand-in for the Tencent GCloud MSDK MSDKConfig: settings that override assets/MSDKConfig.ini.
package com.tencent.gcloud.msdk.api.config;

import java.util.HashMap;
import java.util.Map;

public class MSDKConfig {
    private static final Map<String, String> config = new HashMap<>();

    public static synchronized void updateConfig(Map<String, String> values) {
        config.putAll(values);
    }

    public static synchronized String get(String key) {
        return config.get(key);
    }
}
