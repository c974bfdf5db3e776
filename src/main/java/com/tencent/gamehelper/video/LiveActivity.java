/*
 * Hosts a LiveFragment in content_frame with the action bar hidden.
 */
package com.tencent.gamehelper.video;

import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

/**
 * 直播界面容器
 */
public class LiveActivity extends BaseActivity {

    /**
     * 直播fragmnet
     */
    private LiveFragment liveFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_live);
        // On recreation the fragment manager restores the fragment it saved, so a second one is
        // added only on first creation; liveFragment stays null after a restore.
        if (savedInstanceState == null) {
            if (getSupportActionBar() != null) getSupportActionBar().hide();
            liveFragment = new LiveFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, liveFragment).commitAllowingStateLoss();
        }
    }

}
