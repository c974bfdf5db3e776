/*
 * Extends the skin progress bar only to attach skin handlers: the constructor applies the layout
 * attributes and default style to a progress-bar handler and then to a general skin handler, and
 * no setters are overridden.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.skin.SkinProgressBar;

public class GHSkinProgressBar extends SkinProgressBar implements SkinFilter {
    public GHSkinProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

            primarySkin.applyAttributes(attrs, defStyleAttr);
            secondarySkin = SkinFactory.createSkinHandler(this);
            secondarySkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Set by a field initialiser, so it already exists when the constructor body reads attributes
     * into it.
     */
    private SkinHandler primarySkin = SkinFactory.createProgressBarHandler(this);
    private SkinHandler secondarySkin;

}
