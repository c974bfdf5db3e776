/*
 * Check box that, when built with XML attributes, sends them with its customAttrs map and itself
 * to the shared SkinThemeManager and stores the returned ids.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinCheckBox extends AppCompatCheckBox implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinCheckBox(Context context) {
        // Created without an AttributeSet, so no skin parsing happens and skinAttrIds stays null.
        super(context);
    }

    public SkinCheckBox(Context context, AttributeSet attrs) {
        // Both attribute constructors call super directly instead of chaining, so each runs
        // parseSkinAttrs exactly once.
        super(context, attrs);
        parseSkinAttrs(attrs);
    }

    public SkinCheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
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
