/*
 * Plain View subclass that only forwards the three standard constructors to View; unlike the other
 * views here it does not implement Skinnable or parse skin attributes.
 */
package com.tencent.skin;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

@Deprecated
public class SkinTitlebarView extends View {

    public SkinTitlebarView(Context context) {
        super(context);
    }

    public SkinTitlebarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SkinTitlebarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
