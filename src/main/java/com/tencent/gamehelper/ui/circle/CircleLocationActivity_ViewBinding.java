/*
 * Binds the four views CircleLocationActivity needs, input, list, content_layout and tips_layout,
 * into its fields, and lets the binder drop its target once.
 */
package com.tencent.gamehelper.ui.circle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CircleLocationActivity_ViewBinding<T extends CircleLocationActivity> implements Unbinder {
    protected T target;

    @UiThread
    public CircleLocationActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mInput = Utils.findRequiredViewAsType(source, R.id.input, "field 'mInput'", EditText.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.list, "field 'mListView'", ListView.class);
        // content_layout is fetched as a plain View with no type check; in the activity its only
        // user is StatePanel.
        target.mContentLayout = Utils.findRequiredView(source, R.id.content_layout, "field 'mContentLayout'");
        target.mTipsLayout = Utils.findRequiredViewAsType(source, R.id.tips_layout, "field 'mTipsLayout'", LinearLayout.class);
    }

    @CallSuper
    public void unbind() {
        // A second unbind finds target null and throws IllegalStateException; the activity's
        // fields keep their views.
        T boundTarget = this.target;
        if (boundTarget != null) {
            this.target = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
