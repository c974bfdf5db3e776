/*
 * Extends the skin truncate group so that background changes made in code reach a single view
 * handler after the framework applies them: setBackgroundResource passes the id, and the two
 * Drawable setters ask for a refresh. The constructor applies the layout attributes and default
 * style to that handler.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinTextViewTruncateGroup;

public class GHSkinTextViewTruncateGroup extends SkinTextViewTruncateGroup implements SkinFilter {
    public GHSkinTextViewTruncateGroup(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinTextViewTruncateGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundSkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * Field initialisers run after super() returns, so this is null during superclass construction
     * and the setters check it first.
     */
    private ViewHandler backgroundSkin = SkinFactory.createViewHandler(this);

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
