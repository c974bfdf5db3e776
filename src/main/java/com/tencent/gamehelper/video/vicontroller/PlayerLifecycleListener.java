/*
 * Declares callbacks for a player becoming ready and for a player being released.
 */
package com.tencent.gamehelper.video.vicontroller;

public interface PlayerLifecycleListener {
    void onReady ();

    void onRelease();
}
