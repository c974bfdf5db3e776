/*
 * Opens a user's battle-flow list through a deep link and hosts it in a list fragment. start
 * builds a URI whose scheme and authority come from string resources, carrying uuid, area_id and
 * OpenId as query parameters, and fires it as ACTION_VIEW. initViews parses that URI back into a
 * UserMobileZoneContext and finishes the activity if parsing fails. Otherwise it titles the page
 * by whether the uuid is the logged-in account's and places a CFItemListFragment configured with
 * the layout, binder, loader and adapter classes, with the zone context packed into its arguments.
 */
package com.tencent.qt.sns.cfweb.myinfo.battle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.tencent.common.log.TLog;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.inject.ViewInjector;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.cfweb.myinfo.adapter.BattleFlowItemBinder;
import com.tencent.qt.sns.cfweb.myinfo.adapter.BattleFlowListAdapter;
import com.tencent.qt.sns.cfweb.protocol.BattleFlowlistLoader;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.wegame.common.context.AppContextHolder;

public class CFWBattleFlowActivity extends TitleBarActivity {
    private static final String TAG = "CFWBattleFlowActivity";
    private UserMobileZoneContext userZoneContext;
    /**
     * True when the uuid in the link equals the logged-in account's uuid; it only picks the page
     * title.
     */
    private boolean selfMode;

    public static void start(Context context, String uuid, int areaId, String openId) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(buildSchemaUri(uuid, areaId, openId)));
            // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity;
            // any exception, such as no activity matching the URI, is printed and swallowed, so
            // the caller gets no signal.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildSchemaUri(String uuid, int areaId, String openId) {
        return new Uri.Builder().scheme(AppContextHolder.getContext().getString(R.string.schema_page))
                .authority(AppContextHolder.getContext().getString(R.string.cfw_battle_flow))
                .appendQueryParameter("uuid", StringUtils.nullToEmpty(uuid))
                .appendQueryParameter("area_id", String.valueOf(areaId))
                .appendQueryParameter("OpenId", StringUtils.nullToEmpty(openId))
                .build().toString();
    }

    /**
     * Returns false when there is no intent or data URI; any exception, including from the
     * account-uuid comparison, also leaves it false so initViews finishes the activity.
     */
    private boolean parseIntent() {
        boolean success = false;
        try {
            Intent intent = getIntent();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    String uuid = uri.getQueryParameter("uuid");
                    String areaIdStr = uri.getQueryParameter("area_id");
                    String openId = uri.getQueryParameter("OpenId");
                    // An area_id that is absent or not a number becomes 0 through
                    // parseIntOrDefault.
                    this.userZoneContext = new UserMobileZoneContext(uuid, openId, NumberUtils.parseIntOrDefault(areaIdStr, 0), -1);
                    selfMode = CfAccountHelper.getInstance().getCfAccountUuid().equals(userZoneContext.uuid);
                    TLog.i(TAG, String.format("[parseIntent] userMobileZoneContext=%s, isSelfMode=%s", userZoneContext, selfMode));
                    success = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return success;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        setBackIcon();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Parsing happens here, not in onCreate; on failure, finish plus the early return skip the
        // title and fragment setup.
        boolean success = parseIntent();
        TLog.i(TAG, String.format("[onCreate] parseIntent=%s", success));
        if (!success) {
            finish();
            return;
        }

        setTitle(selfMode ? "我的战绩" : "TA的战绩");
        setupView(getWindow().getDecorView());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    private void setupView(View contentView) {
        ViewInjector.inject(this, contentView);
        showFragment();
    }

    private void showFragment() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id._fragment_container_, createFragment());
            // commitAllowingStateLoss lets the replace go through even if state was already saved,
            // at the cost of that change being lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createFragment() {
        Bundle extra = new Bundle();
        // The zone context travels in the extra bundle that buildArgs stores alongside the layout,
        // item builder, loader and adapter classes.
        BattleDisplayUtils.putMobileZoneContext(extra, userZoneContext);
        Bundle args = new Bundle();
        BaseItemListFragment.buildArgs(
                args,
                R.layout.fragment_ds_pull_to_refresh_list,
                SimpleItemBuilder.create(R.layout.layout_cfw_battle_flow_item, BattleFlowItemBinder.class),
                BattleFlowlistLoader.class,
                extra,
                BattleFlowListAdapter.class
        );
        Fragment fragment = new CFItemListFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
