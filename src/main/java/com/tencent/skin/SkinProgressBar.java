/*
 * Progress bar that, when constructed with XML attributes, forwards them, its customAttrs map and
 * itself to the shared SkinThemeManager and keeps the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinProgressBar extends ProgressBar implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinProgressBar(Context context) {
        // Built in code without attributes, so nothing is parsed and skinAttrIds stays null.
        super(context);
    }

    public SkinProgressBar(Context context, AttributeSet attrs) {
        // Each attribute constructor calls super on its own and parses once afterwards.
        super(context, attrs);
        parseSkinAttrs(attrs);
    }

    public SkinProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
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
