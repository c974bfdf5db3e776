/*
 * Profile main fragment that builds its WeaponProfileConfig from the game and area ids currently
 * stored in ProfileSettings.
 */
package com.tencent.gamehelper.profile.common;

import com.tencent.wegame.pubg.profile.PUBGProfileMainFragment;
import com.tencent.wegame.pubg.profile.ProfileDataManager;
import com.tencent.wegame.pubg.profile.ProfileSettings;
import com.tencent.wegame.pubg.profile.WeaponProfileConfig;

public class CommonProfileMainFragment extends PUBGProfileMainFragment {

    private static final String TAG = CommonProfileMainFragment.class.getSimpleName();

    @Override
    protected WeaponProfileConfig createPubgProfile() {
        // Values are read at call time, so setGameAndType must already have run.
        return ProfileDataManager.create(ProfileSettings.getInstance().getGameId(), ProfileSettings.getInstance().getAreaId());
    }
}
