/*
 * Lays the resources of a skin package over the app's own. Each lookup first maps the app id to
 * the skin id that has the same entry name and type, and answers from the skin when there is a
 * match. Otherwise it falls back to the app's value through super. The name lookup runs once per
 * id, because every result, including a miss, is kept in idMap. Calls from any thread share that
 * map under its own lock.
 */
package com.tencent.bible.skin;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;

/**
 * The app's resources with the values of a skin package put in place of the app's resources of
 * the same type and name. Resources the skin lacks keep the app's value.
 */
class SkinnedResources extends Resources {

    /**
     * The skin's resources. They are asked first for every overridden getter.
     */
    private final Resources skin;
    /**
     * The namespace getIdentifier searches in the skin, so a name that exists only under another
     * package does not match.
     */
    private final String skinPackage;
    /**
     * Maps an app id to its skin id, with 0 meaning the skin has no such resource.
     */
    private final SparseIntArray idMap = new SparseIntArray();

    SkinnedResources(Resources app, Resources skin, String skinPackage) {
        // Built on the app's assets, metrics and configuration, so super calls answer exactly as
        // the app's own resources would.
        super(app.getAssets(), app.getDisplayMetrics(), app.getConfiguration());
        this.skin = skin;
        this.skinPackage = skinPackage;
    }

    /**
     * @return the id of the same resource in the skin, 0 when the skin lacks it
     */
    private int skinId(int id) {
        // SparseIntArray has no locking of its own, so every read and write goes through this
        // block.
        synchronized (idMap) {
            // -1 marks an id never looked up. It cannot be 0, because 0 is a valid cached answer
            // meaning "not in the skin".
            int cached = idMap.get(id, -1);
            if (cached != -1) {
                return cached;
            }
            int result = 0;
            try {
                // Example: an app id named "bg" of type "drawable" becomes getIdentifier("bg",
                // "drawable", skinPackage). That returns 0 when the skin lacks it. An id unknown
                // to the app throws NotFoundException and also leaves 0.
                result = skin.getIdentifier(getResourceEntryName(id), getResourceTypeName(id), skinPackage);
            } catch (NotFoundException ignored) {
            }
            // Misses are cached too, so a resource the skin lacks costs one name lookup in all.
            idMap.put(id, result);
            return result;
        }
    }

    @Override
    public int getColor(int id, Theme theme) throws NotFoundException {
        int s = skinId(id);
        // The app theme is not handed to the skin. Skin values resolve with no theme, and the
        // theme is used only on the fallback path.
        return s != 0 ? skin.getColor(s, null) : super.getColor(id, theme);
    }

    @Override
    public ColorStateList getColorStateList(int id, Theme theme) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getColorStateList(s, null) : super.getColorStateList(id, theme);
    }

    @Override
    public Drawable getDrawable(int id, Theme theme) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getDrawable(s, null) : super.getDrawable(id, theme);
    }

    @Override
    public float getDimension(int id) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getDimension(s) : super.getDimension(id);
    }

    @Override
    public int getDimensionPixelSize(int id) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getDimensionPixelSize(s) : super.getDimensionPixelSize(id);
    }

    @Override
    public boolean getBoolean(int id) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getBoolean(s) : super.getBoolean(id);
    }

    @Override
    public int getInteger(int id) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getInteger(s) : super.getInteger(id);
    }

    @Override
    public CharSequence getText(int id) throws NotFoundException {
        int s = skinId(id);
        return s != 0 ? skin.getText(s) : super.getText(id);
    }
}
