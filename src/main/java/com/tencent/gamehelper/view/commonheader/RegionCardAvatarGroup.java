package com.tencent.gamehelper.view.commonheader;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.gamehelper.entity.CommonHeaderItem;

/**
 * The avatar of a nearby-player card; its border frame can be left out.
 */
public class RegionCardAvatarGroup extends ComAvatarViewGroup {

    private boolean showBorder = true;

    public RegionCardAvatarGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setShowBorder(boolean showBorder) {
        this.showBorder = showBorder;
    }

    /** Shows the player of item; the border is hidden if setShowBorder(false) was called. */
    public void setData(Context context, CommonHeaderItem item) {
        bind(context, item);
        if (!showBorder) {
            setBorderVisibility(GONE);
        }
    }
}
