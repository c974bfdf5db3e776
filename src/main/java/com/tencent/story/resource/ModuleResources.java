package com.tencent.story.resource;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ModuleResources {
    public static final class Styleables {
        public static final int[] AnimatedImageView = R.styleable.AnimatedImageView;
        public static final int AnimatedImageView_loopBehavior = R.styleable.AnimatedImageView_loopBehavior;
        public static final int AnimatedImageView_loopCount = R.styleable.AnimatedImageView_loopCount;
    }
}
