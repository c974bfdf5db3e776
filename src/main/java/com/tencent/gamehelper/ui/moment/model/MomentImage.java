package com.tencent.gamehelper.ui.moment.model;

import com.tencent.gamehelper.view.photoview.ImgUri;

/**
 * ImgUri with a position and an isAddView flag added; the constructor passes key and image
 * straight through.
 */
public class MomentImage extends ImgUri {
    public boolean isAddView;
    public int position;

    public MomentImage(String key, String image) {
        super(key, image);
    }
}
