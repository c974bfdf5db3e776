/*
 * Holds one TagSpan with one EmojiImageSpan; set replaces both at once.
 */
package com.tencent.gamehelper.ui.moment.common;

public class SpanPair {
    TagSpan linkSpan;
    EmojiImageSpan imageSpan;

    public void set(TagSpan linkSpan, EmojiImageSpan imageSpan) {
        this.linkSpan = linkSpan;
        this.imageSpan = imageSpan;
    }
}
