package com.tencent.wegame.pubg.profile;

import com.tencent.gamehelper.R;

/** Names of the app resources that this package uses, over {@link R}. */
public final class PubgResources {
    public static final class Ids {
        public static final int nav_bar = R.id.nav_bar;
    }

    public static final class Layouts {
        public static final int activity_pubg_profile = R.layout.activity_pubg_profile;
    }

    public static final class Strings {
        public static final int profile_accessory = R.string.profile_accessory;
        public static final int profile_armor = R.string.profile_armor;
        public static final int profile_collapse_detail = R.string.profile_collapse_detail;
        public static final int profile_expand_detail = R.string.profile_expand_detail;
        public static final int profile_tools = R.string.profile_tools;
        public static final int profile_weapon = R.string.profile_weapon;
    }
}
