/*
 * Reads the launch intent to decide whose mobile battle record to show, either by an account uuid
 * or by a game role described in a JSON extra or in URI query parameters, and then hosts a
 * MultiRoleFragment set up for that target. initViews calls parseIntent first and finishes the
 * activity when neither a uuid nor a zone context with a game open id was found. Otherwise
 * bindViews adds the fragment. createFragment relies on that check, because it reads zoneContextEx
 * whenever uuid is empty.
 */
package com.tencent.qt.sns.mobile.battle.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;

import butterknife.ButterKnife;

import com.tencent.common.log.TLog;
import com.tencent.common.util.IntentUriParser;
import com.tencent.common.util.NumberUtils;
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.MobileSingleRoleFragment;
import com.tencent.qt.sns.mobile.v3.MultiRoleFragment;
import com.tencent.qt.sns.utils.GameRoleUtils;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.utils.StatusBarUtil;
import com.tencent.wegame.common.utils.StringUtils;

import okio.ByteString;

import org.json.JSONObject;
import com.tencent.gamehelper.R;

/**
 * 移动战绩
 */
public class MobileUserBattleActivity extends TitleBarActivity {

    /**
     * Account uuid of the viewed user; when non-empty it takes priority over zoneContextEx in
     * createFragment.
     */
    private String uuid;
    /**
     * Taken from the "userId" query parameter, 0 when absent or not a number; only the uuid path
     * passes it on.
     */
    private long userId;
    /**
     * Role description built from the JSON extra or the URI, used only when uuid is empty.
     */
    private UserMobileZoneContextEx zoneContextEx;

    /**
     * Returns true when a usable target was found; any exception, including one from a missing or
     * malformed URI, ends in the outer catch and returns false.
     */
    private boolean parseIntent() {
        try {
            Intent intent = getIntent();
            if (intent == null) {
                return false;
            }

            Uri uri = IntentUriParser.parse(getIntent());

            userId = NumberUtils.parseLong(uri.getQueryParameter("userId"), 0L);

            // When this extra is non-empty it is the only source of uuid and role fields, and the
            // URI "uuid" parameter is ignored; the URI still supplies userId either way.
            String ksyParam = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
            if (!TextUtils.isEmpty(ksyParam)) {
                try {
                    JSONObject jsonObject = new JSONObject(ksyParam);
                    // optString yields an empty string for a missing key, so the isEmpty check
                    // covers both a missing and an empty uuid.
                    this.uuid = jsonObject.optString("uuid");
                    if (TextUtils.isEmpty(this.uuid)) {
                        String gameUserId = jsonObject.optString("openid");
                        // The single "areaId" value is mapped twice, once to a game id and once to
                        // a login area.
                        int platId = jsonObject.optInt("areaId");
                        int gameId = GameRoleUtils.mapPlatformFlag(platId);
                        int cfArea = GameRoleUtils.mapLoginType(platId);
                        // The context is built with the current account's uuid and the JSON openid
                        // as the game user id; missing JSON fields become "" or 0 through the opt
                        // methods.
                        zoneContextEx = UserMobileZoneContextEx.newBuilder(new UserMobileZoneContext(CfAccountHelper.getInstance().getCfAccountUuid(), gameUserId, cfArea, gameId))
                                .setAreaName(jsonObject.optString("areaName"))
                                .setLevel(jsonObject.optInt("level"))
                                .setRoleId(jsonObject.optString("roleId"))
                                .setUserName(jsonObject.optString("roleName"))
                                .setRankName(jsonObject.optString("roleJob"))
                                .setHeadUrl(jsonObject.optString("roleIcon"))
                                .build();
                    }
                } catch (Exception e) {
                    // On a JSON failure uuid stays empty and zoneContextEx stays null, so the
                    // check at the end returns false.
                    e.printStackTrace();
                }
            } else {
                this.uuid = uri.getQueryParameter("uuid");
                if (TextUtils.isEmpty(this.uuid)) {
                    // URI fallback, used only when the query has no uuid.
                    zoneContextEx = BattleDisplayUtils.parseMobileZoneContextEx( uri );
                }
            }

            // For example, uuid "" with a context whose gameOpenId is non-empty gives true, while
            // uuid "" with no context gives false.
            return !TextUtils.isEmpty(this.uuid) || (zoneContextEx != null && !TextUtils.isEmpty(zoneContextEx.gameOpenId));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected int getTitleBarColor() {
        return getResources().getColor(R.color.common_color_6);
    }

    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBarMode(this, false);

        hideInternalActionBar();
        // Parsing runs after super.initViews, and its result decides whether the activity stays
        // open.
        boolean p = parseIntent();
        TLog.i("MobileUserBattleActivity", String.format("[onCreate] parseIntent=%s", p));
        if (!p) {
            // Returning here skips bindViews, so no fragment is ever built without a target.
            finish();
            return;
        }

        bindViews(getWindow().getDecorView());
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_user_info;
    }

    @SuppressLint("CheckResult")
    private void bindViews(View decorView) {
        // Binds to the decor view before the fragment is added.
        ButterKnife.bind(this, decorView);

        showFragment();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showFragment() {
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id._fragment_container_, createFragment());
            // commitAllowingStateLoss does not throw if state was already saved, but the change
            // can be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Fragment createFragment() {
        Bundle bundle = new Bundle();
        MultiRoleFragment.withFastLoadFlag(bundle, true);

        // Role path: the profile, platform and game records are assembled from the zone context
        // fields.
        if (TextUtils.isEmpty(this.uuid)) {
            ByteString rankNameBytes = StringUtils.toByteString(zoneContextEx.rankName);
            ByteString userNameBytes = StringUtils.toByteString(zoneContextEx.userName);
            ByteString areaNameBytes = StringUtils.toByteString(zoneContextEx.areaName);
            ByteString headUrlBytes = StringUtils.toByteString(zoneContextEx.headUrl);

            // Numeric fields the context does not carry are passed as -1 or 0, and the text fields
            // are converted to ByteString.
            UserGameProfile userGameProfile = new UserGameProfile(userNameBytes, zoneContextEx.level, rankNameBytes, -1, -1, null, -1,
                    zoneContextEx.areaId, areaNameBytes, headUrlBytes, zoneContextEx.platId, 0, 0, 0,
                    StringUtils.toByteString(zoneContextEx.roleId), 0, 0);

            GameRole role = new GameRole(new AccountRole.PlatProfile(-1, CfAccountHelper.getInstance().getCfAccountUuid(),
                    zoneContextEx.userName, zoneContextEx.headUrl, zoneContextEx.gameOpenId, "", -1L),
                    new AccountRole.GameProfile(userGameProfile, 2, zoneContextEx.gameOpenId, ""));
            // The value 2 is passed on both paths, and MobileSingleRoleFragment is the per-role
            // page class in each case.
            MultiRoleFragment.buildArgsForRole(bundle, 2, role, false, MobileSingleRoleFragment.class);
        } else {
            // isLoginUser is true only when the viewed uuid equals the signed-in account's uuid.
            boolean isLoginUser = CfAccountHelper.getInstance().getCfAccountUuid().equals(uuid);
            MultiRoleFragment.buildArgs(bundle, uuid, userId, 2, isLoginUser, MobileSingleRoleFragment.class);
        }

        Fragment fragment = new MultiRoleFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

}
