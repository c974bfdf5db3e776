/*
 * Image view that, on inflation, sends its attributes, customAttrs map and itself to the shared
 * SkinThemeManager and stores the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinImageView extends AppCompatImageView implements Skinnable {

    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinImageView(Context context) {
        super(context);
    }

    public SkinImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinImageView(Context context, @Nullable AttributeSet attrs) {
        // Passes 0 so no theme default style is looked up, and parsing happens once in the
        // three-argument constructor.
        this(context, attrs, 0);
    }

    @Override
    public void applySkin() {
    }

    /**
     * Public, so it can be called again; each call replaces skinAttrIds and passes the same
     * customAttrs map.
     */
    public void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }
}
