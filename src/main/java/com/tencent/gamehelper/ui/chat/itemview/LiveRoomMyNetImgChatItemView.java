/*
 * A separate class for the user's own images whose constructor only forwards the context upward.
 */
package com.tencent.gamehelper.ui.chat.itemview;

import android.content.Context;

/**
 * 直播间自己发送的图片消息视图，与 LiveRoomNetImgChatItemView 同样显示。
 */
public class LiveRoomMyNetImgChatItemView extends LiveRoomNetImgChatItemView {

    public LiveRoomMyNetImgChatItemView(Context context) {
        super(context);
    }
}
