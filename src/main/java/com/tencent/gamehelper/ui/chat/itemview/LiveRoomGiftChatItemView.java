/*
 * Gift messages get a distinct view class; construction and display are inherited unchanged from
 * the parent.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 直播间礼物消息视图，与 LiveRoomTextChatItemView 同样显示。
 */
public class LiveRoomGiftChatItemView extends LiveRoomTextChatItemView {

    public LiveRoomGiftChatItemView(Context context) {
        super(context);
    }
}
