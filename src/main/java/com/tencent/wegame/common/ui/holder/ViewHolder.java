/*
 * Wraps one item view and caches its child views by id, so each id is looked up once.
 */
package com.tencent.wegame.common.ui.holder;

import android.util.SparseArray;
import android.view.View;

/**
 * An item view and a cache of the child views looked up in it.
 */
public class ViewHolder {
    private final View convertView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View convertView) {
        this.convertView = convertView;
    }

    public View getConvertView() {
        return convertView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            // A missing id caches null, and SparseArray then returns null again, so that lookup
            // repeats on every call.
            views.put(id, view);
        }
        return view;
    }

    public <T extends View> T getTypedView(int id, Class<T> type) {
        // Throws ClassCastException when the view has another type; a missing view comes back as
        // null.
        return type.cast(getView(id));
    }
}
