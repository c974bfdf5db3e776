/*
 * Connects InformationSearchActivity's @BindView fields to views: the constructor finds listview
 * and et_search in the source view and assigns them to the activity's non-private fields, and
 * unbind sets them and the target to null.
 */
package com.tencent.gamehelper.ui.information;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InformationSearchActivity_ViewBinding<T extends InformationSearchActivity> implements Unbinder {
    protected T target;

    @UiThread
    public InformationSearchActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if a view is missing or has the wrong type; the
        // description string names the field in that error.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListView.class);
        target.mEtSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
    }

    @Override
    public void unbind() {
        // Because target is set to null, a second unbind call does nothing.
        if (target != null) {
            target.mListView = null;
            target.mEtSearch = null;
            target = null;
        }
    }
}
