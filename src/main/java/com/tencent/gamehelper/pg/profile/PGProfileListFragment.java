/*
 * Points the shared flat profile list at this game's weapon config singleton and its placeholder
 * image, and changes nothing else.
 */
package com.tencent.gamehelper.pg.profile;

import com.tencent.gamehelper.R;
import com.tencent.wegame.pubg.profile.ProfileListFragment;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

public class PGProfileListFragment extends ProfileListFragment {
    @Override
    protected WeaponProfileConfig getProfileConfig() {
        return PGWeaponProfileConfig.getInstance();
    }

    @Override
    protected int getPlaceholderResId() {
        return R.drawable.small_deep_common_placeholder_pg;
    }
}
