/*
 * Base RecyclerView holder typed by the item kind it shows; bindItem does nothing until a subclass
 * overrides it to fill its views from the item.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public abstract class ItemViewHolder<T extends ViewTypeItem> extends RecyclerView.ViewHolder {
    public void bindItem(int position, T item) {

    }

    protected ItemViewHolder() {
        super(null);
    }

    protected ItemViewHolder(View itemView) {
        super(itemView);
    }
}
