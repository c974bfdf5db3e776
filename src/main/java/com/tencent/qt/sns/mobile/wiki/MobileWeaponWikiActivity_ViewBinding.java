/*
 * Generated view binding for the weapon wiki activity: the constructor fills the activity's five
 * annotated view fields from the source view. ButterKnife's findRequired helpers throw if an id is
 * missing or a view has the wrong type. unbind clears the fields again.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.tencent.component.views.HorizontalListView;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.views.ClearEditText;

public class MobileWeaponWikiActivity_ViewBinding<T extends MobileWeaponWikiActivity>
        implements Unbinder {
    protected T target;

    @UiThread
    public MobileWeaponWikiActivity_ViewBinding(T target, View source) {
        this.target = target;
        target.divider = butterknife.internal.Utils.findRequiredView(source, R.id.divider, "field 'divider'");
        target.bottom_container = butterknife.internal.Utils.findRequiredView(source, R.id.bottom_container, "field 'bottom_container'");
        target.edt_search = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.edt_search, "field 'edt_search'", ClearEditText.class);
        target.mSelectListView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.hlvCustomList, "field 'mSelectListView'", HorizontalListView.class);
        target.btn_bottom_complete = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.btn_bottom_complete, "field 'btn_bottom_complete'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // unbind sets target to null at its end, so a second call reaches this throw instead of
        // clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.divider = null;
        target.bottom_container = null;
        target.edt_search = null;
        target.mSelectListView = null;
        target.btn_bottom_complete = null;

        this.target = null;
    }
}
