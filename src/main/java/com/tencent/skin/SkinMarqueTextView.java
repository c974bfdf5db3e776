/*
 * Marquee text view that, given XML attributes, passes them with its customAttrs map and itself to
 * the shared SkinThemeManager and stores the returned ids.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.wegame.common.ui.MarqueeTextView;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinMarqueTextView extends MarqueeTextView implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;


    public SkinMarqueTextView(Context context) {
        super(context);
    }

    public SkinMarqueTextView(Context context, AttributeSet attrs) {
        // Calls super directly rather than the three-argument constructor, so parsing still runs
        // once per instance.
        super(context, attrs);
        parseSkinAttrs(attrs);
    }

    public SkinMarqueTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    @Override
    public void applySkin() {
    }

    /**
     * Each call replaces skinAttrIds and reuses the same customAttrs map instance.
     */
    public void parseSkinAttrs(AttributeSet attrs) {
        skinAttrIds = SkinThemeManager.getInstance().parseSkinAttributes(attrs, customAttrs,
                getContext(),
                this);
    }
}
