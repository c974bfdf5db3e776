package com.tencent.gamehelper;

/**
 * Process-wide state reached through one name; HostConfig is the host configuration.
 */
public class AppState {

    private AppState() {
    }

    public static class HostConfig extends com.tencent.gamehelper.config2.HostConfig {
    }
}
