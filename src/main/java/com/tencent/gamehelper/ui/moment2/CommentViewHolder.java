/*
 * Holds the inflated row view as contentView for the comment adapter.
 */
package com.tencent.gamehelper.ui.moment2;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class CommentViewHolder extends RecyclerView.ViewHolder {
    public View contentView;
    public CommentViewHolder(View itemView) {
        super(itemView);
        contentView = itemView;
    }
}
