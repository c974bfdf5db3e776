/*
 * Assigns PkgPickActivity's mListView from the view with id pick_listview when constructed,
 * failing if the view is missing or of another type. unbind clears the field and drops the target,
 * so calling it twice does nothing.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class PkgPickActivity_ViewBinding<T extends PkgPickActivity> implements Unbinder {
    protected T target;

    @UiThread
    public PkgPickActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.pick_listview, "field 'mListView'", ListView.class);
    }

    @Override
    public void unbind() {
        if (target != null) {
            target.mListView = null;
            target = null;
        }
    }
}
