package com.tencent.gamehelper.view.pagerlistview;

/**
 * PageStateListener with nothing to do by default; the several names a list uses for one report
 * all end in onRefresh, onLoadFinished (then onRequestFinished), the empty report or onLoadFailed.
 * Lists report the empty state by any of onEmptyStateChanged, onEmpty, showEmpty and setEmpty, and
 * listeners override one of them: each name not overridden hands the report on to the others.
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

    /** Set while an empty report is handed round, so the names left as they are end it. */
    private boolean handingEmpty;

    private void handEmpty(boolean empty) {
        if (handingEmpty) {
            return;
        }
        handingEmpty = true;
        try {
            onEmptyStateChanged(empty);
            onEmpty(empty);
            showEmpty(empty);
            setEmpty(empty);
        } finally {
            handingEmpty = false;
        }
    }

    @Override
    public void onEmptyStateChanged(boolean empty) {
        handEmpty(empty);
    }

    @Override
    public void onEmpty(boolean empty) {
        handEmpty(empty);
    }

    @Override
    public void showEmpty(boolean empty) {
        handEmpty(empty);
    }

    @Override
    public void setEmpty(boolean empty) {
        handEmpty(empty);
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
