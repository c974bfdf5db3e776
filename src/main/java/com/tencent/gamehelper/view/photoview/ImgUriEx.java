/*
 * Adds a feed id and an index, both defaulting to 0, to the image entry, and forwards both
 * constructors to the parent unchanged.
 */
package com.tencent.gamehelper.view.photoview;

public class ImgUriEx extends ImgUri {
    @Override
    public void setIsSelected(boolean selected) {
        isSelected = selected;
    }

    public long feedId = 0;
    public int index = 0;

    public ImgUriEx(String key, String image) {
        super(key, image);
    }

    public ImgUriEx(String key, String avatar, String image, int report) {
        super(key, avatar, image, report);
    }
}
