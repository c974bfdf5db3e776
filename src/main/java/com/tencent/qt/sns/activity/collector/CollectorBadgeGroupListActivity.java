/*
 * Opens the badge group list page for one mobile zone context. `start` encodes the zone context
 * into a page URI and launches it with an ACTION_VIEW intent. When the page is created,
 * `initViews` parses that URI back into `zoneContext`. It finishes the activity if parsing fails,
 * and otherwise puts a `CollectorBadgeGroupListFragment` into the container. The fragment's
 * arguments carry the zone context, the title list URL derived from it, the `BadgeGroupItem` row
 * builder and the `BadgeGroupLoader` class. `parseIntent` has to run before `createFragment`,
 * because the fragment arguments are built from `zoneContext`.
 */
package com.tencent.qt.sns.activity.collector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.items.BadgeGroupItem;
import com.tencent.qt.sns.activity.collector.model.BadgeGroupLoader;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.context.AppContextHolder;

/**
 * 徽章列表页
 */
public class CollectorBadgeGroupListActivity extends TitleBarActivity {
    /**
     * Gives a tag such as "collector|CollectorBadgeGroupListActivity". It is built from the
     * runtime class, so a subclass would log under its own name.
     */
    private final String logTag = String.format("%s|%s", "collector", getClass().getSimpleName());

    private UserMobileZoneContext zoneContext;

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added. Any exception from building the URI or launching is printed and swallowed, so the
     * caller never learns that the launch failed.
     */
    public static void start(Context context, UserMobileZoneContextEx userMobileZoneContextEx) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(buildPageUri(userMobileZoneContextEx)));
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scheme and authority come from string resources through the application context, which lets
     * this static method run without an activity. The zone parameters appended here are what
     * `parseIntent` reads back with `parseMobileZoneContextEx`.
     */
    private static String buildPageUri(UserMobileZoneContextEx userMobileZoneContext) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.collector_badge_group_list));
        BattleDisplayUtils.appendMobileZoneParams(builder, userMobileZoneContext);
        return builder.build().toString();
    }

    /**
     * Returns true when the intent and its data URI exist and parsing does not throw. A null
     * result from the parser still counts as success here.
     */
    private boolean parseIntent() {
        boolean yes = false;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(uri);
                    TLog.i(logTag, "[parseIntent] userMobileZoneContext=%s", zoneContext);
                    yes = true;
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
        setTitle("我的徽章");
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Parsing must come before `bindAndLoad`, because `createFragment` reads `zoneContext`. On
        // failure the activity finishes and returns before any fragment is added.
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
            // `commitAllowingStateLoss` lets the replace go through even after the activity state
            // has been saved. The trade-off is that the transaction may not survive a restore.
            // Exceptions are printed and ignored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createFragment() {
        Bundle args = new Bundle();
        // The fragment's `parseArgs` reads this zone context back through
        // `BadgeUtil.getZoneContext` and rejects the arguments if it is missing.
        BadgeUtil.putZoneContext(args, zoneContext);
        BadgeUtil.putUrl(args, BadgeUtil.getTitleListUrl(zoneContext));

        Fragment fragment = new CollectorBadgeGroupListFragment();
        // Packs the fragment layout, a row builder that maps each item to `BadgeGroupItem` with
        // its layout, the loader class and the extras bundle.
        fragment.setArguments(BaseItemListFragment.buildArgs(R.layout.fragment_collector_badge_group_list,
                SimpleItemBuilder.create(R.layout.layout_collector_badge_list_item, BadgeGroupItem.class),
                BadgeGroupLoader.class, args));
        return fragment;
    }
}
