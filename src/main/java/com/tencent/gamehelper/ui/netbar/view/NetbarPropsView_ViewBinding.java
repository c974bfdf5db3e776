/*
 * ButterKnife binding for NetbarPropsView. The constructor looks up each annotated view in the
 * source view and assigns it to the target's field, and unbind clears those fields once.
 */
package com.tencent.gamehelper.ui.netbar.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.view.ImageList;

public class NetbarPropsView_ViewBinding<T extends NetbarPropsView> implements Unbinder {
    protected T target;

    @UiThread
    public NetbarPropsView_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from the layout or the view is not of
        // the given class; the quoted text names the field in that error.
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", ScrollView.class);
        target.mComputerList = Utils.findRequiredViewAsType(source, R.id.computer_list, "field 'mComputerList'", ListView.class);
        target.mGvNetbarProps = Utils.findRequiredViewAsType(source, R.id.netbar_props, "field 'mGvNetbarProps'", GridView.class);
        target.mIlNetbarTag = Utils.findRequiredViewAsType(source, R.id.netbar_tag, "field 'mIlNetbarTag'", ImageList.class);
        target.mIvNetbarImg = Utils.findRequiredViewAsType(source, R.id.netbar_icon, "field 'mIvNetbarImg'", ImageView.class);
        target.mTvImgCount = Utils.findRequiredViewAsType(source, R.id.image_count, "field 'mTvImgCount'", TextView.class);
        target.mTvAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mTvAddress'", TextView.class);
        target.mTvNetbarName = Utils.findRequiredViewAsType(source, R.id.netbar_name, "field 'mTvNetbarName'", TextView.class);
        // The entrance is bound as a plain View, so no type cast is checked.
        target.mCircleEntrance = Utils.findRequiredView(source, R.id.entrance_view, "field 'mCircleEntrance'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mScrollView = null;
        target.mComputerList = null;
        target.mGvNetbarProps = null;
        target.mIlNetbarTag = null;
        target.mIvNetbarImg = null;
        target.mTvImgCount = null;
        target.mTvAddress = null;
        target.mTvNetbarName = null;
        target.mCircleEntrance = null;

        // Dropping the target reference lets the view be collected and marks the binding as
        // cleared.
        this.target = null;
    }
}
