package com.tencent.gamehelper.ui.window;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.gamehelper.AppResources;
import com.tencent.gamehelper.BaseActivity;

public class BattleInfoGuideActivity extends BaseActivity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AppResources.LayoutIds.activity_content);
        if (savedInstanceState != null) return;
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        BattleInfoGuideFragment fragment = new BattleInfoGuideFragment();
        ft.add(AppResources.IdRes.content_frame, fragment);
        // Hosts BattleInfoGuideFragment in content_frame. Unlike commit(), this does not throw
        // after state is saved, but such a commit can be lost on restore.
        ft.commitAllowingStateLoss();
    }
}
