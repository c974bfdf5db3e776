package com.tencent.gamehelper.ui.account;

/**
 * A page that lists role cards, as its card loader sees it.
 */
public interface RoleCardListener {
    /** Shows the cached cards of the page's roles. */
    void loadRoleData(boolean isRefresh);

    /** Requests the cards of the page's roles from the server. */
    void fetchRoleCards(boolean isRefresh);

    /** Whether the page is visible, so loaded cards may be shown now. */
    boolean isReady();
}
