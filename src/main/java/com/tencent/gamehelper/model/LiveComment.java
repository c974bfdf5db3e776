/*
 * Holds one entry of a live article's comment list: its text, its avatar, a support label with its
 * colour, the ImageView that shows it, and a display mode.
 */
package com.tencent.gamehelper.model;

import android.widget.ImageView;

/**
 * A comment scrolling over a live article; commendId -1 is an empty spacer row.
 */
public class LiveComment {
    public long commendId;
    public String content;
    public String avatar;
    public int mode;
    public ImageView imageView;
    public String support;
    public int supportColor;

    public LiveComment(long commendId, String content, String avatar, ImageView imageView, String support, int supportColor) {
        this.commendId = commendId;
        this.content = content;
        this.avatar = avatar;
        this.imageView = imageView;
        this.support = support;
        this.supportColor = supportColor;
    }

    /**
     * Without an id, the comment gets commendId 0 rather than the -1 of a spacer row.
     */
    public LiveComment(String content, String avatar, ImageView imageView, String support, int supportColor) {
        this(0, content, avatar, imageView, support, supportColor);
    }

    /**
     * Same as the constructor above, but also sets mode, which the other constructors leave at 0.
     */
    public LiveComment(String content, String avatar, int mode, ImageView imageView, String support, int supportColor) {
        this(0, content, avatar, imageView, support, supportColor);
        this.mode = mode;
    }
}
