/*
 * Full-screen host, with no title bar, for the battle fragment, passing the role id, name and
 * image URL through to it.
 */
package com.tencent.gamehelper.ui.personhomepage.view.pubgview;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.gamehelper.R;

public class PUBGBattleMainActivity extends WGActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_pubg_battle_main;
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = new Bundle();
        PUBGBattleMainFragment.putBattleArguments(
                args, true, getStringParam("role_id"), getStringParam("role_name"), getStringParam("image_url"));

        // After recreation the fragment manager already holds the fragment, so it is reused with
        // its saved arguments and the freshly built args are dropped.
        PUBGBattleMainFragment fragment = (PUBGBattleMainFragment) getSupportFragmentManager()
                .findFragmentById(R.id.fl_fragment_container);
        boolean isNew = fragment == null;
        if (isNew) {
            fragment = new PUBGBattleMainFragment();
            fragment.setArguments(args);
        }
        // The empty listener goes on both new and restored instances.
        fragment.setTabInfo(new PUBGBattleMainFragment.BattleStateListener() {
        });
        // Adding only a new fragment keeps a second copy from stacking in the container.
        if (isNew) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.fl_fragment_container, fragment);
            transaction.commit();
        }
    }
}
