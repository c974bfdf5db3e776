/*
 * Abstract RelativeLayout base for list header views: subclasses bind a SuggestItem with an extra
 * object, take a HeaderViewFactory ready listener, and draw an empty state in bindEmpty.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.model.SuggestItem;

/**
 * 列表头部的抽象
 */
public abstract class BaseHeaderView extends RelativeLayout  {

    public BaseHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseHeaderView(Context context) {
        super(context);
    }

    public abstract void bindSuggest(SuggestItem suggestItem, Object object);

    public abstract void setListener(HeaderViewFactory.HeaderReadyListener listener);

    public abstract void bindEmpty();
}
