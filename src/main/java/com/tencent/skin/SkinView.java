/*
 * Bare view that, when inflated from XML, passes its attributes, customAttrs map and itself to the
 * shared SkinThemeManager and keeps the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinView extends View implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinView(Context context) {
        // Without an AttributeSet nothing is parsed and skinAttrIds stays null.
        super(context);
    }

    public SkinView(Context context, @Nullable AttributeSet attrs) {
        // Chains with defStyleAttr 0, so no theme default style is used and parsing runs once.
        this(context, attrs, 0);
    }

    public SkinView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    @Override
    public void applySkin() {
    }

    private void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }

}
