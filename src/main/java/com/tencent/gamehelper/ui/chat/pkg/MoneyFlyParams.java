package com.tencent.gamehelper.ui.chat.pkg;

/**
 * One falling coin of the red-packet animation: its size, where it starts and ends across the
 * screen (px), how far it travels and for how long (ms).
 */
public class MoneyFlyParams {
    public int sequence;
    public int sizeIndex;
    public int width;
    public int height;
    public int startX;
    public int endX;
    public int deltaX;
    public int deltaY;
    public int duration;
}
