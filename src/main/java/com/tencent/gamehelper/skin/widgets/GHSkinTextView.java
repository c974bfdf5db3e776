/*
 * Extends the skin text view so that every styling call made in code is mirrored into one
 * TextViewSkin helper, always after the framework has done its part. Background calls pass an id
 * or request a reapply. Text colors pass an int or request a refresh. Text appearances pass the
 * style and a context. Compound-drawable calls pass four resource ids, or only trigger
 * applyTextColor when given Drawables. The constructor lets the helper read the layout attributes
 * and default style.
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
import com.tencent.skin.SkinTextView;

public class GHSkinTextView extends SkinTextView implements SkinFilter {

    public GHSkinTextView(Context context, @Nullable AttributeSet attrs) {
        this(context,attrs,0);
    }

    public GHSkinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The superclass has already processed these attributes by this point, so the helper reads
        // them against the constructed base view.
        textSkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Created by a field initialiser after super() returns; any override the TextView constructor
     * triggers sees null here and does only the framework work.
     */
    private TextViewSkin textSkin = new TextViewSkin(this);

    /*viewHandler*/
    @Override
    public void setBackgroundResource(int resid) {
        // Here the helper gets the resource id itself; the Drawable setters that follow only ask
        // it to reapply the background.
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
            // The int color is passed to the helper, whereas the ColorStateList overload hands
            // over nothing and calls refreshTextStyle.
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
        // Runs after the framework call so the helper's changes are made last and are not replaced
        // by that call.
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
            // Ids reach setTextPadding in start, top, end, bottom order; the left/top/right/bottom
            // id overload below uses setTextMargin instead.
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
            // All four Drawable overloads finish with this applyTextColor call and keep the
            // drawables from the helper.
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
