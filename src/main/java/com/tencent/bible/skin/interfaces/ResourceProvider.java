/*
 * Declares lookups that turn a resource id, resolved against a Context, into a color, color list,
 * drawable, dimension, boolean, integer or string.
 */
package com.tencent.bible.skin.interfaces;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public interface ResourceProvider {
    /* Basic resources */
    public int getColor(Context context, int id);

    public ColorStateList getColorStateList(Context context, int id);

    public Drawable getDrawable(Context context, int id);

    public Drawable getTintedDrawable(Context context, int id);

    public float getDimension(Context context, int id);

    public boolean getBoolean(Context context, int id);

    public int getInteger(Context context, int id);

    /**
     * Unlike getDimension, which returns a float, this variant returns a whole pixel count as an
     * int.
     */
    public int getDimensionPixelSize(Context context, int id);

    public String getString(Context context, int id);
}
