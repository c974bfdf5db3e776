/*
 * Base for list items that report a view type for adapter lookup.
 */
package com.tencent.qt.sns.base.ui.swiperefresh;

public abstract class ViewTypeItem {
    public abstract int getViewType();
}
