package com.tencent.gamehelper.view.pagerlistview;

/**
 * What a paged list tells its screen about loading. Implement it through PageLoadCallback, which
 * leads every report to onRefresh, onLoadFinished, the empty report (whichever of its names the
 * listener overrides) or onLoadFailed.
 */
public interface PageStateListener {
    PageStateListener NONE = new PageLoadCallback() {
    };
    PageStateListener DEFAULT = NONE;

    /** A reload from the first page starts. */
    void onRefresh();

    /** A page request ended, with or without success. */
    void onLoadFinished();

    void onEmptyStateChanged(boolean empty);

    void onEmpty(boolean empty);

    void showEmpty(boolean empty);

    void setEmpty(boolean empty);

    void onLoadError();

    void showError();

    /** The list's content changed; the screen may update its state views. */
    void updateState();

    /** The list was cleared before a new round of loading. */
    void reset();
}
