package com.tencent.gamehelper.ui.common;

/**
 * Shows a screen's loading state while a list reloads.
 */
public interface LoadingHelper {
    void showLoading();

    void hideLoading();
}
