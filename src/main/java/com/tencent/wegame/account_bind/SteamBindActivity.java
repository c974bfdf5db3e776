/*
 * Steam binding screen: sets its title, calls initTitleBar after super.onCreate, and provides its
 * layout through getLayoutId, with no other logic of its own.
 */
package com.tencent.wegame.account_bind;

import android.os.Bundle;

import com.tencent.wegame.common.activity.WGActivity;

/**
 * Steam绑定Activity
 */
public class SteamBindActivity extends WGActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.steam_bound_title);

        initTitleBar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_steam_bind;
    }
}
