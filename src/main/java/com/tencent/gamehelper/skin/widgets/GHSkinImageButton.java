/*
 * Extends the skin image button so that background and image changes made in code are passed on to
 * skin handlers. Background setters call the framework first, then give backgroundSkin the
 * resource id or ask it to refresh; the two image setters do the same with imageSkin. The
 * constructor applies the layout attributes and default style to three handlers in turn:
 * background, a second skin handler, then the image handler.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.ImageViewHandler;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinImageButton;

public class GHSkinImageButton extends SkinImageButton implements SkinFilter {
    public GHSkinImageButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinImageButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundSkin.applyAttributes(attrs, defStyleAttr);
        secondarySkin = SkinFactory.createSkinHandler(this);
        secondarySkin.applyAttributes(attrs, defStyleAttr);
        imageSkin = SkinFactory.createImageViewHandler(this);
        imageSkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Created by a field initialiser, which runs after super() returns, so setters invoked during
     * superclass construction find it null and skip it.
     */
    private ViewHandler backgroundSkin = SkinFactory.createViewHandler((View) this);
    private SkinHandler secondarySkin;
    /**
     * Assigned only in the constructor body, so it is null while the superclass constructor runs,
     * and the image setters skip it until then.
     */
    private ImageViewHandler imageSkin;

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (backgroundSkin != null) {
            backgroundSkin.setBackgroundResource(resid);
        }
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

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);

        if (imageSkin != null) {
            imageSkin.setImageResource(resId);
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);

        if (imageSkin != null) {
            imageSkin.refresh();
        }
    }
}
