/*
 * Fills MobileWeaponCompareActivity's annotated fields by looking each id up in the source view
 * tree, and nulls them again on unbind. The constructor does all of the lookups at once. unbind
 * releases the views and the target, so a second call fails.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.qt.sns.R;
import com.tencent.uicomponent.common.CompatScrollView;

public class MobileWeaponCompareActivity_ViewBinding<T extends MobileWeaponCompareActivity> implements Unbinder{

    protected T target;

    @UiThread
    public MobileWeaponCompareActivity_ViewBinding(T target, View source) {
        this.target = target;
        // Throws an exception naming the field if the id is absent or its view is of the wrong
        // type.
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", CompatScrollView.class);
        target.tvLeftName = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tvLeftName'", TextView.class);
        target.tvRightName = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRightName'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
        target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_vs, "field 'ivIcon'", ImageView.class);
        // The container is looked up as a plain View, and the activity casts it to ViewGroup
        // itself.
        target.propertyCompareContainerView = Utils.findRequiredView(source, R.id.property_compare_section_container_view, "field 'propertyCompareContainerView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind finds the target already cleared and fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.scrollView = null;
        target.tvLeftName = null;
        target.tvRightName = null;
        target.ivLeft = null;
        target.ivRight = null;
        target.ivIcon = null;
        target.propertyCompareContainerView = null;

        // Dropping the target marks this binding as used up.
        this.target = null;
    }
}
