package com.tencent.gamehelper.ui.chat.openblack;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.chat.OpenBlackChatFragment;

/**
 * Opened by the push that a team-up room has started: starts the game with the room's
 * SPONSORGAMEDATA for the role ROLEID of GAMEID, then closes.
 */
public class OpenGameActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int gameId = getIntent().getIntExtra("GAMEID", 0);
        long roleId = getIntent().getLongExtra("ROLEID", 0);
        OpenBlackChatFragment.launchGame(this, GameStorage.getInstance().getItemByGameId(gameId),
                RoleManager.getInstance().getRoleByRoleId(roleId), getIntent().getStringExtra("SPONSORGAMEDATA"));
        finish();
    }
}
