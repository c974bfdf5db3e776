/*
 * An avatar view group that keeps ComAvatarViewGroup's behaviour but inflates the region marker
 * avatar layout.
 */
package com.tencent.gamehelper.view.commonheader;

import android.content.Context;

import com.tencent.gamehelper.R;

public class RegionMarkerViewGroup extends ComAvatarViewGroup {

    public RegionMarkerViewGroup(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.region_marker_avatar;
    }
}
