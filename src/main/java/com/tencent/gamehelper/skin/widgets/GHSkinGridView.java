/*
 * Extends the skin grid view so that background changes made in code also reach a skin handler:
 * each of the three background setters calls the framework first, then gives backgroundSkin the
 * new resource id or asks it to refresh. The constructor hands the same layout attributes and
 * default style to that view handler and then to a second, general skin handler.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.skin.SkinGridView;

public class GHSkinGridView extends SkinGridView implements SkinFilter {

    public GHSkinGridView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundSkin.applyAttributes(attrs, defStyleAttr);
        secondarySkin = SkinFactory.createSkinHandler(this);
        secondarySkin.applyAttributes(attrs, defStyleAttr);
    }

    /**
     * A field initialiser runs only after super() returns, so any background setter called while
     * the superclass is still constructing finds this null; hence the null checks in the setters
     * below.
     */
    private ViewHandler backgroundSkin = SkinFactory.createViewHandler(this);
    private SkinHandler secondarySkin;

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
