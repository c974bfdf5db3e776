/*
 * Opens a rank list screen for one player and mode, driven by intent extras. `initViews` reads
 * `uuid`, `areaId` and `mode_name`, and it closes the screen if either of the first two is
 * missing. `initTitleView` puts the mode name into the title, and `initData` binds annotated views
 * to the activity.
 */
package com.tencent.qt.sns.activity.user.gun;

import android.content.Intent;

import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.qt.sns.base.TitleBarActivity;

public class GunRankActivity extends TitleBarActivity {
    private String uuid = null;
    private int areaId = -1;
    private String modeName;

    @Override
    protected void initViews() {
        super.initViews();
        Intent it = getIntent();
        uuid = it.getStringExtra("uuid");
        // Finishing and returning here keeps `loadRank` from running without a player id.
        if (uuid == null) {
            finish();
            return;
        }
        areaId = it.getIntExtra("areaId", -1);
        // The -1 default doubles as the missing marker, so an explicit `areaId` of -1 also closes
        // the screen.
        if (areaId == -1) {
            finish();
            return;
        }

        modeName = it.getStringExtra("mode_name");
        // An absent mode name becomes empty, so the title reads just "排行榜-" rather than including
        // "null".
        if (modeName == null) {
            modeName = "";
        }

        loadRank();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gun_rank;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setTitle("排行榜-" + modeName);
    }

    @Override
    protected void initData() {
        super.initData();
        ButterKnife.bind(this, this);
    }

    private void loadRank() {

    }

}
