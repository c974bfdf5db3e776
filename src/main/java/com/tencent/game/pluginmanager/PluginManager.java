package com.tencent.game.pluginmanager;

/**
 * Holder of the assistant plugin in the current process.
 */
public class PluginManager {

    private static volatile PluginManager instance;

    private PluginManager() {
    }

    public static PluginManager getInstance() {
        if (instance == null) {
            synchronized (PluginManager.class) {
                if (instance == null) {
                    instance = new PluginManager();
                }
            }
        }
        return instance;
    }
}
