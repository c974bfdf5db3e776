/*
 * Minimal RecyclerView holder that also exposes its root item view through the public contentView
 * field.
 */
package com.tencent.gamehelper.ui.moment2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemViewHolder extends RecyclerView.ViewHolder {
    public View contentView;

    public ItemViewHolder(View itemView) {
        super(itemView);
        this.contentView = itemView;
    }
}
