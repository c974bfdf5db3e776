/*
 * Grid view that hands its XML attributes, customAttrs map and itself to the shared
 * SkinThemeManager during inflation and stores the id array it returns.
 */
package com.tencent.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

import java.util.HashMap;
import java.util.Map;

@Deprecated
public class SkinGridView extends GridView implements Skinnable {
    private Map<String, String> customAttrs = new HashMap<>();
    private int[] skinAttrIds;

    public SkinGridView(Context context) {
        // Code-created instances skip parsing, so skinAttrIds stays null.
        super(context);
    }

    public SkinGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseSkinAttrs(attrs);
    }

    public SkinGridView(Context context, AttributeSet attrs) {
        // Uses the platform grid view style so theme defaults still apply, and routes parsing
        // through the three-argument constructor only once.
        this(context, attrs, android.R.attr.gridViewStyle);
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
