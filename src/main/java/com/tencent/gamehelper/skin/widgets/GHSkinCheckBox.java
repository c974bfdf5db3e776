/*
 * A check box with two skin helpers: a CompoundButtonHandler for the button drawable and a
 * TextViewSkin for the background. Both read the XML attributes and default style in the
 * constructor. Each override calls the framework first and then the matching helper.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinHandlerFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.CompoundButtonHandler;
import com.tencent.skin.SkinCheckBox;

public class GHSkinCheckBox extends SkinCheckBox implements SkinFilter {

    private CompoundButtonHandler viewSkin;
    private TextViewSkin backgroundSkin;

    public GHSkinCheckBox(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewSkin = SkinHandlerFactory.create(this);
        viewSkin.applyAttributes(attrs, defStyleAttr);
        backgroundSkin = new TextViewSkin(this);
        backgroundSkin.applyAttributes(attrs, defStyleAttr);
    }

    @Override
    public void setButtonDrawable(int resid) {
        super.setButtonDrawable(resid);
        // The null check guards calls made before the constructor assigns viewSkin; the button
        // drawable's resource id is forwarded as is.
        if (viewSkin != null) {
            viewSkin.setButtonResource(resid);
        }
    }

    /**
     * Tricks for CheckBox: the background drawable is skinned in the same way as a TextView.
     */
    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (backgroundSkin != null) {
            backgroundSkin.applyBackgroundResource(resid);
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable background) {
        // The Drawable variants carry no id, so the helper only applies the background again.
        super.setBackgroundDrawable(background);
        if (backgroundSkin != null) {
            backgroundSkin.applyBackground();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        super.setBackground(background);
        if (backgroundSkin != null) {
            backgroundSkin.applyBackground();
        }
    }
}
