/*
 * Shows the detail screen for one game mode of a season overview, filling in the hooks of
 * BattleOverViewDetailActivity: a header panel, a radar bottom panel, a background and a logo
 * bitmap. start() checks its inputs, stores them, copies the mode's division URL and name into the
 * header objects, and then launches the screen. The panel factories and populateContent() later
 * read the same static fields. Each of them picks the single-user or the comparison variant by
 * whether rivalInfo is null.
 */
package com.tencent.gamehelper.personcenter.battle.pg.seasonoverview;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ViewGroup;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.BattleOverViewDetailActivity;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.CompareHeaderView;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.HeaderViewProvider;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.RadarCardView;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.SeasonOverviewData;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.UserHeaderInfo;
import com.tencent.gamehelper.personcenter.battle.common.seasonoverview.UserHeaderView;

/**
 * Detail screen for one mode's season overview. start() hands the header objects and mode data to
 * the new instance through static fields, not Intent extras, and onDestroy() clears them once the
 * screen finishes, so an instance recreated after a rotation still finds them.
 */
public class PGBattleOverViewDetailActivity extends BattleOverViewDetailActivity {

    private static UserHeaderInfo selfInfo;
    private static UserHeaderInfo rivalInfo;

    private static SeasonOverviewData.ModeInfo seasonData;

    /**
     * Returns without launching if ctx, selfInfo or data is null. rivalInfo may be null, and then
     * every hook below takes its single-user branch.
     */
    public static void start(Context ctx, UserHeaderInfo selfInfo, UserHeaderInfo rivalInfo, SeasonOverviewData.ModeInfo data) {
        if (ctx == null || selfInfo == null || data == null) {
            return;
        }
        PGBattleOverViewDetailActivity.selfInfo = selfInfo;
        PGBattleOverViewDetailActivity.rivalInfo = rivalInfo;
        PGBattleOverViewDetailActivity.seasonData = data;


        // This writes into the caller's own UserHeaderInfo objects, so any holder of the same
        // instances, such as the pager adapter's selfInfo and rivalInfo, sees the changed URLs
        // afterwards.
        selfInfo.gradeIconUrl = data.divUrl;
        selfInfo.badgeIconUrl = data.divName;

        if (rivalInfo != null) {
            rivalInfo.gradeIconUrl = data.compareDivUrl;
            rivalInfo.badgeIconUrl = data.compareDivName;
        }
        Intent intent = new Intent(ctx, PGBattleOverViewDetailActivity.class);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected HeaderViewProvider createTopPanel() {

        // Reapplies the rival's division fields from seasonData on each panel build. It depends on
        // seasonData being non-null whenever rivalInfo is, which start() ensures by assigning both
        // together.
        if (rivalInfo != null) {
            rivalInfo.gradeIconUrl = seasonData.compareDivUrl;
            rivalInfo.badgeIconUrl = seasonData.compareDivName;
        }

        if (rivalInfo == null) {
            return new UserHeaderView(this, selfInfo);
        } else {
            return new CompareHeaderView(this, selfInfo, rivalInfo);
        }
    }

    @Override
    protected HeaderViewProvider createBottomPanel() {
        return new RadarCardView(this, seasonData);
    }

    @Override
    protected void populateContent(ViewGroup contentContainer) {
        // Uses the same rivalInfo test as createTopPanel(), so the background always matches the
        // header variant.
        if (rivalInfo == null) {
            contentContainer.setBackgroundResource(R.drawable.battle_share_bg_me_pg);
        } else {
            contentContainer.setBackgroundResource(R.drawable.battle_share_bg_vs_pg);
        }
    }

    @Override
    protected Bitmap getExtraBitmap() {
        // Decodes a new Bitmap from resources on every call; nothing here caches it.
        return BitmapFactory.decodeResource(getResources(), R.drawable.battle_share_logo_pg);
    }

    /**
     * Resets all three statics together, so start() must run again before another instance can
     * build its panels.
     */
    private static void clearStatics() {
        selfInfo = null;
        rivalInfo = null;
        seasonData = null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing after super.onDestroy() stops the static fields from holding the header objects
        // and mode data once the screen is gone; a rotation's new instance still reads them.
        if (isFinishing()) {
            clearStatics();
        }
    }
}
