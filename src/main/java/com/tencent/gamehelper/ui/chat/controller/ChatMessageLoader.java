package com.tencent.gamehelper.ui.chat.controller;

/**
 * Loading of a chat's stored messages page by page, as the chat controllers do it.
 */
public class ChatMessageLoader {

    /** Told when a page of older messages has been loaded; noMore when none are left. */
    public interface ChatRefreshListener {
        void onLoaded(boolean noMore);
    }
}
