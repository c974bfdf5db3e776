package com.tencent.wegame.common;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class CommonResources {
    public static final class AttrRes {
        public static final int CustomTheme_gifViewStyle = R.styleable.CustomTheme_gifViewStyle;
        public static final int[] GifView = R.styleable.GifView;
        public static final int GifView_gif = R.styleable.GifView_gif;
        public static final int GifView_paused = R.styleable.GifView_paused;
    }

    public static final class ResourceStrings {
        public static final int opening = R.string.opening;
    }

    public static final class StyleRes {
        public static final int Widget_GifView = R.style.Widget_GifView;
    }

    public static final class Styleable {
        public static final int[] FontTextView = R.styleable.FontTextView;
        public static final int FontTextView_fontName = R.styleable.FontTextView_fontName;
    }
}
