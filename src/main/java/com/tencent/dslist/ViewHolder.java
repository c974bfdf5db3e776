package com.tencent.dslist;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One inflated row or page and a cache of its child views. It is kept in the root's tag under
 * the key given to obtain, so a recycled root finds its holder again. The setters do nothing for
 * an id the layout lacks.
 */
public class ViewHolder {
    private final View root;
    private final SparseArray<View> views = new SparseArray<View>();

    ViewHolder(View root, int tagKey) {
        this.root = root;
        root.setTag(tagKey, this);
    }

    /**
     * Inflates layoutId into a new holder when convertView is null, else returns the holder stored
     * in convertView under tagKey; null when convertView carries none. position is not used.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position, int tagKey) {
        if (convertView == null) {
            View root = LayoutInflater.from(context).inflate(layoutId, parent, false);
            return new ViewHolder(root, tagKey);
        }
        Object tag = convertView.getTag(tagKey);
        if (!(tag instanceof ViewHolder)) {
            return null;
        }
        return (ViewHolder) tag;
    }

    public View getRoot() {
        return root;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = root.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    /**
     * Makes later findView(id) calls return view, e.g. the view a ViewStub inflated into.
     */
    public void setView(int id, View view) {
        views.put(id, view);
    }

    public void setText(int id, CharSequence text) {
        TextView view = findView(id);
        if (view != null) {
            view.setText(text);
        }
    }

    public void setVisibility(int id, int visibility) {
        View view = findView(id);
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public void setImageResource(int id, int resId) {
        ImageView view = findView(id);
        if (view != null) {
            view.setImageResource(resId);
        }
    }

    public void setImageBitmap(int id, Bitmap bitmap) {
        ImageView view = findView(id);
        if (view != null) {
            view.setImageBitmap(bitmap);
        }
    }

    public void setBackgroundColor(int id, int color) {
        View view = findView(id);
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }
}
