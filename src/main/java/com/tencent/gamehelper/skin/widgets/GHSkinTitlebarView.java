/*
 * Extends the skin title bar to log background and visibility changes while keeping a background
 * skin handler in step. Hiding the bar and setting a null drawable or resource id 0 are logged as
 * warnings with a stack trace; the background calls are also logged at debug level, but only in
 * debug mode. As in the other skinned views, the framework setter runs before backgroundSkin is
 * given the id or asked to refresh.
 */
package com.tencent.gamehelper.skin.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.bible.skin.SkinFactory;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.handler.SkinHandler;
import com.tencent.bible.skin.interfaces.handler.ViewHandler;
import com.tencent.bible.utils.AppUtils;
import com.tencent.bible.utils.log.Logger;
import com.tencent.skin.SkinTitlebarView;

public class GHSkinTitlebarView extends SkinTitlebarView implements SkinFilter {

    public GHSkinTitlebarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GHSkinTitlebarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        backgroundSkin.applyAttributes(attrs, defStyleAttr);
        secondarySkin = SkinFactory.createSkinHandler(this);
        secondarySkin.applyAttributes(attrs, defStyleAttr);
    }

    private ViewHandler backgroundSkin = SkinFactory.createViewHandler(this);
    private SkinHandler secondarySkin;

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);

        // INVISIBLE and GONE both warn, and the Throwable in logWarning records which caller hid
        // the bar.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            logWarning("visibility is gone.");
        }
    }

    @Override
    public void setBackgroundDrawable(Drawable d) {
        if (d == null) {
            logEmptyBackground();
        }
        boolean isBitmapEmpty = false;
        // A BitmapDrawable with no bitmap is flagged only in the debug line, not as an empty
        // background.
        if (d instanceof BitmapDrawable) {
            isBitmapEmpty = ((BitmapDrawable) d).getBitmap() == null;
        }

        logDebug("setBackgroundDrawable:" + d + ",isBitmapEmpty:" + isBitmapEmpty);
        super.setBackgroundDrawable(d);
        if (backgroundSkin != null) {
            backgroundSkin.refresh();
        }
    }

    @Override
    public void setBackground(Drawable background) {
        if (background == null) {
            logEmptyBackground();
        }
        logDebug("setBackground:" + background);
        super.setBackground(background);
        if (backgroundSkin != null) {
            backgroundSkin.refresh();
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Resource id 0 counts as an empty background, like a null drawable, but is still passed
        // on to the framework and handler.
        if (resid == 0) {
            logEmptyBackground();
        }
        logDebug("setBackgroundResource:" + resid);
        super.setBackgroundResource(resid);
        backgroundSkin.setBackgroundResource(resid);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Color and tint changes are only logged; backgroundSkin is not told about them.
        logDebug("setBackgroundColor:" + color);
        super.setBackgroundColor(color);
    }

    @Override
    public void setBackgroundTintList(@Nullable ColorStateList tint) {
        logDebug("setBackgroundTintList:" + tint);
        super.setBackgroundTintList(tint);
    }

    private void logEmptyBackground() {
        logWarning("setEmptyBackground");
    }

    private void logWarning(String msg) {
        // The Throwable is created, not thrown, to put the caller's stack trace into the warning.
        Logger.warning("SkinTitlebarView", msg , new Throwable());
    }

    private void logDebug(String msg) {
        // Debug lines are written only when AppUtils reports debug mode for this view's context.
        if (AppUtils.isDebugMode(getContext())) {
            Logger.debug("SkinTitlebarView", msg);
        }
    }
}
