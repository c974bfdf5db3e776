/*
 * A marquee text view that keeps a TextViewSkin helper informed of each change to its background,
 * text color, text appearance and compound drawables. Skin attributes are read once in the
 * constructor from the XML attributes and the default style. Every override lets the framework
 * apply the change first and only then calls the helper.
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
import com.tencent.gamehelper.view.AlwaysMarqueeTextView;

public class GHAlwaysMarqueeTextView extends AlwaysMarqueeTextView implements SkinFilter {
    /**
     * Assigned only after the super constructor returns, so it is null during any override the
     * superclass constructor calls; every override checks it for that reason.
     */
    private TextViewSkin skinHelper;

    public GHAlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHAlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        skinHelper = new TextViewSkin(this);
        skinHelper.applyAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (skinHelper != null) {
            skinHelper.applyBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        super.setBackgroundDrawable(background);
        if (skinHelper != null) {
            skinHelper.applyBackground();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (skinHelper != null) {
            skinHelper.applyBackground();
        }
    }

    @Override
    public void setTextColor(int color) {
        super.setTextColor(color);
        if (skinHelper != null) {
            skinHelper.applyTextStyle(color);
        }
    }

    @Override
    public void setTextColor(ColorStateList colors) {
        super.setTextColor(colors);
        if (skinHelper != null) {
            skinHelper.refreshTextStyle();
        }
    }

    @Override
    public void setTextAppearance(int resid) {
        // Calls the framework directly, because its two-argument version calls back into this override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTextAppearance(resid);
        } else {
            super.setTextAppearance(getContext(), resid);
        }
        if (skinHelper != null) {
            skinHelper.applyTextAppearance(getContext(), resid);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);

        if (skinHelper != null) {
            skinHelper.applyTextAppearance(context, resid);
        }
    }

    /**
     * The resource-id overloads hand all four ids to the helper, the relative one through
     * setTextPadding and the left/right one through setTextMargin.
     */
    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (skinHelper != null) {
            skinHelper.setTextPadding(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (skinHelper != null) {
            skinHelper.setTextMargin(left, top, right, bottom);
        }
    }

    /**
     * The Drawable overloads carry no ids, so each of them only calls applyTextColor on the
     * helper.
     */
    @Override
    public void setCompoundDrawablesRelative(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelative(start, top, end, bottom);
        if (skinHelper != null) {
            skinHelper.applyTextColor();
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@Nullable Drawable start, @Nullable Drawable top, @Nullable Drawable end, @Nullable Drawable bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        if (skinHelper != null) {
            skinHelper.applyTextColor();
        }
    }

    @Override
    public void setCompoundDrawables(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawables(left, top, right, bottom);
        if (skinHelper != null) {
            skinHelper.applyTextColor();
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top, @Nullable Drawable right, @Nullable Drawable bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (skinHelper != null) {
            skinHelper.applyTextColor();
        }
    }

}
