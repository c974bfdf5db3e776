/*
 * A frame layout skinned by a ViewHandler for its background and a style SkinHandler; both are
 * given the XML attributes and default style in the constructor. Later background changes are
 * forwarded: a resource id goes to setBackgroundResource, while a Drawable only triggers a
 * refresh.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinHandlerFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinFrameLayout;

public class GHSkinFrameLayout extends SkinFrameLayout implements SkinFilter {

    private ViewHandler viewSkin;
    private SkinHandler styleSkin;

    public GHSkinFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        viewSkin = SkinHandlerFactory.create(this);
        viewSkin.applyAttributes(attrs, defStyleAttr);

        styleSkin = SkinHandlerFactory.createSkinHandler(this);
        styleSkin.applyAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        viewSkin.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        // Checked for null because the superclass constructor can set a background before viewSkin
        // is assigned.
        if (viewSkin != null) {
            viewSkin.refresh();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (viewSkin != null) {
            viewSkin.refresh();
        }
    }
}
