/*
 * A button that spreads its skinning over three handlers: a ViewHandler for the background, a
 * style SkinHandler, and a TextViewHandler for text appearance and compound drawables. Each
 * handler is created and given the XML attributes in the constructor. The overrides then forward
 * later changes made through the framework setters.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.skin.SkinHandlerFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.TextViewHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinButton;

public class GHSkinButton extends SkinButton implements SkinFilter {

    private ViewHandler viewSkin;
    private SkinHandler styleSkin;
    private TextViewHandler textSkin;

    public GHSkinButton(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The (View) cast makes the compiler pick the create overload for View, which returns the
        // ViewHandler this field needs.
        viewSkin = SkinHandlerFactory.create((View) this);
        viewSkin.applyAttributes(attrs, defStyleAttr);

        styleSkin = SkinHandlerFactory.createSkinHandler(this);
        styleSkin.applyAttributes(attrs, defStyleAttr);

        textSkin = SkinHandlerFactory.create(this);
        textSkin.applyAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        // The null checks in these overrides cover calls made by the superclass constructor before
        // the handlers are assigned.
        if (viewSkin != null) {
            viewSkin.setBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        super.setBackgroundDrawable(d);
        if (viewSkin != null) {
            // A Drawable carries no resource id, so the handler is only asked to refresh.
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

    @Override
    public void setTextAppearance(int resid) {
        // Calls the framework directly, because its two-argument version calls back into this override.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            super.setTextAppearance(resid);
        } else {
            super.setTextAppearance(getContext(), resid);
        }
        if (textSkin != null) {
            textSkin.setTextAppearance(getContext(), resid);
        }
    }

    @Override
    public void setTextAppearance(Context context, int resid) {
        super.setTextAppearance(context, resid);
        if (textSkin != null) {
            textSkin.setTextAppearance(context, resid);
        }
    }

    @Override
    public void setCompoundDrawablesRelativeWithIntrinsicBounds(@DrawableRes int start, @DrawableRes int top, @DrawableRes int end, @DrawableRes int bottom) {
        super.setCompoundDrawablesRelativeWithIntrinsicBounds(start, top, end, bottom);
        // Only the int-id compound drawable setters are overridden, so drawables set through the
        // Drawable overloads never reach textSkin.
        if (textSkin != null) {
            textSkin.setCompoundDrawablesRelative(start, top, end, bottom);
        }
    }

    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@DrawableRes int left, @DrawableRes int top, @DrawableRes int right, @DrawableRes int bottom) {
        super.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
        if (textSkin != null) {
            textSkin.setCompoundDrawables(left, top, right, bottom);
        }
    }
}
