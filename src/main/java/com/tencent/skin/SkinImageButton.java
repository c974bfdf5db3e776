/*
 * Image button that, when given XML attributes, passes them with its customAttrs map and itself to
 * the shared SkinThemeManager, keeping the returned ids in skinAttrIds.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinImageButton extends AppCompatImageButton implements Skinnable {
    /**
     * Set by its initializer after the superclass constructor returns, so parseSkinAttrs sees a
     * non-null map.
     */
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;


    public SkinImageButton(Context context) {
        // Without attributes nothing is parsed and skinAttrIds remains null.
        super(context);
    }

    public SkinImageButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinImageButton(Context context, AttributeSet attrs) {
        // Delegates with the themed image-button style so parsing happens exactly once per instance.
        this(context, attrs, android.support.v7.appcompat.R.attr.imageButtonStyle);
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
