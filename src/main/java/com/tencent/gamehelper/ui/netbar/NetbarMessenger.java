/*
 * Wraps a MsgDispatcher so the netbar list adapter and fragment can pass messages by MsgId;
 * register returns whatever addListener reports.
 */
package com.tencent.gamehelper.ui.netbar;

import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgId;
import com.tencent.gamehelper.ui.moment.msgcenter.MsgListener;

public class NetbarMessenger {

    public MsgDispatcher center = new MsgDispatcher();

    public boolean register(MsgId id, MsgListener listener) {
        return center.addListener(id, listener);
    }

    public void dispatch(MsgId id, Object object) {
        center.dispatch(id, object);
    }
}
