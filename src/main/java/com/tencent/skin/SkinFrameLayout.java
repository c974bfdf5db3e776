/*
 * Frame layout that, once inflated from XML, passes its attributes, its customAttrs map and itself
 * to the shared SkinThemeManager and keeps the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinFrameLayout extends FrameLayout implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;


    public SkinFrameLayout(Context context) {
        // No attributes here, so skinAttrIds stays null.
        super(context);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs,
                           int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinFrameLayout(Context context, AttributeSet attrs) {
        // A defStyleAttr of 0 makes the framework look up no theme default style; chaining keeps
        // parsing to a single call.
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
