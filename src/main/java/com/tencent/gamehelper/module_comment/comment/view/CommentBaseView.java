/*
 * Abstract RelativeLayout base for comment views, each of which receives the shared CommentConfig
 * through bindPresenter.
 */
package com.tencent.gamehelper.module_comment.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.module_comment.comment.CommentConfig;

public abstract class CommentBaseView<T> extends RelativeLayout {

    public CommentBaseView(Context context) {
        super(context);
    }

    public CommentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * This method is package-private, so only views in this package can implement it.
     */
    abstract void bindPresenter(CommentConfig presenter);
}
