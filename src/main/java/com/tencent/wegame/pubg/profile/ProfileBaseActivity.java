package com.tencent.wegame.pubg.profile;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.wegame.common.activity.WGActivity;

/**
 * Base of the profile (wiki) screens: a title bar above the content the screen builds in
 * createContentView, and the profile config the screen reads.
 */
public abstract class ProfileBaseActivity extends WGActivity {

    protected WeaponProfileConfig config;

    public abstract View createContentView();

    protected WeaponProfileConfig getProfileConfig() {
        return WeaponProfileConfig.getInstance();
    }

    /**
     * Builds the title bar and the content; called by the screens in onCreate.
     */
    protected void initViews() {
        initTitleBar();
        contentContainer.addView(createContentView());
    }

    /**
     * Makes the profile data follow the game the user is in now.
     */
    protected void loadGameInfo() {
        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
        if (game != null) {
            ProfileSettings.getInstance().setGameAndType(game.f_gameId, ProfileSettings.getInstance().getAreaId());
            ProfileDataManager.getInstance().setGameIds(game.f_gameId, ProfileSettings.getInstance().getAreaId());
        }
    }
}
