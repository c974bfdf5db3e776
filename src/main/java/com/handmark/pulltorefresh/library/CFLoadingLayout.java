/*
 * Abstract base for the custom loading layouts. It only passes constructor arguments through to
 * LoadingLayout and makes a background colour apply to the inner layout too.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Orientation;
import com.handmark.pulltorefresh.library.internal.LoadingLayout;

public abstract class CFLoadingLayout extends LoadingLayout {

    public CFLoadingLayout(Context context, Mode mode,
            Orientation scrollDirection, TypedArray attrs) {
        super(context, mode, scrollDirection, attrs);
    }

    /**
     * 同时为内部布局设置背景色。
     */
    @Override
    public void setBackgroundColor(int color) {
        super.setBackgroundColor(color);
        // When the inner layout is not set, only the outer view gets the colour.
        if(mInnerLayout != null)
            mInnerLayout.setBackgroundColor(color);
    }
    
    
}
