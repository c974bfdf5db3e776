/*
 * Extends the skin linear layout so that background changes made in code are forwarded to a skin
 * handler after the framework applies them: a resource id is passed through, while a Drawable only
 * triggers a refresh. The constructor applies the layout attributes and default style to that
 * handler and to a second skin handler created there.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinLinearLayout;

public class GHSkinLinearLayout extends SkinLinearLayout implements SkinFilter {

    public GHSkinLinearLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinLinearLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundSkin.applyAttributes(attrs, defStyleAttr);
        secondarySkin = SkinFactory.createSkinHandler(this);
        secondarySkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Built by a field initialiser, which runs after super() returns, so it is null for any setter
     * the superclass constructor calls.
     */
    private ViewHandler backgroundSkin = SkinFactory.createViewHandler(this);
    private SkinHandler secondarySkin;


    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        backgroundSkin.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (backgroundSkin != null) {
            backgroundSkin.refresh();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (backgroundSkin != null) {
            backgroundSkin.refresh();
        }
    }
}
