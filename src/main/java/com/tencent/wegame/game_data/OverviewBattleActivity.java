/*
 * Shows a player's battle overview; the screen is opened through an app URI carrying user_id and
 * role_id. Once both ids are read, the zone list is fetched. A single zone is loaded straight into
 * the container through OverviewBattleListBuilder; several zones get a tab indicator and a pager
 * backed by OverviewBattlePagerAdapter. An empty zone or battle list puts the empty view in
 * no-data mode and a failed request puts it in no-network mode. The empty view's retry restarts
 * from the zone list. userId and roleId, set in onCreate, feed every later request.
 */
package com.tencent.wegame.game_data;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUtils;
import com.tencent.wegame.common.activity.WGActivity;
import com.tencent.wegame.common.config.GlobalConfig;
import com.tencent.wegame.common.pageindicator.StandOutTabPageIndicator;
import com.tencent.wegame.common.protocol.SuccessCallback;
import com.tencent.wegame.common.ui.ViewPagerFixed;
import com.tencent.wegame.common.ui.WGEmptyView;
import com.tencent.wegame.game_data.pb.ZoneIdInfo;
import com.tencent.wegame.game_data.protocol.GetPlayerAreaListProtocol;
import com.tencent.wegame.game_data.protocol.GetPlayerOverviewBattleProtocol;

import java.util.List;

public class OverviewBattleActivity extends WGActivity {

    private String userId;
    private String roleId;

    private WGEmptyView emptyView;
    private ViewPagerFixed viewPager;
    private StandOutTabPageIndicator pagerIndicator;
    private ViewGroup container;
    private OverviewBattlePagerAdapter pagerAdapter;

    public static void start(Context context, String userId, String roleId) {
        IntentUtils.openUri(context, buildUri(context, userId, roleId));
    }

    private static String buildUri(Context context, String userId, String roleId) {
        return new Uri.Builder().scheme(GlobalConfig.scheme).authority("overview_battle")
                .appendQueryParameter("user_id", userId)
                .appendQueryParameter("role_id", roleId)
                .build().toString();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are looked up before any request starts because the callbacks and the retry
        // listener use these fields.
        initViews();
        initTitleBar();

        setTitle(getResources().getString(R.string.wording_battle_overview));

        userId = getUriParam("user_id");
        roleId = getUriParam("role_id");
        // If either id is missing, no request is made and the empty view stays hidden.
        if (!TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roleId))
            loadZoneList();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_overview_battle;
    }

    private void initViews() {
        container = (ViewGroup) findViewById(R.id.container);
        pagerIndicator = (StandOutTabPageIndicator) findViewById(R.id.pager_indicator);
        viewPager = (ViewPagerFixed) findViewById(R.id.viewpager);
        emptyView = (WGEmptyView) findViewById(R.id.empty_view);
        emptyView.setVisibility(View.GONE);
        emptyView.setRetryListener(new WGEmptyView.RetryListener() {
            @Override
            public void onRetry() {
                loadZoneList();
            }
        });
    }

    private void loadZoneList() {
        GetPlayerAreaListProtocol.GetPlayerAreaListParam param = new GetPlayerAreaListProtocol.GetPlayerAreaListParam(userId, roleId, 0);
        GetPlayerAreaListProtocol listProtocol = new GetPlayerAreaListProtocol();
        listProtocol.request(true, param, new SuccessCallback<GetPlayerAreaListProtocol.Result>() {
            @Override
            public void onSuccess(GetPlayerAreaListProtocol.Result result) {
                // The response can arrive after the activity is destroyed; this check keeps the
                // callback away from its views then.
                if (!isDestroyed()) {
                    // A null or empty zone list takes the no-data path and hides the pager and
                    // indicator.
                    if (null != result.zoneList && 0 != result.zoneList.size()) {
                        showZones(result.zoneList);
                    } else {
                        emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NODATA.getValue());
                        emptyView.setPrompt(getResources().getString(R.string.pubg_battle_overview_nodata));
                        viewPager.setVisibility(View.GONE);
                        pagerIndicator.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                if (!isDestroyed()) {
                    TLog.w("dirk|OverviewBattleActivity", "GetPlayerAreaListProtocol Failed errCode:" + errCode + "_errMsg:" + errMsg);
                    emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NONET.getValue());
                }
            }
        });
    }

    private void loadOverviewBattle(final ZoneIdInfo zoneInfo) {
        // Used only in the single-zone case; the zone's id selects which data is fetched.
        GetPlayerOverviewBattleProtocol.OverviewBattleParam param = new GetPlayerOverviewBattleProtocol.OverviewBattleParam(userId, roleId, zoneInfo.zone_id);
        GetPlayerOverviewBattleProtocol overviewBattleProtocol = new GetPlayerOverviewBattleProtocol();
        overviewBattleProtocol.request(true,param, new SuccessCallback<GetPlayerOverviewBattleProtocol.Result>() {
            @Override
            public void onSuccess(GetPlayerOverviewBattleProtocol.Result result) {
                // A null or empty list sets no-data mode. Otherwise the builder is given the
                // container and the list, and the empty view is hidden.
                if (null == result.overviewBattleByMatchTypeList || result.overviewBattleByMatchTypeList.size() <= 0) {
                    emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NODATA.getValue());
                    emptyView.setPrompt(getResources().getString(R.string.pubg_battle_overview_nodata));
                } else {
                    OverviewBattleListBuilder.addBattleItems(OverviewBattleActivity.this.context, userId, roleId, zoneInfo, container, result.overviewBattleByMatchTypeList);
                    emptyView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(int errCode, String errMsg) {
                TLog.e("dirk|OverviewBattleActivity", "GetPlayerOverviewBattleProtocol Failed, errorCode:" + errCode + "_errMsg:" + errMsg);
                emptyView.setMode(WGEmptyView.WGEmptyMode.WGEmptyMode_NONET.getValue());
            }
        });
    }

    private void showZones(List<ZoneIdInfo> zoneInfos) {
        // showZones is only reached with a non-empty list. Exactly one zone skips the tabs; two or
        // more build the pager.
        if (1 == zoneInfos.size()) {
            showSingleZone(zoneInfos.get(0));
        } else {
            showZoneTabs(zoneInfos);
        }
    }

    // 当就一个大区的时候，直接显示
    private void showSingleZone(ZoneIdInfo zoneInfo) {
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.GONE);
        pagerIndicator.setVisibility(View.GONE);
        loadOverviewBattle(zoneInfo);
    }

    private void showZoneTabs(List<ZoneIdInfo> zoneInfos) {
        emptyView.setVisibility(View.GONE);
        viewPager.setVisibility(View.VISIBLE);
        pagerIndicator.setVisibility(View.VISIBLE);

        // The adapter is created only once. If showZoneTabs runs again, the existing adapter and
        // its first zone list are kept.
        if (null == pagerAdapter) {
            pagerAdapter = new OverviewBattlePagerAdapter(getSupportFragmentManager());
            pagerAdapter.setUserAndRole(userId, roleId);
            pagerAdapter.setZoneInfos(zoneInfos);
        }

        viewPager.setAdapter(pagerAdapter);

        pagerIndicator.setViewPager(viewPager);
        // Up to two pages on each side of the current one stay alive, so nearby zone pages are not
        // rebuilt when swiping back.
        viewPager.setOffscreenPageLimit(2);
    }
}
