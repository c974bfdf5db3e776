/*
 * Shows the full battle record list of a user and area, launched through a URI. launch builds the
 * URI from the app's schema and page-path strings with uuid and area_id query parameters, then
 * starts an ACTION_VIEW intent. initViews parses that URI into a UserMobileZoneContext and
 * finishes the activity on failure. Otherwise it sets the title and places a CFItemListFragment,
 * configured with BattleFlowLoader and BattleFlowItem rows, in the container.
 */
package com.tencent.qt.sns.mobile.v3;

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
import com.tencent.common.util.NumberUtils;
import com.tencent.dslist.BaseItemListFragment;
import com.tencent.dslist.SimpleItemBuilder;
import com.tencent.qt.base.common.util.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.item.BattleFlowItem;
import com.tencent.qt.sns.mobile.v3.proxy.BattleFlowLoader;
import com.tencent.wegame.common.context.AppContextHolder;

public class PCBattleFlowActivity extends TitleBarActivity {

    private UserMobileZoneContext zoneContext;
    private boolean isSelfMode;

    public static void launch(Context context, String uuid, int areaId) {
        try {
            final Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(buildUri(uuid, areaId)));
            // A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity; failures
            // such as no matching activity are printed and swallowed.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static String buildUri(String uuid, int areaId) {
        String schema = AppContextHolder.getContext().getString(R.string.schema_page);
        String pagepath = AppContextHolder.getContext().getString(R.string.pc_battle_flow);
        Uri.Builder builder = new Uri.Builder()
                .scheme(schema)
                .authority(pagepath)
                .appendQueryParameter("uuid", StringUtils.nullToEmpty(uuid))
                .appendQueryParameter("area_id", String.valueOf(areaId));
        return builder.build().toString();
    }

    /**
     * parse intent to launch
     */
    private boolean parseIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return false;
            }

            Uri data = intent.getData();
            if (data == null) {
                return false;
            }

            String uuid = data.getQueryParameter("uuid");
            String areaId = data.getQueryParameter("area_id");
            // A missing or unparsable area_id is given 0 as the default.
            zoneContext = new UserMobileZoneContext(uuid, NumberUtils.parseInt(areaId, 0));

            // Self mode means the uuid in the URI equals the logged-in account's uuid. Any
            // exception here makes parseIntent return false, which finishes the activity.
            isSelfMode = CfAccountHelper.getInstance().getCfAccountUuid().equals(zoneContext.uuid);
            TLog.i("PCBattleFlowActivity", String.format("[parseIntent] userMobileZoneContext=%s, isSelfMode=%s", zoneContext, isSelfMode));

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Parsing waits until after super.initViews. On failure the activity finishes without
        // adding a fragment.
        boolean parseResult = parseIntent();
        TLog.i("PCBattleFlowActivity", String.format("[onCreate] parseIntent=%s", parseResult));
        if (!parseResult) {
            finish();
        } else {
            setTitle("全部战绩");
            bindViews(getWindow().getDecorView());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fragment_container;
    }

    private void bindViews(View contentView) {
        ButterKnife.bind(this, contentView);

        showFragment();
    }

    private void showFragment() {
        try {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            final Fragment f = createListFragment();
            ft.replace(R.id._fragment_container_, f);

            // commitAllowingStateLoss avoids an exception if state was already saved, at the risk
            // of losing the change on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createListFragment() {
        Bundle singleArgs = new Bundle();
        // The zone context goes in the inner bundle that becomes the loader's arguments.
        BattleDisplayUtils.putMobileZoneContext(singleArgs, zoneContext);

        Bundle listArgs = new Bundle();
        // Configures the list with its layout, an item builder for each row, the loader class with
        // its arguments, and the list container class.
        BaseItemListFragment.buildArgs(listArgs,
                R.layout.fragment_ds_pull_to_refresh_list,
                SimpleItemBuilder.create(R.layout.layout_pc_battle_flow_item_v2, BattleFlowItem.class),
                BattleFlowLoader.class, singleArgs,
                GroupedItemList.class);


        CFItemListFragment fragment = new CFItemListFragment();
        fragment.setArguments(listArgs);
        return fragment;
    }
}
