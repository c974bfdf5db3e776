/*
 * Text view that, when inflated, passes its XML attributes, customAttrs map and itself to the
 * shared SkinThemeManager and keeps the returned id array.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinTextView extends AppCompatTextView implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;


    public SkinTextView(Context context) {
        // No attributes, so skinAttrIds stays null.
        super(context);
    }

    public SkinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinTextView(Context context, @Nullable AttributeSet attrs) {
        // Passes 0 rather than a text view style attribute, so the framework applies no theme
        // default style; parsing happens once via the three-argument constructor.
        this(context, attrs, 0);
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
