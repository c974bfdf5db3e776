/*
 * Looks up the five views ContentArticleView needs by resource id and assigns them to its fields;
 * unbind() nulls them and clears target, so a second call throws.
 */
package com.tencent.gamehelper.ui.moment.section;

import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class ContentArticleView_ViewBinding<T extends ContentArticleView> implements Unbinder {
    protected T target;

    @UiThread
    public ContentArticleView_ViewBinding(T target, View source) {
        this.target = target;

        target.mInnerBkg = Utils.findRequiredViewAsType(source, R.id.inner_bkg, "field 'mInnerBkg'", ViewGroup.class);
        target.mTvOuter = Utils.findRequiredViewAsType(source, R.id.textview_outer, "field 'mTvOuter'", TextView.class);
        target.mTvInner = Utils.findRequiredViewAsType(source, R.id.textview_inner, "field 'mTvInner'", TextView.class);

        // findRequiredViewAsType throws if article_image is missing or is not an ImageView, and
        // the same holds for title with TextView.
        target.mImage = Utils.findRequiredViewAsType(source, R.id.article_image, "field 'mImage'", ImageView.class);
        target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mInnerBkg = null;
        target.mTvOuter = null;
        target.mTvInner = null;
        target.mImage = null;
        target.mTitle = null;

        this.target = null;
    }
}
