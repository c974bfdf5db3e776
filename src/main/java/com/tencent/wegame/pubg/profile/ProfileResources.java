package com.tencent.wegame.pubg.profile;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ProfileResources {
    public static final class LayoutRes {
        public static final int activity_pubg_profile = R.layout.activity_pubg_profile;
    }
}
