/*
 * Receives each newly created activity with its saved state and two measured timings, launch and
 * create.
 */
package com.tencent.base.instrumentation;

import android.app.Activity;
import android.os.Bundle;

public interface ActivityCreateListener {
    void onCreated(
            Activity activity, Bundle bundle, long launchTime, long createTime);
}
