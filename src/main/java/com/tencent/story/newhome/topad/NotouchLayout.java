/*
 * A FrameLayout with only the XML inflation constructor and no added behaviour.
 */
package com.tencent.story.newhome.topad;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NotouchLayout extends FrameLayout {
    public NotouchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
