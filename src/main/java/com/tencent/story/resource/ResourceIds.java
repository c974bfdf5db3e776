package com.tencent.story.resource;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ResourceIds {
    public static final class StyleableAttributes {
        public static final int[] AvgWidthHorizontalLayout = R.styleable.AvgWidthHorizontalLayout;
        public static final int AvgWidthHorizontalLayout_cellDividerWidth = R.styleable.AvgWidthHorizontalLayout_cellDividerWidth;
    }
}
