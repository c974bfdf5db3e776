/*
 * Holds process-wide static references that scene code reads back. Each setter stores one value,
 * and the matching getter returns it, or null if that setter was never called, so setup must run
 * before any scene asks. Pair accessors by their names rather than their types: accountProvider,
 * for example, holds a GameInfoProvider.
 */
package com.tencent.gamehelper.netscene;

import android.content.Context;

/**
 * 集中管理底层模块向上层依赖的类的获取
 */
public class SceneDependencies {



    /**
     * Static, so one value per loaded class, shared by every scene.
     */
    private static GameInfoProvider accountProvider;

    private static SceneLabelProvider configProvider;

    private static KeyValueLookup roleProvider;

    private static SceneHeadersProvider imageLoader;

    private static ShareContentProvider networkStateListener;

    private static PagingInfo appEventListener;

    /**
     * A later setContext call replaces the earlier value, and nothing here checks for null.
     */
    private static Context context;

    /**
     * Overwrites any earlier provider without a null check.
     */
    public static void setAccountProvider(GameInfoProvider provider) {
        accountProvider = provider;
    }

    public static GameInfoProvider getAccountProvider() {
        return accountProvider;
    }

    public static PagingInfo getAppEventListener() {
        return appEventListener;
    }

    public static void setAppEventListener(PagingInfo appEventListener) {
        SceneDependencies.appEventListener = appEventListener;
    }

    public static SceneLabelProvider getConfigProvider() {
        return configProvider;
    }

    public static void setConfigProvider(SceneLabelProvider provider) {
        configProvider = provider;
    }

    public static ShareContentProvider getNetworkStateListener() {
        return networkStateListener;
    }

    public static void setNetworkStateListener(ShareContentProvider provider) {
        networkStateListener = provider;
    }

    public static void setRoleProvider(KeyValueLookup provider) {
        roleProvider = provider;
    }

    public static KeyValueLookup getRoleProvider() {
        return roleProvider;
    }

    public static SceneHeadersProvider getImageLoader() {
        return imageLoader;
    }

    public static void setImageLoader(SceneHeadersProvider loader) {
        imageLoader = loader;
    }

    public static Context getContext() {
        return context;
    }

    public static void setContext(Context context) {
        SceneDependencies.context = context;
    }
}
