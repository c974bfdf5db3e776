package com.tencent.base.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The holder of an inflated item view, kept in the view's tag (under a key when one is given) so
 * a recycled view finds its holder again.
 */
public class ViewHolder {
    private final View view;
    private final int position;

    private ViewHolder(View view, int position) {
        this.view = view;
        this.position = position;
    }

    /** Reuses the holder of convertView, or inflates layoutResId into a new one. */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutResId, int position) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        ViewHolder holder = new ViewHolder(view, position);
        view.setTag(holder);
        return holder;
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutResId, int position,
                                    int tagKey) {
        if (convertView != null && hasHolder(convertView, tagKey)) {
            return getHolder(convertView, tagKey);
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        setHolder(view, position, tagKey);
        return getHolder(view, tagKey);
    }

    public static boolean hasHolder(View view, int tagKey) {
        return view.getTag(tagKey) instanceof ViewHolder;
    }

    /** Makes a holder for an existing view. */
    public static void setHolder(View view, int position, int tagKey) {
        view.setTag(tagKey, new ViewHolder(view, position));
    }

    public static ViewHolder getHolder(View view, int tagKey) {
        Object tag = view.getTag(tagKey);
        return tag instanceof ViewHolder ? (ViewHolder) tag : null;
    }

    public View getView() {
        return view;
    }
}
