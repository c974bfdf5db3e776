package com.tencent.gamehelper.ui.chat;

import com.tencent.gamehelper.model.MsgInfo;

/**
 * One row of a chat list: a message (msgInfo) or a time line, and the item view type that shows
 * it (see ChatItemView.createItemView).
 */
public class ChatItem {
    public int type;
    public MsgInfo msgInfo;
    /** Time of a time row, in seconds. */
    public long time;
    /** 0 shows the row, 1 hides it, 2 is the compact tip style. */
    public int displayType;
    public boolean highlighted;
    public boolean isSelf;
    public boolean isBlack;
    public int chatType;

    public ChatItem(int type, MsgInfo msgInfo) {
        this.type = type;
        this.msgInfo = msgInfo;
    }
}
