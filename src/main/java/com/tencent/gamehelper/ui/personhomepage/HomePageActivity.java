/*
 * Hosts a person's home page and keeps at most one open per user, game and role. onCreate reads
 * the target user and game from the launching Intent, picks a content fragment by gameId and adds
 * it to the container. It then registers a local receiver and broadcasts its own user, game, role
 * and hashCode, so older pages with the same three values finish themselves. Back presses, saved
 * state and activity results are passed on to that content fragment, which also acts as the back
 * handler. The static start helpers all end in launchHomePage, which routes through Jumper, while
 * startRoleHomePage builds an explicit Intent for a role's page, sometimes only after a network
 * lookup.
 */
package com.tencent.gamehelper.ui.personhomepage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.tencent.common.util.IntentUtils;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NumberUtils;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.GroupInfoScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.personcenter.HomePageTabFragment;
import com.tencent.gamehelper.skin.SkinManager;
import com.tencent.gamehelper.ui.personhomepage.book.PersonBookFragment;
import com.tencent.gamehelper.utils.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏个人主页Activity
 */

public class HomePageActivity extends BaseActivity {
    /**
     * Read from the "gameId" extra and defaults to 0; any value of 0 or below makes hasGameId
     * false, so the skin calls in onResume, finish and onDestroy are skipped.
     */
    private int gameId;
    private HomePageBaseFragment contentFragment;
    private BackPressHandler backPressHandler;
    /**
     * Last Bundle taken from contentFragment.saveFragmentState, refreshed in onPause and
     * onSaveInstanceState and read back in onRestoreInstanceState; onActivityResult forwards a
     * result only while this is non-null.
     */
    private Bundle fragmentState;
    /**
     * Taken from the "TO_USER_ID" extra, or from the "userId" string extra through initUserId when
     * that is 0; finishReceiver compares it with the broadcast value.
     */
    private long toUserId;//个人主页用户id
    /**
     * Lets only one home page per user, role and game stay open: each new page broadcasts its user,
     * role and game, and any other open page with the same values finishes itself.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            long toUserId = intent.getLongExtra("TO_USER_ID", 0);
            int hashKey = intent.getIntExtra(KEY_HASHCODE, 0);
            int gameId = intent.getIntExtra("gameId", 0);
            long roleId = intent.getLongExtra("roleId", 0);
            // The sender registers before it broadcasts, so its own message arrives here too; the
            // matching hashCode keeps it from finishing itself.
            if (HomePageActivity.this.hashCode() == hashKey) {
                return;
            }
            // The roleId is re-read from this page's launch Intent because no field keeps it; a
            // missing extra reads as 0 on both sides, so two pages opened without a roleId count
            // as the same role.
            if (HomePageActivity.this.toUserId == toUserId && HomePageActivity.this.gameId == gameId
                    && getIntent().getLongExtra("roleId", 0) == roleId) {
                finish();
            }
        }
    };

    /**
     * Extra key under which the sending page puts its own hashCode.
     */
    private static final String KEY_HASHCODE = "KEY_HASHCODE";

    /**
     * 接口 监听后退事件
     */
    public interface BackPressHandler {
        /**
         * Return true when the fragment consumed the back press; false lets the activity run its
         * default back handling.
         */
        boolean handleBackPressed();
    }

