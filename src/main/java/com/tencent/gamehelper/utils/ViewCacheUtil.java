package com.tencent.gamehelper.utils;

import android.util.SparseArray;
import android.view.View;

/**
 * view缓存机制，减少findViewById耗时
 */
public class ViewCacheUtil {

    @SuppressWarnings("unchecked")
    public static <T extends View> T findCachedView(final View parentView, final int id) {
        T childView = null;

        try {
            // Use parentView's tag as an array to cache child views
            SparseArray<View> viewHolder = (SparseArray<View>) parentView.getTag();
            if (viewHolder == null) {
                viewHolder = new SparseArray<View>();
                parentView.setTag(viewHolder);
            }

            // Lookup the child view
            childView = (T) viewHolder.get(id);

            if (childView == null) {
                // Cache missed, perform an actual findViewById request
                childView = (T) parentView.findViewById(id);
                // Store child view reference for future use
                viewHolder.put(id, childView);
            }
        } catch (final ClassCastException e) {
            // Tag is set by something else, simply do an actual findViewById
            // request
            childView = (T) parentView.findViewById(id);
        }

        return childView;
    }

    public static <T extends View> T get(View parentView, int id) {
        return findCachedView(parentView, id);
    }
}
