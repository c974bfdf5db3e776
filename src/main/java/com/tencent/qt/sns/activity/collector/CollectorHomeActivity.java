/*
 * Opens the collector home page for a mobile zone context. `start` encodes the context into a page
 * URI, and `initViews` decodes it and puts a `CollectorHomeFragment` into the container. The
 * fragment's arguments carry the extended zone context, the series list URL derived from it,
 * `SeriesItem` rows and the `SeriesListLoader` class. The title bar adds a points-rules button
 * that opens a web article.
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
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.items.SeriesItem;
import com.tencent.qt.sns.activity.collector.model.SeriesListLoader;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.utils.ActivityLauncher;
import com.tencent.wegame.common.context.AppContextHolder;

/**
 * 收藏家
 */
public class CollectorHomeActivity extends TitleBarActivity {
    private final String logTag = String.format("%s|%s", "collector", getClass().getSimpleName());

    private UserMobileZoneContextEx zoneContextEx;

    /**
     * A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK is
     * added. Any exception from building the URI or launching is printed and swallowed.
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
     * Scheme and authority come from string resources through the application context, so no
     * activity is needed. The appended zone parameters are what `parseIntent` reads back.
     */
    private static String buildPageUri(UserMobileZoneContextEx userMobileZoneContextEx) {
        Uri.Builder builder = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.collector_home));
        BattleDisplayUtils.appendMobileZoneParams(builder, userMobileZoneContextEx);
        return builder.build().toString();
    }

    /**
     * Always returns true, so the activity continues even when the intent carries no usable URI.
     * Whatever the parser yields is handed to the fragment, whose `parseArgs` reports failure for
     * a null context.
     */
    private boolean parseIntent() {
        Uri uri = IntentUriParser.parse(getIntent());
        zoneContextEx = BattleDisplayUtils.parseMobileZoneContextEx(uri);
        TLog.i(logTag, "[parseIntent]  userMobileZoneContextEx=%s", zoneContextEx);
        return true;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setBackIcon();
        setTitle("收藏家");
        // Opens the fixed points-rules article in a web view, using this activity as the context.
        addTextButton("点数规则", new SafeClickListener() {
            @Override
            protected void onClicked(View view) {
                ActivityLauncher.openWebView(CollectorHomeActivity.this, "http://articles.example/php_cgi/cfmobile_news/php/varcache_article.php?id=11157");
            }
        });
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Must run before `bindAndLoad`, because `createFragment` reads `zoneContextEx`.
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
            // `commitAllowingStateLoss` allows the replace after state has been saved, but the
            // transaction may then be lost on restore. Exceptions are printed and ignored.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createFragment() {
        Bundle args = new Bundle();
        // The fragment reads this back with `BattleDisplayUtils.getMobileZoneContextEx`. The list
        // URL is derived from the same context, so rows and headers refer to one zone.
        BattleDisplayUtils.putMobileZoneContextEx(args, zoneContextEx);
        BadgeUtil.putUrl(args, BadgeUtil.getSeriesListUrl(zoneContextEx));

        Fragment fragment = new CollectorHomeFragment();
        // Packs the home layout, a row builder mapping each series to `SeriesItem`, the loader
        // class and the extras bundle.
        fragment.setArguments(BaseItemListFragment.buildArgs(R.layout.fragment_collector_home,
                SimpleItemBuilder.create(R.layout.layout_collector_home_series_list_item, SeriesItem.class),
                SeriesListLoader.class, args));
        return fragment;
    }
}
