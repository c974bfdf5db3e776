/*
 * Shows the battle record list of one role, launched either with a serialized GameRole extra or
 * through a URI whose query carries uuid, area, account and profile fields. parseIntent builds a
 * GameRole from whichever source is present, and initViews finishes the activity when that fails.
 * Otherwise a CFItemListFragment using BattleFlowProxy with PCBattleFlowItem rows is placed in the
 * container, with the role in the loader's arguments.
 */
package com.tencent.qt.sns.mobile.v3;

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
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.base.CFItemListFragment;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.item.PCBattleFlowItem;
import com.tencent.qt.sns.mobile.v3.proxy.BattleFlowProxy;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.utils.StringUtils;

public class PCShahaiBattleFlowActivity extends TitleBarActivity {

    private GameRole gameRole;
    private boolean isSelfMode;

    public static void launch(Context context, GameRole gameRole) {
        try {
            // Explicit intent; the role travels as a Serializable extra that parseIntent reads
            // back under the same key.
            final Intent intent = new Intent(context, PCShahaiBattleFlowActivity.class);
            intent.putExtra("game_role", gameRole);

            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * parse intent to launch
     */
    private boolean parseIntent() {
        try {
            final Intent intent = getIntent();
            if (intent == null) {
                return false;
            }

            // The extra takes precedence; the URI is read only when no role was passed.
            this.gameRole = (GameRole) intent.getSerializableExtra("game_role");
            String uuid;
            if (gameRole == null) {
                final Uri data = intent.getData();
                if (data == null) {
                    return false;
                }

                uuid = data.getQueryParameter("uuid");
                String areaId = data.getQueryParameter("area_id");
                String account = data.getQueryParameter("account");
                String user_icon = data.getQueryParameter("user_icon");
                String user_name = data.getQueryParameter("user_name");
                String user_level = data.getQueryParameter("user_level");

                // Fields the URI does not carry are filled with -1, 0 or null. Name and icon pass
                // through StringUtils.encode here but go to the platform profile as received.
                final UserGameProfile gameProfile = new UserGameProfile(StringUtils.encode(user_name), NumberUtils.parseInt(user_level), null,
                        -1, -1, null, -1, NumberUtils.parseInt(areaId), null,
                        StringUtils.encode(user_icon), -1, 0, 0, 0, null, 0, 0);
                // The platform profile takes the logged-in account's uuid, while self mode below
                // compares the uuid query parameter.
                final AccountRole.PlatProfile platProfile = new AccountRole.PlatProfile(-1, CfAccountHelper.getInstance().getCfAccountUuid(), user_name, user_icon, "", "", NumberUtils.parseLong(account));
                final AccountRole.GameProfile gameRole = new AccountRole.GameProfile(gameProfile, 1, "", "");

                this.gameRole = new GameRole(platProfile, gameRole);
            } else {
                // With a passed role, its own uuid decides self mode.
                uuid = gameRole.getUuid();
            }

            // Any exception, including in building the role from the URI, makes parseIntent return
            // false and the activity finish.
            isSelfMode = CfAccountHelper.getInstance().getCfAccountUuid().equals(uuid);
            TLog.i("PCBattleFlowActivity", String.format("[parseIntent] gameRole=%s, isSelfMode=%s", gameRole, isSelfMode));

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

            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createListFragment() {
        Bundle singleArgs = new Bundle();
        // The role goes in the inner bundle that becomes BattleFlowProxy's arguments.
        BattleDisplayUtils.putGameRole(singleArgs, gameRole);

        Bundle listArgs = new Bundle();
        BaseItemListFragment.buildArgs(listArgs,
                R.layout.fragment_ds_pull_to_refresh_list,
                SimpleItemBuilder.create(R.layout.layout_mobile_battle_flow_item_v2, PCBattleFlowItem.class),
                BattleFlowProxy.class, singleArgs,
                GroupedDsList.class);


        CFItemListFragment fragment = new CFItemListFragment();
        fragment.setArguments(listArgs);
        return fragment;
    }
}
