/*
 * Static resource lookups route through the ResourceProvider of SkinResources, so each value comes
 * from the active skin when one is set and from the caller's context otherwise. The instance side
 * implements the skin manager interface by forwarding each call to the SkinResources singleton and
 * returning itself for chaining.
 */
package com.tencent.bible.skin;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import com.tencent.bible.skin.interfaces.SkinCallback;
import com.tencent.bible.skin.interfaces.SkinFilter;
import com.tencent.bible.skin.interfaces.SkinType;
import com.tencent.bible.skin.interfaces.Skinnable;

/**
 * Resource lookups through the active skin (static helpers), and the skin manager view of
 * {@link SkinResources}.
 */
public class SkinManager implements com.tencent.bible.skin.interfaces.SkinManager {

    // ---- static lookups ----

    public static Drawable getDrawable(Context context, int id) {
        // Every lookup goes through the provider, so its result changes as soon as another skin
        // becomes active.
        return SkinResources.getInstance().getProvider().getDrawable(context, id);
    }

    public static Drawable getSkinDrawable(Context context, int id) {
        return getDrawable(context, id);
    }

    public static int getColor(Context context, int id) {
        return SkinResources.getInstance().getProvider().getColor(context, id);
    }

    public static int getSkinColor(Context context, int id) {
        return getColor(context, id);
    }

    public static ColorStateList getColorStateList(Context context, int id) {
        return SkinResources.getInstance().getProvider().getColorStateList(context, id);
    }

    public static float getDimension(Context context, int id) {
        return SkinResources.getInstance().getProvider().getDimension(context, id);
    }

    public static int getDimensionPixelSize(Context context, int id) {
        return SkinResources.getInstance().getProvider().getDimensionPixelSize(context, id);
    }

    public static boolean getBoolean(Context context, int id) {
        return SkinResources.getInstance().getProvider().getBoolean(context, id);
    }

    public static int getInteger(Context context, int id) {
        return SkinResources.getInstance().getProvider().getInteger(context, id);
    }

    /**
     * @param id an array of colors, or a single color
     * @return the colors through the active skin
     */
    public static int[] resolveColorScheme(Context context, int id) {
        // The type is checked against the skin's resources when a skin is active, else against the
        // app's. Null resources, with no skin and no init, skip straight to the single color.
        Resources res = SkinResources.getInstance().getCurrentResources();
        if (res != null && "array".equals(res.getResourceTypeName(id))) {
            // An array resource gives one color per item, with 0 for an item that is not a color;
            // e.g. a three-item array gives an int[3].
            TypedArray array = res.obtainTypedArray(id);
            try {
                int[] colors = new int[array.length()];
                for (int i = 0; i < colors.length; i++) {
                    colors[i] = array.getColor(i, 0);
                }
                return colors;
            } finally {
                // The typed array is recycled even when reading a color throws.
                array.recycle();
            }
        }
        // Any other id is read as one color, giving a one-element array.
        return new int[]{getColor(context, id)};
    }

    // ---- com.tencent.bible.skin.interfaces.SkinManager ----

    @Override
    public com.tencent.bible.skin.interfaces.SkinManager getInstance() {
        return this;
    }

    @Override
    public Resources getResources() {
        return SkinResources.getInstance().getCurrentResources();
    }

    @Override
    public com.tencent.bible.skin.interfaces.SkinManager addObserver(Skinnable skinnable) {
        // Sets the single listener, replacing any earlier one.
        SkinResources.getInstance().setSkinListener(skinnable);
        return this;
    }

    @Override
    public com.tencent.bible.skin.interfaces.SkinManager addFilter(SkinFilter filter) {
        // Registering the same filter twice keeps one entry.
        SkinResources.getInstance().register(filter);
        return this;
    }

    @Override
    public com.tencent.bible.skin.interfaces.SkinManager loadSkin(String resourcePath, SkinCallback callback, SkinType skinType) {
        // Returns at once; the skin loads on a pool thread and the callback comes on the main
        // thread.
        SkinResources.getInstance().switchSkin(resourcePath, callback, skinType);
        return this;
    }

    @Override
    public void applySkin(Activity ctx, String resPath) {
        // Loads synchronously on the calling thread, reading resPath as an asset name.
        SkinResources.getInstance().applySkin(ctx, resPath);
    }

    @Override
    public Resources loadResources(Activity context, String resourcePath, SkinType skinType) {
        // Loads the skin's resources, or takes them from the cache, without making the skin
        // active.
        return SkinResources.getInstance().getResources(context, resourcePath, skinType);
    }
}
