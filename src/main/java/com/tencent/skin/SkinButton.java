/*
 * Button that passes its XML attributes, its own customAttrs map and itself to the shared
 * SkinThemeManager, keeping the returned id array in skinAttrIds.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinButton extends AppCompatButton implements Skinnable {
    /**
     * Initialised after super() returns but before the constructor body, so it is non-null when
     * parseSkinAttrs runs.
     */
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinButton(Context context) {
        super(context);
    }

    public SkinButton(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinButton(Context context, @Nullable AttributeSet attrs) {
        // Chains to the three-argument constructor with the AppCompat button style, so parsing
        // runs only once per instance.
        this(context, attrs, android.support.v7.appcompat.R.attr.buttonStyle);
    }

    @Override
    public void applySkin() {
    }

    public void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }
}
