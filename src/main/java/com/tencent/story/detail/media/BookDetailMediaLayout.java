/*
 * A LinearLayout that builds its content in code: each constructor calls initViews, which adds one
 * horizontally scrolling RecyclerView backed by a BookDetailMediaAdapter.
 */
package com.tencent.story.detail.media;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BookDetailMediaLayout extends LinearLayout {

    private RecyclerView recyclerView;
    private BookDetailMediaAdapter adapter;

    public BookDetailMediaLayout(Context context) {
        super(context);
        initViews(context);
    }

    public BookDetailMediaLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public BookDetailMediaLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        recyclerView = new RecyclerView(context);
        addView(recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        // Focus in touch mode is turned off before the focus request, so the list does not take
        // focus as a result of touch.
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        // The adapter gets the same context, which it uses to convert dp sizes and to start the
        // image preview.
        adapter = new BookDetailMediaAdapter(context);
        recyclerView.setAdapter(adapter);
    }
}
