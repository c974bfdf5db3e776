package com.tencent.gamehelper.view.pagerlistview;

/**
 * PageStateListener with nothing to do by default; the several names a list uses for one report
 * all end in onRefresh, onLoadFinished (then onRequestFinished), onEmptyStateChanged or onLoadFailed.
 */
public abstract class PageLoadCallback implements PageStateListener {

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadFinished() {
        onRequestFinished();
    }

    public void onRequestFinished() {
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
    }

    @Override
    public void onEmpty(boolean empty) {
        onEmptyStateChanged(empty);
    }

    @Override
    public void showEmpty(boolean empty) {
        onEmptyStateChanged(empty);
    }

    @Override
    public void setEmpty(boolean empty) {
        onEmptyStateChanged(empty);
    }

    public void onLoadFailed() {
    }

    @Override
    public void onLoadError() {
        onLoadFailed();
    }

    @Override
    public void showError() {
        onLoadFailed();
    }

    @Override
    public void updateState() {
    }

    @Override
    public void reset() {
    }
}
