package com.tencent.gamehelper.view.dragdropgrid;

import android.view.View;

/**
 * Items of a DragDropGridView.
 */
public interface DragDropGridAdapter {
    int getCount();

    int getColumnCount();

    Object getItem(int position);

    View getView(int position);

    /** Whether the view is the "add" tile, which stays last and can't be dragged. */
    boolean isAddView(View view);
}
