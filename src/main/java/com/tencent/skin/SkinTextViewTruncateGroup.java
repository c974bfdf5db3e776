/*
 * Subclass of TextViewTruncateGroup that, on inflation, hands its XML attributes, customAttrs map
 * and itself to the shared SkinThemeManager and stores the returned ids.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.view.TextViewTruncateGroup;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinTextViewTruncateGroup extends TextViewTruncateGroup implements Skinnable {

    /**
     * Initialised after super() returns, before parseSkinAttrs reads it in the constructor body.
     */
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinTextViewTruncateGroup(Context context) {
        super(context);
    }

    public SkinTextViewTruncateGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinTextViewTruncateGroup(Context context, AttributeSet attrs) {
        // Chains with defStyleAttr 0 so parseSkinAttrs runs only once, in the three-argument
        // constructor.
        this(context, attrs, 0);
    }

    private void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }

    @Override
    public void applySkin() {
    }

}
