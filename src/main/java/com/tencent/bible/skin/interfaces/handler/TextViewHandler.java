/*
 * SkinHandler subtype for text views: it sets the text color and text appearance by resource id,
 * sets compound drawables, and refreshes the view and its typeface. Each compound drawable
 * argument is a drawable resource id, as marked by @DrawableRes.
 */
package com.tencent.bible.skin.interfaces.handler;

import android.content.Context;
import android.support.annotation.DrawableRes;

public abstract class TextViewHandler extends SkinHandler {
    public abstract void setTextColorResource(int id);

    public abstract void refresh();

    public abstract void setTextAppearance(final Context context, final int id);

    /**
     * Takes absolute left and right positions, while setCompoundDrawablesRelative takes start and
     * end positions.
     */
    public abstract void setCompoundDrawables(final @DrawableRes int left, final @DrawableRes int top, final @DrawableRes int right, final @DrawableRes int bottom);

    public abstract void refreshTypeface();

    public abstract void setCompoundDrawablesRelative(final @DrawableRes int start, final @DrawableRes int top, final @DrawableRes int end, final @DrawableRes int bottom);
}
