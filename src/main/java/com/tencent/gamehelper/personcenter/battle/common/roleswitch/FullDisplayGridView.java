/*
 * GridView that measures itself tall enough to show every row, so it can sit inside a scrolling
 * parent.
 */
package com.tencent.gamehelper.personcenter.battle.common.roleswitch;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 可以撑开显示全部区域的GridView
 */
public class FullDisplayGridView extends GridView {

    public FullDisplayGridView(Context context) {
        super(context);
    }

    public FullDisplayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FullDisplayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a huge size makes GridView add up the heights of all rows. The
        // value is shifted right by two because the top two bits of a MeasureSpec hold the mode.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
