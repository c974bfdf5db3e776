package com.tencent.gamehelper.ui.chat;

import com.tencent.gamehelper.ui.chat.emoji.EmojiItem;

import java.util.List;

/**
 * A message the user typed and is about to send: its text, the emoji and links in it, and its
 * type (0 text).
 */
public class PendingMessage {
    public String content;
    public List<EmojiItem> emojiItems;
    public int type;

    public PendingMessage(String content, List<EmojiItem> emojiItems, int type) {
        this.content = content;
        this.emojiItems = emojiItems;
        this.type = type;
    }
}
