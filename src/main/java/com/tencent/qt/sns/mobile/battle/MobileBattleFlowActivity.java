/*
 * Opens a page that lists all of a player's battle records, reached through a URI. start builds a
 * view intent whose URI carries the zone parameters and an escape-mode flag. initViews reads them
 * back through parseIntent and closes the activity if that fails. Otherwise it places a
 * CFItemListFragment into the container. The fragment's arguments name BattleFlowLoader as the
 * data source and pass it the zone context and the flag. The flag also picks which history item
 * class renders each row.
 */
package com.tencent.qt.sns.mobile.battle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.ItemBuilder;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.adapter.BattleListAdapter;
import com.tencent.qt.sns.mobile.battle.history.MatchHistoryItem;
import com.tencent.qt.sns.mobile.battle.history.SurvivalHistoryItem;
import com.tencent.qt.sns.mobile.battle.proxy.BattleFlowLoader;
import com.tencent.wegame.common.context.AppContextHolder;

public class MobileBattleFlowActivity extends TitleBarActivity {

    /**
     * Evaluates to "battle|MobileBattleFlowActivity".
     */
    private static final String LOG_TAG = String.format("%s|MobileBattleFlowActivity", "battle");

    /**
     * True when the zone context's uuid equals the signed-in account's uuid. Here it is only
     * written to the log.
     */
    private boolean isSelfMode;

    private UserMobileZoneContextEx userMobileZoneContextEx;
    /**
     * Stays 0 unless the URI carries escape_mode_flag. createFragment reads it to choose the item
     * class and passes it on to the loader.
     */
    private int escapeModeFlag = 0;

    /**
     * Any exception from building the URI or starting the activity is printed and swallowed, so
     * the caller gets no sign of failure. Android needs FLAG_ACTIVITY_NEW_TASK when an activity is
     * started from a context that is not an Activity, such as an application or service context.
     */
    public static void start(Context context, UserMobileZoneContextEx userMobileZoneContextEx, int escapeModeFlag) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(buildPageUri(userMobileZoneContextEx, escapeModeFlag)));

            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scheme and authority come from string resources and the flag goes under
     * escape_mode_flag. The zone fields are appended by BattleDisplayUtils, and parseIntent reads
     * the same keys back.
     */
    private static String buildPageUri(UserMobileZoneContextEx userMobileZoneContextEx, int escapeModeFlag) {
        Uri.Builder b = new Uri.Builder()
                .scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.mobile_battle_flow))
                .appendQueryParameter("escape_mode_flag", String.valueOf(escapeModeFlag));

        BattleDisplayUtils.appendMobileZoneParams(b, userMobileZoneContextEx);

        return b.build().toString();
    }

    /**
     * Returns true only when the intent and its data URI are present and every step ran without
     * throwing. result is set after isSelfMode is computed, so a failure in the account lookup
     * also yields false. 0 is passed as the fallback when parsing the flag.
     */
    private boolean parseIntent() {
        boolean result = false;
        try {
            Intent i = getIntent();
            if (i != null) {
                Uri data = i.getData();
                if (data != null) {
                    escapeModeFlag = NumberUtils.parseInt(data.getQueryParameter("escape_mode_flag"), 0);
                    userMobileZoneContextEx = BattleDisplayUtils.parseMobileZoneContextEx(data);
                    isSelfMode = CfAccountHelper.getInstance().getCfAccountUuid().equals(userMobileZoneContextEx.uuid);
                    result = true;

                    TLog.i(LOG_TAG, String.format("[parseIntent] userMobileZoneContextEx=%s, isSelfMode=%s", userMobileZoneContextEx, isSelfMode));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setBackIcon();
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Parsing has to come first because createFragment reads escapeModeFlag and
        // userMobileZoneContextEx.
        boolean parsed = parseIntent();
        TLog.i(LOG_TAG, String.format("[onCreate] parseIntent=%s", parsed));
        // Finishing and returning here keeps a list fragment from being built with no zone
        // context.
        if (!parsed) {
            finish();
            return;
        }

        String title = "全部战绩";
        setTitle(title);

        // Binds against the window's decor view, which holds the whole inflated layout.
        initViews(getWindow().getDecorView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    private void initViews(final View rootView) {
        ButterKnife.bind(this, rootView);
        addFragment();
    }

    private void addFragment() {
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.replace(R.id._fragment_container_, createFragment());
            // This commit does not throw if the activity's state has already been saved, but the
            // change can then be lost when the activity is restored.
            transaction.commitAllowingStateLoss();
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * loaderParams is handed to the loader, and listParams configures the list fragment itself.
     */
    private Fragment createFragment() {
        Bundle loaderParams = new Bundle();
        BattleDisplayUtils.putMobileZoneContextEx(loaderParams, userMobileZoneContextEx);
        loaderParams.putInt("escape_mode_flag", escapeModeFlag);

        Bundle listParams = new Bundle();

        ItemBuilder ib = SimpleItemBuilder.create(R.layout.layout_mobile_battle_flow_item_v2, MatchHistoryItem.class);

        // escape mode 1 lists survival battles
        if (escapeModeFlag == 1) {
            ib = SimpleItemBuilder.create(R.layout.layout_mobile_battle_flow_item_v2, SurvivalHistoryItem.class);
        }

        // Packs the list layout, the row builder, the loader class with its parameters, and the
        // adapter class into listParams for the fragment.
        BaseItemListFragment.buildArgs(
                listParams,
                R.layout.fragment_ds_pull_to_refresh_list,
                ib,
                BattleFlowLoader.class,
                loaderParams,
                BattleListAdapter.class);
        Fragment fragment = new CFItemListFragment();
        fragment.setArguments(listParams);
        return fragment;
    }
}
