package com.tencent.gamehelper.ui.chat.emoji;

/**
 * One link of a message: [type, start, length, content]. Start and length count UTF-8 bytes of
 * the text; type 1 is an emoji whose content is its file name.
 */
public class EmojiItem {
    public int type;
    public int start;
    public int length;
    public String content;

    public EmojiItem(int type, int start, int length, String content) {
        this.type = type;
        this.start = start;
        this.length = length;
        this.content = content;
    }
}
