package com.tencent.gamehelper.ui.region;

import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;

/**
 * Message center of one nearby-battle map screen: the map, the card views and the tool views
 * exchange {@link MsgId} messages through it.
 */
public class CardHeightListener {

    private MsgDispatcher center = new MsgDispatcher();

    public void register(MsgId id, MsgListener listener) {
        center.addListener(id, listener);
    }

    public void unregister(MsgId id, MsgListener listener) {
        center.removeListener(id, listener);
    }

    public void sendMsg(MsgId id, Object data) {
        center.dispatch(id, data);
    }
}
