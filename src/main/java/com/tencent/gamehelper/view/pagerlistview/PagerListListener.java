package com.tencent.gamehelper.view.pagerlistview;

/**
 * A PageLoadCallback that also shows the list's tip messages (e.g. how many new items came).
 */
public abstract class PagerListListener extends PageLoadCallback {

    public void showTip(String msg) {
    }
}
