/*
 * Extends the skin seek bar only to attach skin handlers, with no setters overridden: the
 * constructor feeds the layout attributes and default style first to the handler built by
 * createProgressBarHandler, then to a general skin handler.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.skin.SkinSeekBar;

public class GHSkinSeekBar extends SkinSeekBar implements SkinFilter {
    public GHSkinSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        primarySkin.applyAttributes(attrs, defStyleAttr);
        secondarySkin = SkinFactory.createSkinHandler(this);
        secondarySkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Field initialisers run after super() returns but before the constructor body, so this is
     * ready for applyAttributes.
     */
    private SkinHandler primarySkin = SkinFactory.createProgressBarHandler(this);
    private SkinHandler secondarySkin;

}
