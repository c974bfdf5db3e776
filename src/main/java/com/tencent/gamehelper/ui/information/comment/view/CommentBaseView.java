/*
 * Common RelativeLayout base for comment views. Each subclass must accept the shared CommentParams
 * through setParams.
 */
package com.tencent.gamehelper.ui.information.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.gamehelper.ui.information.comment.CommentParams;

public abstract class CommentBaseView<T>  extends RelativeLayout{


    public CommentBaseView(Context context) {
        super(context);
    }

    public CommentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Package-private, so only views in this package can be handed params.
     */
    abstract void setParams(CommentParams params);

}
