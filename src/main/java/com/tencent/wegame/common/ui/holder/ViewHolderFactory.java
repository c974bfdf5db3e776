package com.tencent.wegame.common.ui.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewHolderFactory {

    private ViewHolderFactory() {
    }

    /** The holder kept in convertView's tag, or a new one around a fresh inflation of layoutResId. */
    public static ViewHolder obtain(Context context, int layoutResId, View convertView, ViewGroup parent) {
        if (convertView != null && convertView.getTag() instanceof ViewHolder) {
            return (ViewHolder) convertView.getTag();
        }
        View view = LayoutInflater.from(context).inflate(layoutResId, parent, false);
        ViewHolder holder = new ViewHolder(view);
        view.setTag(holder);
        return holder;
    }
}
