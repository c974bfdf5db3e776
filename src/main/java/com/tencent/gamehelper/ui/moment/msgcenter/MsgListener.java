package com.tencent.gamehelper.ui.moment.msgcenter;

/**
 * Receives the messages a MsgDispatcher delivers for the ids it was added under.
 */
public interface MsgListener {
    void onMessage(MsgId id, Object obj);
}
