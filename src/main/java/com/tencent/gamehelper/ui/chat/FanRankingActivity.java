/*
 * Hosts `FanRankingFragment` in a container under a fixed title, passing the intent's `GROUP_ID`
 * (default 0) on to the fragment.
 */
package com.tencent.gamehelper.ui.chat;

import android.os.Bundle;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;

public class FanRankingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_main_content);
        setTitle("粉丝贡献");
        // When the activity is recreated, the fragment manager restores the existing fragment, so
        // adding another one would duplicate it.
        if (savedInstanceState != null) return;
        long groupId = getIntent().getLongExtra("GROUP_ID", 0);
        FanRankingFragment f = new FanRankingFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("GROUP_ID", groupId);
        f.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, f).commitAllowingStateLoss();
    }
}
