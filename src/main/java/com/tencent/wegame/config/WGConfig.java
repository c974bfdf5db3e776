package com.tencent.wegame.config;

/**
 * Start-up settings the application copies from its own config.
 */
public class WGConfig {
    public static String pendingAction;
    public static boolean isPrivacyAccepted;
    public static boolean isAgreed;
}
