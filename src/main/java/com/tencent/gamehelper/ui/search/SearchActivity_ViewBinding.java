/*
 * Sets SearchActivity's six bound view fields from views looked up by id in the given source view
 * when it is constructed. unbind sets all six fields to null and clears the target, so a second
 * call to unbind throws IllegalStateException.
 */
package com.tencent.gamehelper.ui.search;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class SearchActivity_ViewBinding<T extends SearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public SearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is a required one, so an id missing from the layout fails at bind time with
        // a message naming the field.
        target.mEtSearchView = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearchView'", EditText.class);
        target.mCleanView = Utils.findRequiredViewAsType(source, R.id.iv_clean, "field 'mCleanView'",
                ImageView.class);
        target.mFinishView = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'mFinishView'",
                TextView.class);
        target.mMiddleFrame = Utils.findRequiredView(source, R.id.middle_frame, "field 'mMiddleFrame'");
        target.mHistoryListView = Utils.findRequiredViewAsType(source, R.id.history_list_view, "field 'mHistoryListView'",
                ListView.class);
        target.mContentListView = Utils.findRequiredViewAsType(source, R.id.content_list_view, "field 'mContentListView'",
                ListView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mEtSearchView = null;
        target.mCleanView = null;
        target.mFinishView = null;
        target.mMiddleFrame = null;
        target.mHistoryListView = null;
        target.mContentListView = null;

        this.target = null;
    }
}
