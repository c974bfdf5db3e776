/*
 * Binding for CircleSuggestView. The constructor looks up the four annotated views in source by id
 * and assigns them to the target, throwing if a required id is missing or of the wrong type;
 * unbind nulls those fields and the target reference.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CircleSuggestView_ViewBinding<T extends CircleSuggestView> implements Unbinder {
    protected T target;

    @UiThread
    public CircleSuggestView_ViewBinding(T target, View source) {
        this.target = target;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.circle_title, "field 'mTvTitle'", TextView.class);
        target.mListView = Utils.findRequiredViewAsType(source, R.id.circle_list, "field 'mListView'", ListView.class);
        target.mIvDel = Utils.findRequiredViewAsType(source, R.id.del_suggest, "field 'mIvDel'", ImageView.class);
        target.mContentView = Utils.findRequiredView(source, R.id.header_content, "field 'mContentView'");
    }

    public void unbind() {
        T target = this.target;
        // Calling unbind twice throws, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTvTitle = null;
        target.mListView = null;
        target.mIvDel = null;
        target.mContentView = null;

        this.target = null;
    }
}
