package com.tencent.wegame.common.resources;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class ResourceIds {
    public static final class LayoutIds {
        public static final int view_stub = R.layout.view_stub;
    }

    public static final class string {
        public static final int server_error_prompt = R.string.server_error_prompt;
    }
}
