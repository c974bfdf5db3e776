package com.tencent.wegame.common.ui;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ResourceIds {
    public static final class id {
        public static final int select_flag = R.id.select_flag;
        public static final int tabview = R.id.tabview;
    }

    public static final class styleable {
        public static final int[] StandOutTabPageIndicator = R.styleable.StandOutTabPageIndicator;
        public static final int StandOutTabPageIndicator_tab_content_layout = R.styleable.StandOutTabPageIndicator_tab_content_layout;
        public static final int StandOutTabPageIndicator_tab_layout = R.styleable.StandOutTabPageIndicator_tab_layout;
        public static final int StandOutTabPageIndicator_tab_separator_width = R.styleable.StandOutTabPageIndicator_tab_separator_width;
        public static final int[] StandOutTabView = R.styleable.StandOutTabView;
        public static final int StandOutTabView_android_background = R.styleable.StandOutTabView_android_background;
        public static final int StandOutTabView_selected_background = R.styleable.StandOutTabView_selected_background;
        public static final int StandOutTabView_selected_textsize = R.styleable.StandOutTabView_selected_textsize;
    }
}
