/*
 * Arranges the visible children in rows of columnNum equal-width cells separated by cellSpace.
 * Each child is given its cell width and a height of that width divided by widthHeightScale,
 * unless its layout params give an explicit pixel size. onMeasure and onLayout walk the children
 * with the same row rule, a row being as tall as its tallest child, so the positions in onLayout
 * match the measured height. Gone children take no cell.
 */
package com.tencent.story.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.bible.utils.DisplayUtils;
import com.tencent.gamehelper.R;

public class GridLayout extends ViewGroup {
    static final String TAG = GridLayout.class.getSimpleName();

    /**
     * Width divided by height for default cell heights; 1 gives square cells, 2 gives cells half
     * as tall as they are wide.
     */
    private float widthHeightScale;

    /**
     * Gap in pixels between columns and between rows; defaults to 8dp.
     */
    private int cellSpace;

    private int columnNum;

    public GridLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.columnNum = 3;
        this.widthHeightScale = 1;
        loadAttributes(attrs);
    }

    public GridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attribute values override the defaults set in the constructor; without attrs only cellSpace
     * is filled in here.
     */
    private void loadAttributes(AttributeSet attrs) {
        cellSpace = DisplayUtils.dpToPx(getContext(), 8);
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.GridLayout);
            cellSpace = (int) a.getDimension(R.styleable.GridLayout_cellSpace, cellSpace);
            widthHeightScale = a.getFloat(R.styleable.GridLayout_widthHeightScale, 1);
            columnNum = a.getInt(R.styleable.GridLayout_columnNum, 3);
            a.recycle();
        }
    }

    public void setWidthHeightScale(float scale) {
        widthHeightScale = scale;
        requestLayout();
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();

        int visibleCount = 0;
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight;
        // E.g. 360px content, 3 columns and an 8px space give (360 - 16) / 3 = 114, leaving the
        // 2px remainder unused.
        int cellWidth = (measureWidth - cellSpace * (columnNum - 1)) / columnNum;

        int lineCount = 0;
        int prevLine = 0;
        int measureHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {

                int width = cellWidth;
                int height = (int) (cellWidth / widthHeightScale);
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Only explicit pixel sizes override the cell; WRAP_CONTENT and MATCH_PARENT both
                // mean the cell size, and the child is measured EXACTLY either way.
                if (params.width != LayoutParams.WRAP_CONTENT && params.width != LayoutParams.MATCH_PARENT) {
                    width = params.width;
                }
                if (params.height != LayoutParams.WRAP_CONTENT && params.height != LayoutParams.MATCH_PARENT) {
                    height = params.height;
                }
                view.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));

                // A new row starts when visibleCount / columnNum moves past lineCount; the
                // finished row's height plus one gap is added then, and the last row is added
                // after the loop. E.g. 7 square children of 114 in 3 columns make 3 rows: 114*3 +
                // 8*2 = 358.
                if (visibleCount / columnNum == lineCount) {
                    prevLine = Math.max(height, prevLine);
                } else {
                    lineCount = visibleCount / columnNum;
                    measureHeight += prevLine + cellSpace;
                    prevLine = height;
                }

                visibleCount++;
            }
        }
        measureHeight += prevLine;

        // With no visible child the view is only as wide and high as its padding; otherwise it
        // takes the full width it was given.
        if (visibleCount == 0) {
            measureWidth = paddingLeft + paddingRight;
            measureHeight = paddingTop + paddingBottom;
            setMeasuredDimension(measureWidth, measureHeight);
        } else {
            measureHeight += paddingTop + paddingBottom;
            measureWidth = MeasureSpec.getSize(widthMeasureSpec);
            setMeasuredDimension(measureWidth, measureHeight);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int visibleCount = 0;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // Same cell width as onMeasure, because the measured width equals the spec size whenever a
        // child is visible.
        int cellWidth = (getMeasuredWidth() - left - getPaddingRight() - cellSpace * (columnNum - 1)) / columnNum;
        int lineCount = 0;
        int prevLine = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View view = getChildAt(i);
            if (view.getVisibility() != GONE) {
                int line = visibleCount / columnNum; // line number
                int column = visibleCount % columnNum; // column number

                // Columns step by the cell width and rows by the tallest child of the previous
                // row, matching onMeasure.
                if (line != lineCount) {
                    lineCount = line;
                    top += prevLine + cellSpace;
                    prevLine = 0;
                }
                prevLine = Math.max(prevLine, view.getMeasuredHeight());
                // E.g. column 2 with cell 114 and space 8 starts at padding + 244.
                int tleft = left + cellWidth * column + cellSpace * column;
                int ttop = top;
                view.layout(tleft, ttop, tleft + view.getMeasuredWidth(), ttop + view.getMeasuredHeight());

                visibleCount++;
            }
        }
    }

}
