/*
 * A ListView whose height is fixed to a set number of rows and which takes no touch input, so it
 * neither scrolls nor reacts to taps. The row count comes from display_item_num (default 3). The
 * height is either that count times the child_height attribute, or the measured heights of the
 * first rows from the adapter, plus one divider height per row. Because autoMeasure is true, the
 * height is computed once and then reused while it stays positive.
 */
package com.tencent.gamehelper.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.gamehelper.R;

public class SlideDisableListView extends ListView
{
    /** 默认显示条目数 */
    private int displayItemNum = 3;

    /**
     * 用户设置的条目高度
     */
    private float childHeight;

    /** 高度 */
    private int listHeight = -1;
    /** 为 true 时高度只在首次测量时计算 */
    private boolean autoMeasure = true;

    public SlideDisableListView(Context context)
    {
        this(context, null);
    }

    public SlideDisableListView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    /**
     * child_height is read as a dimension. Left unset, childHeight stays 0, which selects the
     * per-row measuring path in onMeasure.
     */
    public SlideDisableListView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.SlideDisableListView, defStyleAttr, 0);
        int n = array.getIndexCount();
        for (int i = 0; i < n; i++)
        {
            int attr = array.getIndex(i);
            if (attr == R.styleable.SlideDisableListView_display_item_num)
            {
                displayItemNum = array.getInteger(attr, 3);
            }
            else if (attr == R.styleable.SlideDisableListView_child_height)
            {
                childHeight = array.getDimension(attr, 90);
            }
        }
        array.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        ListAdapter adapter = getAdapter();
        if (adapter != null)
        {
            // Recomputes only while listHeight is not positive. An empty adapter with zero divider
            // height yields 0, so the height is tried again on the next measure pass.
            if (!autoMeasure || listHeight <= 0)
            {
                int totalHeight = 0;
                int count = adapter.getCount();
                // Lowers displayItemNum to the item count and never raises it later. For example,
                // with 2 items, childHeight 90 and divider 1, the height is 2*90 + 1*2 = 182.
                if (count < displayItemNum && count > 0)
                {
                    displayItemNum = count;
                }
                if (childHeight > 0)
                {
                    totalHeight = (int) (displayItemNum * childHeight);
                }
                else
                {
                    // Inflates fresh row views from the adapter, without recycling, and measures
                    // them with the list's own specs.
                    for (int i = 0; i < displayItemNum && i < count; i++)
                    {
                        View listItem = adapter.getView(i, null, this);
                        listItem.measure(widthMeasureSpec, heightMeasureSpec);
                        totalHeight += listItem.getMeasuredHeight();
                    }
                }
                listHeight = totalHeight + getDividerHeight() * displayItemNum;
            }
            setMeasuredDimension(widthMeasureSpec, listHeight);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Intercepting every event sends touches to this list's onTouchEvent instead of its
        // children.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Returning false leaves every event unconsumed, so the list does not scroll or select,
        // and the event goes back to the parent.
        return false;
    }
}
