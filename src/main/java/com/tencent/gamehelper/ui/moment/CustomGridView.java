/*
 * GridView that ignores its parent's height limit and measures tall enough for all of its rows, so
 * the whole grid is laid out at once.
 */
package com.tencent.gamehelper.ui.moment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGridView extends GridView {

    public CustomGridView(Context context) {

        this(context, null);

    }

    public CustomGridView(Context context, AttributeSet attrs) {

        this(context, attrs, 0);

    }

    public CustomGridView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

    }

    // 以最大高度测量，使网格完整展开
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The size is shifted right by two because a MeasureSpec keeps its mode in the top two
        // bits, leaving 30 bits for the size; AT_MOST lets the grid take any height up to that
        // value.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }

}
