package com.tencent.gamehelper.view.pagerlistview;

/**
 * Told when a paged list's load has ended; loaded is whether it brought data.
 */
public interface OnLoadCompleteListener {
    void onLoadComplete(boolean loaded);
}
