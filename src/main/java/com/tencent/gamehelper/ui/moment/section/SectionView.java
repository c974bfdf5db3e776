/*
 * Base layout for feed sections that keep an activity and a message dispatcher. Subclasses decide
 * how to store the dispatcher and how to show one item of type T.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.ui.moment.msgcenter.MsgDispatcher;

public abstract class SectionView<T> extends RelativeLayout {

    protected Activity activity;
    protected MsgDispatcher msgCenter;

    public SectionView(Context context) {
        super(context);
    }

    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected abstract void setMsgCenter(MsgDispatcher msgCenter);

    public abstract void bindData(T feedInfo);

    /**
     * Does nothing by default; subclasses override it to use the item's list index.
     */
    public void bindItem(T item, int index) {}
}
