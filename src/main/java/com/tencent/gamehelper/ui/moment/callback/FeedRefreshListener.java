/*
 * Declares one callback that asks a feed list to refresh.
 */
package com.tencent.gamehelper.ui.moment.callback;

public interface FeedRefreshListener {
    void onRefreshRequested();
}
