/*
 * Opens a user's battle page. initViews reads the launch intent, either from a JSON extra or from
 * the URI query, and finishes the activity unless a uuid or an openId was found. Otherwise it
 * binds views and puts a MultiRoleFragment into the container. When a uuid is known, the fragment
 * is set up from the uuid and userId. When it is not, the fragment gets a GameRole assembled
 * locally from zoneContext and openId. Either way each role page is a CFWSingleRoleFragment.
 */
package com.tencent.qt.sns.cfweb.myinfo;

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
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.qt.base.protocol.account.UserGameProfile;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.account.CfAccountHelper;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContext;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.base.TitleBarActivity;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.v3.MultiRoleFragment;
import com.tencent.qt.sns.zone.AccountRole;
import com.tencent.qt.sns.zone.GameRole;
import com.tencent.wegame.common.utils.StatusBarUtil;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * CF个人主页
 */

//CF 个人主页
public class CFWUserBattleActivity extends TitleBarActivity {

    /**
     * Taken from the JSON "openid" key, or from the parsed zone context's gameOpenId on the URI
     * path.
     */
    String openId;
    /**
     * Taken from the JSON "uuid" key or the "uuid" query parameter. Whether it is empty decides
     * which way createMultiRoleFragment builds its arguments.
     */
    private String uuid;
    /**
     * Read from the "userId" query parameter in both paths, with AccountMgr's own user id given as
     * the fallback.
     */
    private long userId;
    /**
     * Built from the JSON extra or parsed from the URI. It is read when uuid is empty.
     */
    private UserMobileZoneContextEx zoneContext;


    @Override
    protected int getTitleBarColor(){
        return this.getResources().getColor(R.color.common_color_6);
    }

