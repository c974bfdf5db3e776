/*
 * Wires the date label and the picture grid of one date section into an ItemByDateHolder, and
 * drops those references when unbind is called.
 */
package com.tencent.qt.sns.activity.user.glory;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class GloryPictureFragment$ItemByDateHolder_ViewBinding<T extends GloryPictureFragment.ItemByDateHolder> implements Unbinder {
    protected T target;

    @UiThread
    public GloryPictureFragment$ItemByDateHolder_ViewBinding(T target, View source) {
        this.target = target;
        target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
        target.gridView = Utils.findRequiredViewAsType(source, R.id.gv_list, "field 'gridView'", GridView.class);
    }

    @Override
    public void unbind() {
        // The null check makes a second unbind do nothing, because the first one clears target.
        if (target != null) {
            target.tv_date = null;
            target.gridView = null;
            target = null;
        }
    }
}
