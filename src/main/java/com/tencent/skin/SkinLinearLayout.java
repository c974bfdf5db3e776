/*
 * Linear layout that, when inflated from XML, hands its attributes, customAttrs map and itself to
 * the shared SkinThemeManager and keeps the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinLinearLayout extends LinearLayout implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;


    public SkinLinearLayout(Context context) {
        // No AttributeSet, so skinAttrIds stays null.
        super(context);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinLinearLayout(Context context, AttributeSet attrs) {
        // Chains with defStyleAttr 0, meaning no theme default style, so parseSkinAttrs runs only
        // in the three-argument constructor.
        this(context, attrs, 0);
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
