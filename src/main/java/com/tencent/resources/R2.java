package com.tencent.resources;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class R2 {
    public static final class id2 {
        public static final int _item_position_tag_ = R.id._item_position_tag_;
        public static final int _item_view_type_tag_ = R.id._item_view_type_tag_;
        public static final int _slide_page_view_holder_tag_ = R.id._slide_page_view_holder_tag_;
    }

    public static final class styleable {
        public static final int[] SimpleList = R.styleable.SimpleList;
        public static final int SimpleList_itemGap = R.styleable.SimpleList_itemGap;
    }
}
