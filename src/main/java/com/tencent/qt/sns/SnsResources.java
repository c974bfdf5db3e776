package com.tencent.qt.sns;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class SnsResources {
    public static final class Styleable {
        public static final int[] CropTopOrBottomImageView = R.styleable.CropTopOrBottomImageView;
        public static final int CropTopOrBottomImageView_cropType = R.styleable.CropTopOrBottomImageView_cropType;
        public static final int[] VerticalScrollPriorityViewGroup = R.styleable.VerticalScrollPriorityViewGroup;
        public static final int VerticalScrollPriorityViewGroup_scroll_priority_child_id = R.styleable.VerticalScrollPriorityViewGroup_scroll_priority_child_id;
    }
}
