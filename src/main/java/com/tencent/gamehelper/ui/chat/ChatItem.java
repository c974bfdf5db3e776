package com.tencent.gamehelper.ui.chat;

import com.tencent.gamehelper.model.MsgInfo;
import com.tencent.gamehelper.ui.chat.controller.ChatController;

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
    /** The text a message row shows; null for time rows. */
    public CharSequence content;

    public ChatItem(int type, MsgInfo msgInfo) {
        this.type = type;
        this.msgInfo = msgInfo;
    }

    /** Shows msg as the role selfRoleId sees it: who sent it, its row type and its text. */
    public void setMsgInfo(MsgInfo msg, long selfRoleId) {
        msgInfo = msg;
        isSelf = msg.f_fromRoleId == selfRoleId;
        type = ChatController.getItemType(msg, isSelf);
        content = ChatMsgUtils.getDisplayText(msg);
    }
}