    /**
     * Fallback for launches that carry the user id only as the "userId" string; if reading or
     * parsing throws, the trace is printed and toUserId keeps its earlier value.
     */
    protected void initUserId() {
        try {
            String userId = IntentUtils.getString(getIntent(), "userId");
            toUserId = NumberUtils.parseLong(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // gameId has to be set here because both the skin call below and the fragment choice in
        // initContent3 depend on it.
        Intent intent = getIntent();
        toUserId = intent.getLongExtra("TO_USER_ID", 0);
        gameId = intent.getIntExtra("gameId", 0);

        super.onCreate(savedInstanceState);
        SkinManager.getInstance().getSkinResources(this, gameId);
        initContent3();
    }

    private boolean hasGameId() {
        return gameId > 0;
    }

    /**
     * Picks the content fragment by gameId: the six listed ids get HomePageTabFragment and 107
     * gets PersonBookFragment. For 0 the configured game decides, so gameId 0 with configured game
     * 107 gives PersonBookFragment and any other configured game gives HomePageFragmentV2. Every
     * unlisted id also gives HomePageFragmentV2.
     */
    private void initContent3() {
        setContentView(R.layout.fragment_main_content);
        switch (gameId) {
            case 10034:
            case 10035:
            case 10036:
            case 20004:
            case 20005:
            case 20006:
                contentFragment = new HomePageTabFragment();
                break;
            case 107:
                contentFragment = new PersonBookFragment();
                break;
            case 0: {
                if (107 == GameConfig.getInstance().getGameId()) {
                    contentFragment = new PersonBookFragment();
                } else {
                    contentFragment = new HomePageFragmentV2();
                }
            }
            break;
            default:
                contentFragment = new HomePageFragmentV2();
                break;
        }

        // Every branch above assigns a HomePageBaseFragment, which implements BackPressHandler, so
        // the handler is set once this method has run.
        backPressHandler = contentFragment;

        toUserId = getIntent().getLongExtra("TO_USER_ID", 0);
        if (toUserId == 0) {
            initUserId();
        }

        // commitAllowingStateLoss does not throw when the activity state is already saved; in that
        // case the fragment add can be lost on restore.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, contentFragment).commitAllowingStateLoss();

        IntentFilter intentFilter = new IntentFilter(HomePageActivity.class.getName());
        // The receiver is registered on the context held by GameConfig rather than on this
        // activity, and onDestroy unregisters it from that same instance.
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).registerReceiver(finishReceiver, intentFilter);

        // send a broadcast to all home activity to finish.
        Intent intent = new Intent();
        intent.setAction(HomePageActivity.class.getName());
        intent.putExtra("TO_USER_ID", toUserId);
        intent.putExtra("gameId", gameId);
        intent.putExtra("roleId", getIntent().getLongExtra("roleId", 0));
        intent.putExtra(KEY_HASHCODE, hashCode());
        // Older pages for the same toUserId, roleId and gameId finish on receipt. A page for
        // another user, role or game stays open.
        LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).sendBroadcast(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Skin resources are loaded again on each resume, but only for a positive gameId.
        if (hasGameId()) {
            SkinManager.getInstance().getSkinResources(this, gameId);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at a back press; default handling runs only when it
        // returns false, and if that throws, the page just finishes.
        if (backPressHandler != null) {
            if (!backPressHandler.handleBackPressed()) {
                try {
                    super.onBackPressed();
                } catch (Exception e) {
                    this.finish();
                }
            }
        } else {
            try {
                super.onBackPressed();
            } catch (Exception e) {
                this.finish();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onPause() {
        // Taken on pause because onActivityResult runs before onResume when control returns from
        // another activity, so the fragment state is ready when that result arrives.
        if (contentFragment != null) {
            fragmentState = contentFragment.saveFragmentState();
        }
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        if (contentFragment != null) {
            fragmentState = contentFragment.saveFragmentState();
            // The key has to match the one onRestoreInstanceState reads.
            outState.putBundle("PersonalHomePageFragment", fragmentState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            fragmentState = savedInstanceState.getBundle("PersonalHomePageFragment");
            // The fragment created in initContent3 gets the restored bundle; the bundle also stays
            // in fragmentState for a later onActivityResult.
            if (contentFragment != null && fragmentState != null) {
                contentFragment.restoreFragmentState(fragmentState);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent obj) {
        if (contentFragment != null && fragmentState != null) {
            // The fragment receives the result together with the state saved at the last pause, so
            // it can act on it before it is resumed.
            contentFragment.onFragmentResult(fragmentState, requestCode, resultCode, obj);
        }
        super.onActivityResult(requestCode, resultCode, obj);
    }

    @Override
    public void finish() {
        // The game skin is applied before finishing; onDestroy applies it once more.
        if (hasGameId()) {
            SkinManager.getInstance().applySkin(this, gameId);
        }

        super.finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (hasGameId()) {
            SkinManager.getInstance().applySkin(this, gameId);
        }

        // A failure to unregister is printed and does not stop destruction.
        try {
            LocalBroadcastManager.getInstance(GameConfig.getInstance().getContext()).unregisterReceiver(finishReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 个人主页
     *
     * @param context context
     * @param userId  userId
     */
    public static void start(Context context, long userId) {
        // Chain of defaults: start passes a null Intent, startWithIntent adds roleId 0 and an
        // empty tab, and startWithTabIntent adds scene 0 before calling launchHomePage.
        startWithIntent(context, null, userId);
    }

    /**
     * 个人主页
     *
     * @param context context
     * @param userId  userId
     */
    public static void startWithIntent(Context context, Intent intent, long userId) {
        startWithTabIntent(context, intent, userId, 0, "");
    }

    /**
     * 个人主页
     *
     * @param context    context
     * @param userId     userId
     * @param defaultTab 默认的tab
     */
    public static void startWithTab(Context context, long userId, long roleId, String defaultTab) {
        startWithTabIntent(context, null, userId, roleId, defaultTab);
    }

    /**
     * 个人主页
     *
     * @param context    context
     * @param userId     userId
     * @param defaultTab 默认的tab
     */
    public static void startWithTabIntent(Context context, Intent intent, long userId, long roleId, String defaultTab) {
        launchHomePage(context, intent, userId, roleId, defaultTab, 0);
    }

    /**
     * 打开首页
     *
     * @param context    context
     * @param userId     userId
     * @param defaultTab 默认的tab
     */
    public static void launchHomePage(Context context, Intent intent, long userId, long roleId, String defaultTab, int scene) {
        // Builds a HomePageFunction with routeType 10015 whose params hold userId and
        // defaultTabKey, then lets Jumper open it; any exception from building the JSON or from
        // the jump is swallowed silently.
        try {
            HomePageFunction homePageFunction = new HomePageFunction();
            homePageFunction.routeType = 10015;
            homePageFunction.params = new JSONObject();
            homePageFunction.params.put("userId", userId);
            homePageFunction.params.put("defaultTabKey", defaultTab);
            Jumper.jump(context, homePageFunction);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing when roleId is 0 or below. A role already known to RoleManager opens the
     * current user's page through startWithTab; any other role opens this activity directly with
     * VEST_ROLE true and TO_USER_ID 0.
     */
    public static void startRoleHomePage(final Context context, final long roleId, final String name, final String icon, String newOriginalRoleId) {
        if (roleId > 0) {
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
            if (role != null) {
                startWithTab(context, JsonUtil.toLong(CommonUtils.getCurrentUserId()), roleId, "");
                return;
            }

            final Intent intent = new Intent();
            intent.setClass(context, HomePageActivity.class);
            // A non-Activity context can only start an activity with FLAG_ACTIVITY_NEW_TASK.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // The lookup runs only when no newOriginalRoleId was given, a name is present and the
            // current game is 10034. The callback starts the page only on errType 0, errCode 0 and
            // a non-null response; a missing "data" object throws JSONException, which is printed,
            // and nothing opens.
            if (TextUtils.isEmpty(newOriginalRoleId) && !TextUtils.isEmpty(name) && AccountMgr.getInstance().getCurrentGameId() == 10034) {
                GroupInfoScene sceneNew = new GroupInfoScene(roleId);
                sceneNew.setCallback(new NetSceneCallback() {
                    @Override
                    public void onNetEnd(int errType, int errCode, String errMsg, JSONObject responseJson, Object userData) {
                        if (errType == 0 && errCode == 0 && responseJson != null) {
                            try {
                                JSONObject dataJson = responseJson.getJSONObject("data");
                                String originalRoleIdJson = dataJson.optString("originalRoleId");
                                intent.putExtra("roleId", roleId);
                                intent.putExtra("TO_USER_ID", 0);
                                intent.putExtra("VEST_ROLE", true);
                                // Appending "" turns a null name or icon into the text "null".
                                intent.putExtra("ROLE_NAME", name + "");
                                intent.putExtra("ROLE_ICON", icon + "");
                                intent.putExtra("NEWORIGINALROLEID", originalRoleIdJson + "");

                                context.startActivity(intent);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                // The request runs asynchronously, so the return below leaves the start to the
                // callback.
                NetSceneQueue.getInstance().sendAsync(sceneNew);
                return;
            }

            intent.putExtra("roleId", roleId);
            intent.putExtra("TO_USER_ID", 0);
            intent.putExtra("VEST_ROLE", true);
            intent.putExtra("ROLE_NAME", name + "");
            intent.putExtra("ROLE_ICON", icon + "");
            if (!TextUtils.isEmpty(newOriginalRoleId)) {
                // Without a newOriginalRoleId the extra is left out altogether rather than put as
                // an empty string.
                intent.putExtra("NEWORIGINALROLEID", newOriginalRoleId + "");
            }

            context.startActivity(intent);
        }
    }
}
