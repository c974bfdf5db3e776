/*
 * Gives location messages their own view class while only passing the context up to
 * LiveRoomTextChatItemView.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 直播间位置消息视图，与 LiveRoomTextChatItemView 同样显示。
 */
public class LiveRoomDistanceChatItemView extends LiveRoomTextChatItemView {

    public LiveRoomDistanceChatItemView(Context context) {
        super(context);
    }
}
