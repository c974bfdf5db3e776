/*
 * Extends the skin marquee text view so that style changes made in code are replayed into one
 * TextViewSkin helper after the framework applies them. Background setters pass a resource id or
 * ask the helper to reapply the background. setTextColor passes an int color or asks for a
 * refresh. Both setTextAppearance forms pass the style resource and a context. The
 * compound-drawable setters pass four resource ids or, for Drawable arguments, only call
 * applyTextColor. The constructor feeds the layout attributes and default style to the helper.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.skin.SkinMarqueTextView;

public class GHSkinMarqueTextView extends SkinMarqueTextView implements SkinFilter {
    public GHSkinMarqueTextView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinMarqueTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after the superclass constructor has handled the same attributes, so the helper
        // reads them once the base view is built.
        textSkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * A field initialiser runs after super() returns, so if the TextView constructor calls any
     * override here, that override finds this null and only the framework call takes effect.
     */
    private TextViewSkin textSkin = new TextViewSkin(this);

    /*viewHandler*/
    @Override
    public void setBackgroundResource(int resid) {
        // The resource id reaches the helper here; the two Drawable setters below give it nothing
        // but a prompt to reapply the background.
        super.setBackgroundResource(resid);
        if (textSkin != null) {
            textSkin.applyBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (textSkin != null) {
            textSkin.applyBackground();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (textSkin != null) {
            textSkin.applyBackground();
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (textSkin != null) {
            // Only this overload passes the color value on; the ColorStateList form passes nothing
            // and calls refreshTextStyle instead.
            textSkin.applyTextStyle(color);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (textSkin != null) {
            textSkin.refreshTextStyle();
        }
    }

    @Override
    public void setTextAppearance(int resId) {
        // Calls the framework directly, because its two-argument version calls back into this override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTextAppearance(resId);
        } else {
            super.setTextAppearance(getContext(), resId);
        }
        // Called after the framework has applied the style, so that framework call cannot
        // overwrite what the helper applies.
        if (textSkin != null) {
            textSkin.applyTextAppearance(getContext(), resId);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resId) {
        super.setTextAppearance(context, resId);
        if (textSkin != null) {
            textSkin.applyTextAppearance(context, resId);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start,top,end,bottom);

        if (textSkin != null) {
            // The four ids go on in start, top, end, bottom order to setTextPadding, while the
            // left/top/right/bottom overload below uses setTextMargin.
            textSkin.setTextPadding(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);

        if (textSkin != null) {
            textSkin.setTextMargin(left, top, right, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (textSkin != null) {
            // Each Drawable overload ends with this same applyTextColor call; the drawables
            // themselves are not handed to the helper.
            textSkin.applyTextColor();
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (textSkin != null) {
            textSkin.applyTextColor();
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (textSkin != null) {
            textSkin.applyTextColor();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (textSkin != null) {
            textSkin.applyTextColor();
        }
    }

}
