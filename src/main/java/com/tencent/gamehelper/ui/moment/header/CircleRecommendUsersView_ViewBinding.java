/*
 * Binding for CircleRecommendUsersView. The constructor looks up each of the eight annotated views
 * in source by id and assigns it to the matching field on the target, and unbind clears those
 * fields so the target no longer holds the views.
 */
package com.tencent.gamehelper.ui.moment.header;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.tencent.gamehelper.R;

public class CircleRecommendUsersView_ViewBinding<T extends CircleRecommendUsersView> implements Unbinder {
    protected T target;

    @UiThread
    public CircleRecommendUsersView_ViewBinding(T target, View source) {
        this.target = target;
        target.mTitleTv = Utils.findRequiredViewAsType(source, R.id.circle_title, "field 'mTitleTv'", TextView.class);
        target.mCloseIv = Utils.findRequiredViewAsType(source, R.id.close_recommend, "field 'mCloseIv'", ImageView.class);
        target.mRecommendUsersArea = Utils.findRequiredViewAsType(source, R.id.recommend_users_area, "field 'mRecommendUsersArea'", LinearLayout.class);
        target.mChangeUsersTv = Utils.findRequiredViewAsType(source, R.id.change_users, "field 'mChangeUsersTv'", TextView.class);
        target.mAllAttention = Utils.findRequiredViewAsType(source, R.id.all_attention, "field 'mAllAttention'", TextView.class);
        target.mContentView = Utils.findRequiredView(source, R.id.header_content, "field 'mContentView'");
        target.mBottomArea = Utils.findRequiredView(source, R.id.bottom_area_rl, "field 'mBottomArea'");
        target.mHeaderPading = Utils.findRequiredView(source, R.id.header_padding, "field 'mHeaderPading'");
    }

    public void unbind() {
        T target = this.target;
        // A second call finds target already null and throws, because the first call cleared it.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mTitleTv = null;
        target.mCloseIv = null;
        target.mRecommendUsersArea = null;
        target.mChangeUsersTv = null;
        target.mAllAttention = null;
        target.mContentView = null;
        target.mBottomArea = null;
        target.mHeaderPading = null;

        this.target = null;
    }
}
