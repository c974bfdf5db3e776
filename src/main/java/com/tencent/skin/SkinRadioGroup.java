/*
 * Radio group that forwards its XML attributes, customAttrs map and itself to the shared
 * SkinThemeManager and keeps the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinRadioGroup extends RadioGroup implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    /**
     * The only constructor, so every instance parses its attributes once after super() returns.
     */
    public SkinRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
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
