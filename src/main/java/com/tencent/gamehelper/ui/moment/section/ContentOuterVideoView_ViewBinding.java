/*
 * Looks up the target's mLayout and mTextView in the source view by id, and unbind clears them
 * again; findRequiredViewAsType gets a field description for its error message when a view is
 * missing.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ContentOuterVideoView_ViewBinding<T extends ContentOuterVideoView> implements Unbinder {
    protected T target;

    @UiThread
    public ContentOuterVideoView_ViewBinding(T target, View source) {
        this.target = target;

        target.mLayout = Utils.findRequiredViewAsType(source, R.id.feed_content_layout, "field 'mLayout'", RelativeLayout.class);
        target.mTextView = Utils.findRequiredViewAsType(source, R.id.feed_content_text, "field 'mTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        // Setting target to null makes any second unbind call do nothing.
        if (target != null) {
            target.mLayout = null;
            target.mTextView = null;
            target = null;
        }
    }
}
