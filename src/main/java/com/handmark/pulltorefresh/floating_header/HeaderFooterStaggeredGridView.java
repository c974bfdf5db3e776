/*
 * Turns the header and footer RecyclerView into a vertical staggered grid. init first lets the
 * superclass set up its lists and bottom listener, then replaces the linear layout manager with a
 * staggered one using the column attribute's count and adds spacing from the gap attribute.
 */
package com.handmark.pulltorefresh.floating_header;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

import com.tencent.wegame.pulltorefresh.R;

/**
 * 基于{@link StaggeredGridLayoutManager}的标准库【RecyclerView】【列表头尾布局】扩展
 */
public class HeaderFooterStaggeredGridView extends HeaderFooterRecyclerView {

    private int columnCount = 2;
    private int gap;

    public HeaderFooterStaggeredGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderFooterStaggeredGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init(AttributeSet attrs, int defStyle) {
        super.init(attrs, defStyle);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.HeaderFooterStaggeredGridView,
                    defStyle, 0);
            // A missing column attribute gives one column and a missing gap gives no spacing;
            // without any attributes the grid has one column.
            columnCount = a.getInt(R.styleable.HeaderFooterStaggeredGridView_column, 1);
            gap = a.getDimensionPixelSize(R.styleable.HeaderFooterStaggeredGridView_gap, 0);
            a.recycle();
        } else {
            columnCount = 1;
        }

        setLayoutManager(new StaggeredGridLayoutManager(columnCount, StaggeredGridLayoutManager.VERTICAL));
        addItemDecoration(new StaggeredSpacingDecoration(columnCount, gap));
    }
}
