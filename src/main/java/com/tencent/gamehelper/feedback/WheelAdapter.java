package com.tencent.gamehelper.feedback;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * Items of a WheelView. Views passed in for reuse may be null.
 */
public interface WheelAdapter {
    int getItemsCount();

    View getItem(int index, View convertView, ViewGroup parent);

    /** A filler view for rows outside the items of a non-cyclic wheel. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
