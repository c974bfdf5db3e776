/*
 * Callback interface with one method, onRefresh, which takes no arguments.
 */
package com.tencent.gamehelper.ui.moment2;

public interface RefreshListener {

    void onRefresh();
}
