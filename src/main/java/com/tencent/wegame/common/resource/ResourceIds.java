package com.tencent.wegame.common.resource;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ResourceIds {
    public static final class Id {
        public static final int nav_bar = R.id.nav_bar;
    }
}
