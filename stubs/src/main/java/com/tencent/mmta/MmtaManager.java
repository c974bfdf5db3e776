// Stand-in for the Tencent MMTA remote-configuration SDK MmtaManager: no configuration is fetched, so none is active.
package com.tencent.mmta;

import android.content.Context;

public class MmtaManager {
    private static MmtaManager instance;

    public static synchronized MmtaManager getInstance(Context context) {
        if (instance == null) {
            instance = new MmtaManager();
        }
        return instance;
    }

    public boolean isActive() {
        return false;
    }

    public String getValue(String key) {
        return null;
    }

    public String getDefaultValue(String key) {
        return null;
    }
}
