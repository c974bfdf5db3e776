/*
 * Thin subclass of the library horizontal list view, keeping its two constructors.
 */
package com.tencent.component.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * Horizontal list of adapter views.
 */
public class HorizontalListView extends com.meetme.android.horizontallistview.HorizontalListView {
    public HorizontalListView(Context context) {
        super(context);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Alias of setAdapter, reached by UnInterceptHorizontalListView through bindAdapter.
     */
    public void attachAdapter(ListAdapter adapter) {
        setAdapter(adapter);
    }
}
