package com.tencent.gamehelper.netscene;

/**
 * Chat room offline messages, under the name the chat screens use.
 */
public class ChatRoomOfflineScene extends OfflineChatRoomMessageScene {
    public ChatRoomOfflineScene(long groupId, int type) {
        super(groupId, type);
    }

    public ChatRoomOfflineScene(long groupId) {
        super(groupId);
    }
}
