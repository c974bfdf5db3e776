/*
 * Opens weapon details for the current game after storing the game and profile type in
 * ProfileSettings.
 */
package com.tencent.gamehelper.profile.common;

import android.content.Context;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.pg.profile.PGWeaponDetailActivity;
import com.tencent.wegame.pubg.profile.PUBGWeaponDetailActivity;
import com.tencent.wegame.pubg.profile.ProfileSettings;

public class CommonWeaponDetailActivity extends PUBGWeaponDetailActivity {
    public static void startWeaponDetail(Context context, String weaponId, int type) {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            // type becomes the stored profile type. Account type 3 overrides it to 2, as the
            // profile screen does.
            int gameId = type;
            // account type 3 always uses profile type 2
            if(AccountMgr.getInstance().getCurrentRole().f_accountType == 3) {
                gameId = 2;
            }
            ProfileSettings.getInstance().setGameAndType(gameItem.f_gameId, gameId);

            // Only game 20004 goes to the PG detail screen here, unlike the profile screen, which
            // also routes 20005.
            if(gameItem.f_gameId == 20004) {
                PGWeaponDetailActivity.launch(context,weaponId);
                return;
            }
        }
        // Reached for all other games, and also when there is no game info, in which case
        // ProfileSettings is not updated.
        launchActivity(context, weaponId, PUBGWeaponDetailActivity.class);
    }
}
