/*
 * Relative layout that, when inflated from XML, passes its attributes, customAttrs map and itself
 * to the shared SkinThemeManager and keeps the returned ids.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinRelativeLayout extends RelativeLayout implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;


    public SkinRelativeLayout(Context context) {
        // No attributes, so skinAttrIds stays null.
        super(context);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinRelativeLayout(Context context, AttributeSet attrs) {
        // defStyleAttr 0 asks for no theme default style; chaining keeps parsing to one call in
        // the three-argument constructor.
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
