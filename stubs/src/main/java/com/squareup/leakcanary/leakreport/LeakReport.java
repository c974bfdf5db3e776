// Stand-in for the maker's LeakReport add-on to LeakCanary: installs LeakCanary (the no-op build here).
package com.squareup.leakcanary.leakreport;

import android.app.Application;

import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class LeakReport {

    private static final LeakReport INSTANCE = new LeakReport();

    public static LeakReport getInstance() {
        return INSTANCE;
    }

    public RefWatcher setup(Application application) {
        return LeakCanary.install(application);
    }
}
