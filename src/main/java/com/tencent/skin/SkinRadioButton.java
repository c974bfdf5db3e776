/*
 * Radio button that passes its XML attributes, customAttrs map and itself to the shared
 * SkinThemeManager and stores the returned ids.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinRadioButton extends AppCompatRadioButton implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    /**
     * With no context-only constructor, every instance receives an AttributeSet argument and goes
     * through parseSkinAttrs.
     */
    public SkinRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseSkinAttrs(attrs);
    }

    public SkinRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    @Override
    public void applySkin() {
    }

    /**
     * Public; calling it again replaces skinAttrIds and reuses the same customAttrs map.
     */
    public void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }
}
