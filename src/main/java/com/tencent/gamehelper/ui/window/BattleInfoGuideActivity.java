/*
 * Hosts BattleInfoGuideFragment in the content frame of a shared layout. The fragment is added
 * only on a fresh start, because after recreation the fragment manager restores it on its own.
 * commitAllowingStateLoss lets the add go through even if the activity state has already been
 * saved.
 */
package com.tencent.gamehelper.ui.window;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class BattleInfoGuideActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_content);
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BattleInfoGuideFragment fragment = new BattleInfoGuideFragment();
        ft.add(R.id.content_frame, fragment);
        ft.commitAllowingStateLoss();
    }
}
