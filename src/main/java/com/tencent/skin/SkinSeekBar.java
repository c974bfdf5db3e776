/*
 * Seek bar that, given XML attributes, sends them with its customAttrs map and itself to the
 * shared SkinThemeManager and stores the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.v7.widget.AppCompatSeekBar;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinSeekBar extends AppCompatSeekBar implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinSeekBar(Context context) {
        // Created in code with no attributes, so nothing is parsed and skinAttrIds stays null.
        super(context);
    }

    public SkinSeekBar(Context context, AttributeSet attrs) {
        // Calls super directly instead of chaining, so each attribute constructor parses exactly
        // once.
        super(context, attrs);
        parseSkinAttrs(attrs);
    }

    public SkinSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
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
