/*
 * Runs route registration, business reporting and story setup in that order, each only in the
 * process whose name equals the package name, since an empty suffix adds nothing.
 */
package com.tencent.bible.init;

import android.app.Application;

import com.tencent.story.StoryInitializer;
import com.tencent.story.StoryRouteRegistry;
import com.tencent.story.sdk.report.BizReporter;

public final class AppInitializer {
    public static void init(Application application) {
        if (ProcessUtils.isCurrentProcess("", application)) {
            StoryRouteRegistry.registerRoutes();
        }
        if (ProcessUtils.isCurrentProcess("", application)) {
            BizReporter.init(application);
        }
        if (ProcessUtils.isCurrentProcess("", application)) {
            StoryInitializer.initStory();
        }
    }
}
