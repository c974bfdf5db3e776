/*
 * Abstract base for the article section views: it holds the hosting Activity and the
 * ContextWrapper, which subclasses read for listeners once bindContext has run.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.ui.moment.ContextWrapper;

/**
 * Both fields stay null until bindContext is called, so subclass code that uses them must run
 * after that call.
 */
public abstract class ArticleBaseView extends RelativeLayout {
    protected Activity activity;
    protected ContextWrapper contextWrapper;

    public ArticleBaseView(Context context) {
        super(context);
    }

    public ArticleBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindContext(Activity activity,ContextWrapper contextWrapper) {
        this.activity = activity;
        this.contextWrapper = contextWrapper;
    }
}
