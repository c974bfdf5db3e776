/*
 * Application subclass that only defers to the parent's onCreate.
 */
package com.tencent.gamehelper.story;

public class MainApplication extends com.tencent.gamehelper.MainApplication {

    @Override
    public void onCreate() {
        super.onCreate();
    }

}
