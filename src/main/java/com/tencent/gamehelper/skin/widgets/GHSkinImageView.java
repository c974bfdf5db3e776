/*
 * Extends the skin image view so that image and background changes made in code reach skin
 * handlers after the framework has applied them. setImageResource passes the id to imageSkin,
 * while setImageDrawable only asks it to refresh; the background setters split the same way for
 * backgroundSkin. The constructor applies the layout attributes and default style to the
 * background handler, a second skin handler and the image handler, in that order.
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
import com.tencent.skin.SkinImageView;

public class GHSkinImageView extends SkinImageView implements SkinFilter {
    public GHSkinImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundSkin.applyAttributes(attrs, defStyleAttr);
        secondarySkin = SkinFactory.createSkinHandler(this);
        secondarySkin.applyAttributes(attrs, defStyleAttr);
        imageSkin = SkinFactory.createImageViewHandler(this);
        imageSkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Initialised after the super constructor returns, like every field initialiser, so it is null
     * for any background setter that constructor calls.
     */
    private ViewHandler backgroundSkin = SkinFactory.createViewHandler((View) this);
    private SkinHandler secondarySkin;
    /**
     * Created last of the three handlers in the constructor, so image setters called earlier,
     * including during super(), see null and do nothing extra.
     */
    private ImageViewHandler imageSkin;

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
}