    /**
     * Returns true only when uuid or openId ends up non-empty. A missing intent or any exception
     * gives false. When the JSON extra is present, it is used instead of the uuid query parameter.
     */
    private boolean parseIntent() {
        boolean ret;
        try {
            // 解析参数
            Intent intent = getIntent();
            if (intent == null) {
                ret = false;
            } else {
                Uri launchUri = IntentUriParser.getUri(getIntent());
                userId = NumberUtils.parseLong(launchUri.getQueryParameter("userId"), AccountMgr.getInstance().getMyselfUserId());
                String json = intent.getStringExtra("KEY_HOMEPAGEFUNCTION_PARAM");
                if(!TextUtils.isEmpty(json)){
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        // optString with a null fallback leaves missing keys as null instead of an
                        // empty string, which the final TextUtils.isEmpty check treats the same
                        // way.
                        uuid = jsonObject.optString("uuid",null);
                        openId = jsonObject.optString("openid",null);
                        // Missing numeric keys read as 0 through optInt.
                        int serverId = jsonObject.optInt("serverId");
                        int areaId = jsonObject.optInt("areaId");
                        // The context is built from CfAccountHelper's account uuid together with
                        // this page's openId, serverId and areaId. The display fields come from
                        // the other JSON keys.
                        zoneContext = UserMobileZoneContextEx
                                .newBuilder(new UserMobileZoneContext(CfAccountHelper.getInstance().getCfAccountUuid(), openId, serverId, areaId))
                                .setAreaName(jsonObject.optString("serverName"))
                                .setLevel(jsonObject.optInt("level"))
                                .setRoleId(jsonObject.optString("roleId"))
                                .setUserName(jsonObject.optString("roleName"))
                                .setRankName(jsonObject.optString("roleJob"))
                                .setHeadUrl(jsonObject.optString("roleIcon"))
                                .build();

                        // Logs every key and value of the parameter JSON at debug level.
                        Iterator<String> it = jsonObject.keys();
                        while (it.hasNext()){
                            String key = it.next();
                            TLog.d("CFWUserBattleActivity", "param "+key + "=" + jsonObject.optString(key,null));
                        }
                    } catch (JSONException e) {
                        // Only the JSONObject constructor throws JSONException here. A malformed
                        // string therefore leaves uuid and openId null, and parseIntent returns
                        // false.
                        e.printStackTrace();
                    }
                }else{
                    // The zone context is parsed only when the query has no uuid, and openId is
                    // taken from it only if parsing succeeded.
                    uuid = launchUri.getQueryParameter("uuid");
                    if (TextUtils.isEmpty(uuid)) {
                        zoneContext = BattleDisplayUtils.parseMobileZoneContextEx(launchUri);
                        if (zoneContext != null) {
                            openId = zoneContext.gameOpenId;
                        }
                    }
                }
                TLog.v("CFWUserBattleActivity", "uuid:" + uuid + ",openId:" + openId);
                // For example, an empty uuid with openId "abc" gives true. Both empty gives false,
                // and initViews then finishes the activity.
                ret = !TextUtils.isEmpty(uuid) || !TextUtils.isEmpty(openId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }


    @Override
    protected void initViews() {
        super.initViews();
        StatusBarUtil.setStatusBarMode(this,false);
        hideInternalActionBar();
        // Parsing runs after super.initViews. On failure the activity finishes without creating
        // any fragment.
        boolean ret = parseIntent();
        TLog.i("CFWUserBattleActivity", String.format("[onCreate] parseIntent=%s", ret));
        if(!ret){
            finish();
        }else{
            View view = getWindow().getDecorView();
            // The decor view is the root that ButterKnife binds against. Binding then shows the
            // role fragment.
            bindViews(view);
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_pc_user_info;
    }

    @SuppressLint("CheckResult")
    private void bindViews(View view) {
        ButterKnife.bind(this,view);
        showMultiRoleFragment();
    }

    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void showMultiRoleFragment() {
        try {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment roleFragment = createMultiRoleFragment();
            // replace removes whatever fragment the container already holds.
            ft.replace(R.id._fragment_container_, roleFragment);
            // commitAllowingStateLoss does not throw if the activity state has already been saved,
            // but the change can then be lost on restore.
            ft.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    private Fragment createMultiRoleFragment() {
        Bundle b = new Bundle();
        // Eager loading is requested in both branches.
        MultiRoleFragment.withFastLoadFlag(b, true);
        // This branch is reached only with a non-empty openId. Both parse paths set openId only
        // alongside a non-null zoneContext, so zoneContext can be dereferenced here.
        if (TextUtils.isEmpty(uuid)) {
            AccountRole.GameProfile gameProfile;
            // safeEncode sends null strings as empty fields. The -1 and 0 values fill fields that
            // zoneContext does not carry.
            UserGameProfile gameUserProfile = new UserGameProfile(
                    StringUtils.safeEncode(zoneContext.userName),
                    zoneContext.level,
                    null,
                    -1,
                    -1,
                    null,
                    -1,
                    zoneContext.areaId,
                    StringUtils.safeEncode(zoneContext.areaName),
                    StringUtils.safeEncode(zoneContext.headUrl),
                    zoneContext.platId,
                    0,
                    0,
                    0,
                    StringUtils.safeEncode(zoneContext.roleId),
                    0,
                    0
            );

            // The profile is wrapped together with the openId.
            gameProfile = new AccountRole.GameProfile(gameUserProfile, 3, "", openId);
            // The platform profile uses CfAccountHelper's account uuid with the zone context's
            // user name and head URL.
            AccountRole.PlatProfile platProfile = new AccountRole.PlatProfile(-1, CfAccountHelper.getInstance().getCfAccountUuid(),
                    zoneContext.userName, zoneContext.headUrl, "", openId, -1L);
            GameRole role = new GameRole(platProfile, gameProfile);
            MultiRoleFragment.buildArgsForRole(b, 3, role, false, CFWSingleRoleFragment.class);
        } else {
            // The page counts as the user's own when the launch uuid equals CfAccountHelper's
            // account uuid.
            boolean isSelf = CfAccountHelper.getInstance().getCfAccountUuid().equals(uuid);
            MultiRoleFragment.buildArgs(b, uuid, userId, 3, isSelf,CFWSingleRoleFragment.class);
        }

        Fragment roleFragment = new MultiRoleFragment();
        roleFragment.setArguments(b);
        return roleFragment;
    }
}
