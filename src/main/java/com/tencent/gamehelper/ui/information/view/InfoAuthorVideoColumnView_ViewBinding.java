/*
 * Binds InfoAuthorVideoColumnView's divider, container and title-description fields from the given
 * source view; the required-view helpers throw when a view is missing or of the wrong type. unbind
 * clears those fields and the target, and a second call returns early.
 */
package com.tencent.gamehelper.ui.information.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class InfoAuthorVideoColumnView_ViewBinding<T extends InfoAuthorVideoColumnView> implements Unbinder {
    protected T target;

    @UiThread
    public InfoAuthorVideoColumnView_ViewBinding(T target, View source) {
        this.target = target;
        target.mDivider = Utils.findRequiredView(source, R.id.divider, "field 'mDivider'");
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", RelativeLayout.class);
        target.mTitleDescView = Utils.findRequiredViewAsType(source,R.id.info_title_desc, "field 'mTitleDescView'", TitleDescView.class);
    }

    @Override
    public void unbind() {
        if (target == null) {
            return;
        }
        target.mDivider = null;
        target.mContainer = null;
        target.mTitleDescView = null;
        target = null;
    }

}
