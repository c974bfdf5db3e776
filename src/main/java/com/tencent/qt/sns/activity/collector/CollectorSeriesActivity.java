/*
 * Opens the detail page for one series within a mobile zone context. `start` puts the series id
 * into the page URI as the "seriesId" query parameter alongside the zone parameters. `parseIntent`
 * finishes the activity unless that id is present and non-empty. `createFragment` stores the zone
 * context in two forms: a `UserMobileZoneContext` built from the extended one, and the extended
 * one itself. It also stores the series detail URL, then lets
 * `CollectorSeriesFragment.buildArguments` add the series id. Rows use `WeaponItem` and are loaded
 * by `SeriesDetailLoader`.
 */
package com.tencent.qt.sns.activity.collector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.items.WeaponItem;
import com.tencent.qt.sns.activity.collector.model.SeriesDetailLoader;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.context.AppContextHolder;

/**
 * 某个系列详情页
 */
public class CollectorSeriesActivity extends TitleBarActivity {
    private final String logTag = String.format("%s|%s", "collector", getClass().getSimpleName());

    private UserMobileZoneContextEx zoneContextEx;
    private String seriesId;

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added. Any exception from building the URI or launching is printed and swallowed.
     */
    public static void start(Context context, String seriesId, UserMobileZoneContextEx userMobileZoneContextEx) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(buildPageUri(seriesId, userMobileZoneContextEx)));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A series id of "42", for example, gives the query seriesId=42 followed by the zone
     * parameters. Scheme and authority come from string resources.
     */
    private static String buildPageUri(String seriesId, UserMobileZoneContextEx userMobileZoneContext) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.collector_serise))
                .appendQueryParameter("seriesId", seriesId);
        BattleDisplayUtils.appendMobileZoneParams(builder, userMobileZoneContext);
        return builder.build().toString();
    }

    /**
     * Succeeds only when a data URI exists and seriesId is non-empty, so "seriesId=" with no value
     * fails and the activity finishes. The zone context is parsed either way and is not checked
     * for null here.
     */
    private boolean parseIntent() {
        boolean yes = false;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    seriesId = uri.getQueryParameter("seriesId");
                    zoneContextEx = BattleDisplayUtils.parseMobileZoneContextEx(uri);
                    if (!TextUtils.isEmpty(seriesId)) {
                        TLog.i(logTag, "[parseIntent] userMobileZoneContextEx=%s, seriesId=%s", zoneContextEx, seriesId);
                        yes = true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return yes;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setBackIcon();
        setTitle("系列详情");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Must run before `bindAndLoad`, because `createFragment` reads both `seriesId` and
        // `zoneContextEx`.
        boolean parseIntentOK = parseIntent();
        TLog.i(logTag, String.format("[onCreate] parseIntent=%s", parseIntentOK));
        if (!parseIntentOK) {
            finish();
            return;
        }

        bindAndLoad(getWindow().getDecorView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    private void bindAndLoad(View activityContentView) {
        ButterKnife.bind(this, activityContentView);

        showFragment();
    }

    private void showFragment() {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id._fragment_container_, createFragment());
            // `commitAllowingStateLoss` allows the replace after state has been saved, at the risk
            // of losing it on restore. Exceptions are printed and ignored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createFragment() {
        Bundle args = new Bundle();
        // Two separate `UserMobileZoneContext` instances are built from the same extended context:
        // one is stored, the other only feeds the URL. The extended form is stored as well, so the
        // fragment can read either.
        BadgeUtil.putZoneContext(args, new UserMobileZoneContext(zoneContextEx));
        BadgeUtil.putUrl(args, BadgeUtil.getSeriesDetailUrl(new UserMobileZoneContext(zoneContextEx), seriesId));
        BattleDisplayUtils.putMobileZoneContextEx(args, zoneContextEx);

        Fragment fragment = new CollectorSeriesFragment();
        // The extras bundle is passed through `CollectorSeriesFragment.buildArguments` together
        // with `seriesId` before being packed with the layout, row builder and loader class.
        fragment.setArguments(BaseItemListFragment.buildArgs(R.layout.fragment_collector_series,
                SimpleItemBuilder.create(R.layout.layout_collector_home_series_list_item, WeaponItem.class), SeriesDetailLoader.class,
                CollectorSeriesFragment.buildArguments(args, seriesId)));
        return fragment;
    }
}
