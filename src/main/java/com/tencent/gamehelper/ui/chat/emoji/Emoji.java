package com.tencent.gamehelper.ui.chat.emoji;

/**
 * One cell of the emoji picker. A cell with no name pads a page or is the delete key.
 */
public class Emoji {
    public String name;
    public String showName;
    public String fileName;
    public int resourceId;
}
