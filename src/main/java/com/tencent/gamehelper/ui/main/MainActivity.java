/*
 * Hosts the app's main screen: a side drawer menu plus a bottom tab bar whose tabs and content
 * depend on the currently selected game. onCreate builds the drawer and a hidden tab bar and
 * registers for app events. It also starts an update check, a default-game add and replays of
 * stored alarm and notification jumps, and sends first-run network requests from a worker thread.
 * The tabs are built when ON_GAME_SELECT_CHANGED arrives, and each tab choice runs through
 * tabCheckListener, switchTab, an optional role-binding check in canSwitchTab and then
 * changeFragment, which records currentFragment for back handling. The guide, battle-guide dialog
 * and advertisements are ordered through the resumed and pendingGuideShow flags and whether a
 * fragment sits in main_guide_frame.
 */
package com.tencent.gamehelper.ui.main;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.nineoldandroids.view.ViewHelper;
import com.tencent.base.dialog.DialogHelper;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.httpdns.HttpDnsManager;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.Md5Utils;
import com.tencent.common.util.ParseUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.AppStartEventDispatcher;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.jump.SchemeHandler;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.MessageTipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.SessionMgr;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AppUpdateScene;
import com.tencent.gamehelper.netscene.BlacklistScene;
import com.tencent.gamehelper.netscene.ButtonListScene;
import com.tencent.gamehelper.netscene.ChatGroupsScene;
import com.tencent.gamehelper.netscene.ChatRolesScene;
import com.tencent.gamehelper.netscene.ConfigScene;
import com.tencent.gamehelper.netscene.FriendsScene;
import com.tencent.gamehelper.netscene.GameButtonsScene;
import com.tencent.gamehelper.netscene.GameListUpdateScene;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.MyCircleListScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RecommendCircleListScene;
import com.tencent.gamehelper.netscene.RolesScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.ShareCallbackScene;
import com.tencent.gamehelper.netscene.StrangersScene;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.account.GameIconRegistry;
import com.tencent.gamehelper.ui.advertisement.AdvertisementActivity;
import com.tencent.gamehelper.ui.personhomepage.HomePageBaseFragment;
import com.tencent.gamehelper.ui.personhomepage.HomePageFragmentV2;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.ui.window.OpenBlackFloatWindow;
import com.tencent.gamehelper.ui.window.OpenBlackManager;
import com.tencent.gamehelper.ui.xuanwu.XuanWuDownloadAPKManager;
import com.tencent.gamehelper.update.AppUpdater;
import com.tencent.gamehelper.update.DownloadDbHelper;
import com.tencent.gamehelper.update.DownloadTask;
import com.tencent.gamehelper.utils.AppSessionUtils;
import com.tencent.gamehelper.utils.TimeUtils;
import com.tencent.gsdk.GHObserver;
import com.tencent.gsdk.GSDKManager;
import com.tencent.gsdk.KartinRet;
import com.tencent.honor_img.AuxiliaryAdapter;
import com.tencent.honor_img.AuxiliaryConfig;
import com.tencent.notice.NoticeHelper;
import com.tencent.reporter.WifiInfoReporter;
import com.tencent.skin.SkinThemeManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ProcListener so that every event registered on eventCenter in onCreate arrives in
 * eventProc.
 */
public class MainActivity extends BaseActivity implements ProcListener {
    private static final String TAG = "MainActivity";

    /**
     * Public and static, so it outlives any one activity instance. Only kartinObserver sets it,
     * and only to a result with network_star above zero. onCreate resets it to null just before a
     * new query, and onDestroy resets it again.
     */
    public static KartinRet kartinResult;

    /**
     * The observer removes itself on its first notification, so each AddObserver call in onCreate
     * yields at most one stored result. It is only added when HostConfig.gameId is 20001.
     */
    private static final GHObserver kartinObserver = new GHObserver(){
        @Override
        public void OnQueryKartinNotify(KartinRet res) {
            // A failing removal is logged and does not stop the result from being handled below.
            try {
                GSDKManager.RemoveObserver( MainActivity.kartinObserver );
            } catch (Exception ex) {
                TLog.printStackTrace(ex);
            }

            // A null result or a non-positive network_star returns early, leaving kartinResult at
            // its previous value, which is null after onCreate.
            if (res == null || res.network_star <= 0) {
                return;
            }

            MainActivity.kartinResult = res;
        }
    };

    /**
     * Found in initDrawer and stays null if the layout has no main_tab, which is why most users of
     * it check for null. Visibility starts GONE and is decided per game in the
     * ON_GAME_SELECT_CHANGED handler.
     */
    public RadioGroup tabGroup;
    /**
     * Holds the tab checked before a recreate, read from the saved instance state. The game-select
     * handler uses it once and then resets it to 0, so later game switches fall back to the
     * default tab.
     */
    private int checkedTabId;
    /**
     * Set only by changeFragment to the fragment of the last accepted tab switch. onBackPressed
     * asks it first, and onPause, onSaveInstanceState and onActivityResult treat it specially when
     * it is a HomePageBaseFragment.
     */
    private BackPressHandler currentFragment;
    /**
     * Home-page fragment state captured in onPause and onSaveInstanceState, or restored from the
     * instance state in onCreate. The game-select handler and onActivityResult replay it, and the
     * game-select path sets it to null once used.
     */
    private Bundle savedHomeState;
    /**
     * These three hold an activity result that arrived when no home-page fragment with saved state
     * was current. The game-select handler delivers them after restoring the home state, and
     * resultData is then cleared.
     */
    private int resultRequestCode;
    private int resultCode;
    private Intent resultData;

    private TabBarIconPresenter tabBarIconPresenter;

    /**
     * Per-activity registry. All registrations happen in onCreate, and unregisterAll in onDestroy
     * drops them together.
     */
    private EventRegistry eventCenter;

    /**
     * Added to the global EventCenter in onCreate and removed in onDestroy, so the global center
     * keeps no listener tied to a destroyed activity.
     */
    private AppStartEventDispatcher appStartListener;

    /**
     * Implementations return true when they consumed the back press. onBackPressed then skips the
     * double-press exit logic.
     */
    public interface BackPressHandler {
        boolean handleBackPressed();
    }

    /**
     * Tab definitions of the current game, replaced on every game select. showBattleGuide pairs
     * entry i with tabGroup child i, and reportTabStat looks up entries by route type.
     */
    private List<HomePageFunction> tabEntries;
    /**
     * Tab id of the last switch that changeFragment accepted, or 0 before any. When canSwitchTab
     * refuses a tab for lack of a bound role, it re-checks this tab, or the requested one when
     * this is still 0.
     */
    private int pendingTabId = 0;
    /**
     * Bound to the main looper, so the exit-reset timer, the first-init drawer opening and the
     * delayed battle guide all run on the UI thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * A field rather than a local because the dialog's confirm callback reads it later. Since the
     * loop breaks on the first match, it still holds the matched position when the callback runs.
     */
    private int tabIndex = 0;
    /**
     * showAdvertisement does nothing unless this is true. It is set after super.onResume and
     * cleared after super.onPause.
     */
    private boolean resumed = false;        //resume状态
    /**
     * Set only by showAdvertisement when a guide fragment is present. The
     * ON_MAINACTIVITY_HIDE_GUIDE handler replays the advertisement and clears the flag.
     */
    private boolean pendingGuideShow = false;   //延后显示广告：正在显示指引
    /**
     * True only for the first game-select event this instance handles. It is passed to
     * ChatRolesScene and then set to false.
     */
    private boolean firstGameSelect = true;

    /**
     * Maps a game id to whether markGameInit has run for it in this activity instance. Only ids
     * 10020 and 10021 ever get entries.
     */
    private Map<Integer, Boolean> tabInitMap;

    @Override
    public void onLocationPermissionDenied() {
        super.onLocationPermissionDenied();
    }

    @Override
    public void onLocationPermissionGot() {
        super.onLocationPermissionGot();
        WifiInfoReporter.getInstance().reportWifi();
    }

    /**
     * A permanent denial triggers a WiFi report just as a grant does. A plain denial, above, only
     * delegates to the base class.
     */
    @Override
    public void onLocationPermissionDeniedForever() {
        super.onLocationPermissionDeniedForever();
        WifiInfoReporter.getInstance().reportWifi();
    }

    /**
     * Looks for the first tab whose entry has route type 10024 and shows the confirm dialog for
     * it. If there is no match, or either list is missing, nothing is shown.
     */
    private void showBattleGuide() {
        if (tabGroup == null || tabEntries == null) {
            return;
        }
        tabIndex = 0;
        // Bounding by both sizes keeps the index inside the tab views and the entries even when
        // their counts differ.
        while (tabIndex < tabGroup.getChildCount() && tabIndex < tabEntries.size()) {
            if (tabEntries.get(tabIndex).routeType == 10024) {
                DialogHelper.showBattleInfoTipDialog(MainActivity.this, "去看看", new DialogHelper.ConfirmCallback() {

                    @Override
                    public void onConfirm(int code, boolean isCheck) {
                        // The dialog's checkbox becomes the stored flag and a 1/0 prefs value. The
                        // same value is sent for both switches of uploadGameSwitch, with -1 as the
                        // third argument.
                        AuxiliaryConfig.setAuxiliaryFlag(MainActivity.this,"game_player_info", isCheck);
                        int turnOn = isCheck ? 1 : 0;
                        GlobalPrefs.getInstance().putInt("player_privacy_info", turnOn);
                        AuxiliaryAdapter.uploadGameSwitch(turnOn,turnOn,-1);
                        AuxiliaryAdapter.reportSwitchStatistics(5, turnOn == 1);
                        // The click goes through the tab's normal check listener, so the
                        // role-binding check and the fragment change apply as for a user tap.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                MainActivity.this.tabGroup.getChildAt(tabIndex).performClick();
                            }
                        });
                        // Cleared whatever the checkbox said, so neither the game-select path nor
                        // the hide-guide path shows this dialog again.
                        GlobalPrefs.getInstance().putBoolean("FIRST_SHOW_BATTLE_INFO_GUIDE", false);
                    }
                });
                break;
            }
            tabIndex++;
        }
    }

    /**
     * Runs on the UI thread. If the activity is not resumed the request is dropped without setting
     * pendingGuideShow. Otherwise it filters the stored advertisement array by each item's
     * "frequent" rule and opens AdvertisementActivity once, carrying all chosen items as one JSON
     * array string.
     */
    private void showAdvertisement() {
        runOnUiThread(new Runnable() {
            public void run() {
                if (MainActivity.this.resumed) {
                    // A fragment in main_guide_frame means the first-run guide is on screen, so
                    // the advertisement waits for the hide-guide event.
                    if (MainActivity.this.getSupportFragmentManager().findFragmentById(R.id.main_guide_frame) != null) {
                        //显示指引，放到指引之后去显示
                        MainActivity.this.pendingGuideShow = true;
                    } else {
                        // arrive at here, activity resumed and guide not showing, now show
                        GameItem game = AccountMgr.getInstance().getCurrentGameInfo();
                        // With no current game, nothing is shown, because every display key
                        // includes the game id.
                        if (game != null) {
                            String adJsonString = GlobalPrefs.getInstance().getString(GlobalPrefs.advertisementJsonKey);
                            if (!TextUtils.isEmpty(adJsonString)) {
                                JSONArray showAdArray = new JSONArray();
                                boolean started = false;
                                try {
                                    JSONArray adArray = new JSONArray(adJsonString);
                                    for (int i = 0; i < adArray.length(); i++) {
                                        JSONObject json = adArray.optJSONObject(i);
                                        // The "URL" is treated as a local file path. Every rule
                                        // below requires the file to exist, so items whose image
                                        // is not on disk are never shown.
                                        String sAdvertisementUrl = json.optString("sAdvertisementUrl");
                                        File advertisementFile = new File(sAdvertisementUrl);
                                        boolean exist = advertisementFile.exists();
                                        int buttonId = json.optInt("buttonId");
                                        String param = json.optString("param");
                                        // The rule defaults to 1 when param is empty or lacks
                                        // "frequent". A param that is not valid JSON throws and
                                        // ends the loop, but items already chosen are still shown,
                                        // since started was set for them.
                                        int type = 1;
                                        if (!TextUtils.isEmpty(param)) {
                                            JSONObject paramJson = new JSONObject(param);
                                            type = paramJson.optInt("frequent", 1);
                                        }
                                        boolean add2Show = false;
                                        if (type == 1) {    //只展示一次
                                            // Keys take the form prefix_gameId_buttonId, so game 7
                                            // and button 3 give "ADVERTISEMENT_ONCE_7_3". This
                                            // method only reads these keys and writes none of
                                            // them.
                                            if (!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_ONCE_" + game.f_gameId + "_" + buttonId) && exist) {
                                                add2Show = true;
                                            }
                                        } else if (type == 2) {     //每天一次
                                            // Rule 2 shows the item when the once-flag is unset
                                            // and the stored last-show date key differs from
                                            // TimeUtils.getDateKey() for today.
                                            if (!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_ONCE_" + game.f_gameId + "_" + buttonId)) {
                                                String lastShowDateKey = GlobalPrefs.getInstance().getString("ADVERTISEMENT_DAILY_" + game.f_gameId + "_" + buttonId);
                                                String currentDate = TimeUtils.getDateKey();
                                                if (!TextUtils.equals(currentDate, lastShowDateKey) && exist) {
                                                    add2Show = true;
                                                }
                                            }
                                        } else if (type == 3) {     //每次app启动显示
                                            // Rule 3 also needs the per-launch flag to be unset.
                                            // onDestroy clears every ADVERTISEMENT_START_APP_ key
                                            // through clearStartAppAdFlags, which resets this rule
                                            // for the next launch. Values of "frequent" other than
                                            // 1, 2 or 3 are never shown.
                                            if (!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_ONCE_" + game.f_gameId + "_" + buttonId)) {
                                                if (!GlobalPrefs.getInstance().getBoolean("ADVERTISEMENT_START_APP_" + game.f_gameId + "_" + buttonId)) {
                                                    if (exist) {
                                                        add2Show = true;
                                                    }
                                                }
                                            }
                                        }

                                        if (add2Show) {
                                            started = true;
                                            showAdArray.put(json);
                                        }
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                // started is true only when at least one item passed its rule, so
                                // an empty selection opens nothing.
                                if (started) {
                                    Intent intent = new Intent(MainActivity.this, AdvertisementActivity.class);
                                    // The activity is started with FLAG_ACTIVITY_NEW_TASK, and the
                                    // chosen items travel in the AD_JSON extra.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.putExtra("AD_JSON", showAdArray.toString());
                                    MainActivity.this.startActivity(intent);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before the scheme is handled, so anything reached from the browser launch already
        // sees the activity as resumed.
        resumed = true;

        // 处理浏览器拉起的跳转
        SchemeHandler.handleBrowserLaunch(this);
    }

    /**
     * Order matters here. The presenter and tabEntries are created before the possible early
     * finish, the layout must be set before initDrawer looks up views, and the event registrations
     * come before anything that could fire those events.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Initialises HttpDnsManager with a key built by StatUtil.buildKey from "httpdns" and the
        // host game id.
        HttpDnsManager.getInstance(getApplication()).init(StatUtil.buildKey("httpdns", HostConfig.gameId));
        tabBarIconPresenter = new TabBarIconPresenter();
        tabEntries = new ArrayList<>();

        // The failure flag is keyed by the stored account name. When it is set, the activity
        // finishes before the layout, drawer and event registrations are created, so those fields
        // stay unset.
        if (GlobalPrefs.getInstance().getBoolean("LOGIN_STATE_FAILURE_" + GlobalPrefs.getInstance().getString("account_name"), false)) {
            finish();
            return;
        }

        tabInitMap = new HashMap<Integer, Boolean>();

        // Restores the checked tab id and the home-page bundle under the same keys that
        // onSaveInstanceState writes.
        if (savedInstanceState != null) {
            checkedTabId = savedInstanceState.getInt("CheckedRadioButtonId");
            savedHomeState = savedInstanceState.getBundle("PersonalHomePageSavedState");
        }
        setContentView(R.layout.main_drawer);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        // All twelve events go to this activity's eventProc. They are registered before
        // showGameGuide and the data requests that might raise them.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_SWITCH_TABBAR, this);
        eventCenter.register(EventId.ON_GAME_SELECT_CHANGED, this);
        eventCenter.register(EventId.ADD_TIP_ON_SESSION_TAB, this);
        eventCenter.register(EventId.HIDE_TIP_ON_SESSION_TAB, this);
        eventCenter.register(EventId.SHOW_ADVERTISEMENT, this);
        eventCenter.register(EventId.ON_OPENBLACK_WINDOW_CHANGE, this);
        eventCenter.register(EventId.ON_MAINACTIVITY_HIDE_GUIDE, this);
        eventCenter.register(EventId.ON_NETWORK_STATE_CHANGE, this);
        eventCenter.register(EventId.ON_NEW_MOMENT_TIP, this);
        eventCenter.register(EventId.ON_REMIND_MSG_RECEIVE, this);
        eventCenter.register(EventId.ON_STG_MOMENT_SLIDER_UNREAD, this);
        eventCenter.register(EventId.ON_STG_SHARE_SUCCESS, this);
        // Either shows the guide or schedules the first-run drawer opening through
        // scheduleFirstInit. That opening is delayed by 2000 ms, so it runs after initDrawer below
        // has set up the drawer.
        showGameGuide();
        initDrawer();
        checkAppUpdate();

        addSelectedGame();

        // A stored intent URI, parsed with the intent scheme, is launched once. It is cleared
        // afterwards whether or not the launch succeeded.
        String alarmwebview_intent = GlobalPrefs.getInstance().getString("alarmwebview_intent");
        TLog.i(TAG, "uri = " + alarmwebview_intent);
        if (!TextUtils.isEmpty(alarmwebview_intent)) {
            try {
                startActivity(Intent.parseUri(alarmwebview_intent, Intent.URI_INTENT_SCHEME));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        GlobalPrefs.getInstance().putString("alarmwebview_intent", "");

        // A stored notification click holds a JSON object with a gameId and the data for a
        // HomePageFunction. Nothing happens unless both the target game and the current game are
        // known.
        String clickEvent = GlobalPrefs.getInstance().getString("handle_notification_event");
        if (!TextUtils.isEmpty(clickEvent)) {
            try {
                final JSONObject e = new JSONObject(clickEvent);
                int gameId = e.optInt("gameId");
                final GameItem targetGame = GameManager.getInstance().getGameItemById(gameId);
                GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                if (targetGame != null && currentGame != null) {
                    // For another game, a change-game broadcast carrying the target id goes out
                    // first, and the jump runs 1000 ms later on GameConfig's handler. For the
                    // current game, the jump happens at once.
                    if (gameId != currentGame.f_gameId) {
                        Intent broadCastIntent = new Intent("change_game_broadcast_action");
                        broadCastIntent.putExtra("key_change_current_game", targetGame.f_gameId);
                        sendBroadcast(broadCastIntent);
                        GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                HomePageFunction tabFn = new HomePageFunction(e);
                                Jumper.jumpWithGame(MainActivity.this, targetGame, tabFn);
                            }
                        }, 1000);
                    } else {
                        HomePageFunction tabFn = new HomePageFunction(e);
                        Jumper.jumpWithGame(this, targetGame, tabFn);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Cleared unconditionally, so a malformed or unmatched event is not replayed on the next
        // creation.
        GlobalPrefs.getInstance().putString("handle_notification_event", "");

        // requestInitData sends several network scenes and reads prefs, so it runs on the thread
        // pool at high priority instead of during onCreate.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                requestInitData();
            }
        }, ThreadPool.Priority.HIGH);

        /**
         * 弹窗里最大小区数量
         */
        int maxSmallUinNum = GlobalPrefs.getInstance().getInt("max_small_uin_num");
        // Stored defaults: 6 is written when the stored value is not positive, and the same rule
        // applies to the role limit below with 4.
        if (maxSmallUinNum <= 0)
            GlobalPrefs.getInstance().putInt("max_small_uin_num", 6);
        /**
         * 聊天最大角色绑定数量
         */
        int roleNum = GlobalPrefs.getInstance().getInt("MAX_CHAT_ROLE_NUM");
        if (roleNum <= 0)
            GlobalPrefs.getInstance().putInt("MAX_CHAT_ROLE_NUM", 4);

        /**
         * 同步网络时间
         */
        TimeUtils.syncNetworkTime(true);
        GlobalPrefs.getInstance().putInt("CURRENT_VERSION", DeviceInfo.getInstance().getVersion());

        // Cleared before a new query so no result from an earlier instance remains. The query runs
        // only when HostConfig.gameId is 20001, and any exception from the GSDKManager calls is
        // logged.
        kartinResult = null;
        if (HostConfig.gameId == 20001) {
            try {
                GSDKManager.SetUserName(2, "");
                GSDKManager.AddObserver(kartinObserver);
                GSDKManager.QueryKartin(System.currentTimeMillis() + "");
            }
            catch (Exception ex) {
                TLog.printStackTrace(ex);
            }
        }

        // Each session merge runs only when its own prefs flag is true. All three flags default to
        // false.
        if (GlobalPrefs.getInstance().getBoolean("MERGE_PRIVATE_CHAT_SESSION", false)) {
            SessionMgr.getInstance().mergePrivateChatSession();
        }
        if (GlobalPrefs.getInstance().getBoolean("MERGE_CHATROOM_SESSION", false)) {
            SessionMgr.getInstance().mergeChatRoomSession();
        }
        if (GlobalPrefs.getInstance().getBoolean("MERGE_CUSTOMGROUP_SESSION", false)) {
            SessionMgr.getInstance().mergeCustomGroupSession();
        }

        WifiInfoReporter.getInstance().reportWifi();

        //应用启动通知
        appStartListener = new AppStartEventDispatcher();
        EventCenter.getInstance().addListener(EventId.APP_START, appStartListener);
        EventCenter.getInstance().sendEventWithData(EventId.APP_START, null);
    }

    /**
     * When the activity is brought back with a new intent, it first reports the intent URI
     * together with up to three running tasks, formatted as "||top:<top>base:<base>" per task. Any
     * failure in that report is logged and skipped.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        if (intent != null) {
            try {
                String uri = intent.toUri(Intent.URI_INTENT_SCHEME);
                StringBuilder builder = new StringBuilder("");
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> infos = am.getRunningTasks(3);
                if (infos != null && infos.size() > 0) {
                    for (ActivityManager.RunningTaskInfo info : infos) {
                        builder.append("||").append("top:")
                                .append(info.topActivity.toShortString()).append("base:")
                                .append(info.baseActivity.toShortString());
                    }
                }

                EventReporter.reportTaskEvent(uri, builder.toString());
            } catch (Exception e) {
                TLog.printStackTrace(e);
            }

            // The "index" extra selects tab resource content_fragment_<index>, so index 2 looks up
            // content_fragment_2. -1 means absent, and an unknown name resolves to 0 and is
            // ignored.
            int i = intent.getIntExtra("index", -1);
            if (-1 != i) {
                int id = getResources().getIdentifier("content_fragment_" + i, "id", getPackageName());
                if (id != 0) {
                    RadioButton button = (RadioButton) findViewById(id);
                    // setChecked(true) on a button that is already checked raises no check-change
                    // event, so switchTab is called directly in that case.
                    if (button.isChecked()) {
                        switchTab(id);
                    } else {
                        button.setChecked(true);
                    }
                    closeDrawer();
                }
            }
        }
        // The base class is called last, after this activity's own tab handling.
        super.onNewIntent(intent);
    }

    /**
     * Runs on a worker thread. The group and friend requests are guarded by per-role and per-user
     * prefs flags that are set before sending, so each runs at most once per role or user even if
     * the request fails.
     */
    private void requestInitData() {
        if (GlobalPrefs.getInstance().getBoolean("KEY_NEEDCATEGORY2", true)) {
            GameButtonsScene categoryScene =new GameButtonsScene();
            SceneCenter.getInstance().sendAsync(categoryScene);
        }

        AppSessionUtils.onContextReady(getApplicationContext());

        //群组扫描
        long roleId =  0;
        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role != null) {
            roleId = role.f_roleId;
        }
        // The group scan needs a current role, because roleId stays 0 without one and the roleId >
        // 0 test rejects it. The current game's id is sent, or 0 when there is none.
        if (!GlobalPrefs.getInstance().getBoolean("HAVE_GOT_CHAT_GROUP_" + roleId) && roleId > 0) {
            GlobalPrefs.getInstance().putBoolean("HAVE_GOT_CHAT_GROUP_" + roleId, true);
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            ChatGroupsScene chatGroupsScene = new ChatGroupsScene(roleId, gameItem != null ? gameItem.f_gameId : 0);
            SceneCenter.getInstance().sendAsync(chatGroupsScene);
        }

        long userId = 0;
        try {
            // If the account info or its userId cannot be parsed, userId stays 0. The friend-data
            // flag is then keyed as "HAVE_GOT_FRINED_DATA_0".
            userId = Long.valueOf(AccountMgr.getInstance().getPlatformAccountInfo().userId);
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }

        if (!GlobalPrefs.getInstance().getBoolean("HAVE_GOT_FRINED_DATA_" + userId)) {
            GlobalPrefs.getInstance().putBoolean("HAVE_GOT_FRINED_DATA_" + userId, true);
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // The friend, stranger and blacklist requests need a current game. The two circle-list
            // requests are sent either way.
            if (gameItem != null) {
                FriendsScene friendsScene = new FriendsScene(gameItem.f_gameId);
                SceneCenter.getInstance().sendAsync(friendsScene);

                StrangersScene strangersScene = new StrangersScene(gameItem.f_gameId);
                SceneCenter.getInstance().sendAsync(strangersScene);

                BlacklistScene blacklistScene = new BlacklistScene(gameItem.f_gameId);
                SceneCenter.getInstance().sendAsync(blacklistScene);
            }
            MyCircleListScene myCircleListScene = new MyCircleListScene();
            SceneCenter.getInstance().sendAsync(myCircleListScene);

            RecommendCircleListScene recommendCircleListScene = new RecommendCircleListScene();
            SceneCenter.getInstance().sendAsync(recommendCircleListScene);
        }

        // Config is requested on every creation, with no flag guard.
        ConfigScene configScene = new ConfigScene();
        SceneCenter.getInstance().sendAsync(configScene);
    }

    /**
     * Records that the game was initialised so the game-select handler skips it next time, then
     * calls XuanWuDownloadAPKManager.prepare for it.
     */
    private void markGameInit(int gameId){
        tabInitMap.put(gameId, true);
        XuanWuDownloadAPKManager.prepare(gameId);
    }

    /**
     * Concatenates channel, version and game id with no separators. Channel "abc", version 12 and
     * game 5 give "h_c_ce_g_abc125", so the add below is retried for each new channel, version or
     * game.
     */
    private String gameCacheKey() {
        return "h_c_ce_g_" + DeviceInfo.getInstance().getChannel() + DeviceInfo.getInstance().getVersion() + GameConfig.getInstance().getGameId();
    }

    /**
     * 解决多渠道，点击来源渠道游戏默认增加到我的游戏
     */
    private void addSelectedGame() {
        // Skipped when the configured game id is 0 or the key is already set. If the game is
        // already among the selected games, only the key is set. If it is missing from all games,
        // nothing is stored and the next creation tries again.
        if (GameConfig.getInstance().getGameId() != 0 && !GlobalPrefs.getInstance().getBoolean(gameCacheKey(), false)) {
            List<GameItem> items = GameStorage.getInstance().querySelectGames();
            boolean isUnSelect = true;
            if (items != null) {
                for (GameItem item : items) {
                    if (item.f_gameId == GameConfig.getInstance().getGameId()) {
                        isUnSelect = false;
                    }
                }
            }
            if (isUnSelect) {
                GameItem gameItem = null;
                List<GameItem> gameItems = GameStorage.getInstance().getAllItem();
                for (GameItem item : gameItems) {
                    if (item.f_gameId == GameConfig.getInstance().getGameId()) {
                        gameItem = item;
                        break;
                    }
                }
                // The add is sent with the game item attached as the scene object. The progress
                // dialog is hidden on any outcome, but selection, the GameManager refresh and the
                // done-key happen only on success, so a failed add is retried on a later creation.
                if (gameItem != null) {
                    showProgress("添加游戏，请稍候……");
                    ArrayList<Integer> gameIds = new ArrayList<Integer>();
                    gameIds.add(gameItem.f_gameId);
                    final GameItem finalGameItem = gameItem;
                    GameListUpdateScene scene = new GameListUpdateScene(gameIds);
                    scene.setObject(finalGameItem);
                    scene.setCallback(new NetEndCallback() {
                        @Override
                        public void onNetEnd(final int errType, final int errCode, final String errMsg, final JSONObject data, final Object object) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideProgress();
                                    if (errType == 0 && errCode == 0) {
                                        // The object handed back is the same item attached through
                                        // setObject above.
                                        GameItem gameItem1 = (GameItem) object;
                                        gameItem1.f_isSelected = true;
                                        GameStorage.getInstance().update(gameItem1);
                                        GameManager.getInstance().updateGames();
                                        GlobalPrefs.getInstance().putBoolean(gameCacheKey(), true);
                                    }
                                }
                            });
                        }
                    });
                    SceneCenter.getInstance().sendAsync(scene);
                }
            } else {
                GlobalPrefs.getInstance().putBoolean(gameCacheKey(), true);
            }
        }
    }

    @Override
    protected int getLayoutResoucresId() {
        return R.layout.activity_base_for_main;
    }

    /**
     * Undoes what onCreate set up: the GSDK observer and result, tab manager state, event
     * registrations, the APP_START listener, the downloader and the float window.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        kartinResult = null;
        try {
            GSDKManager.RemoveObserver(MainActivity.kartinObserver);
        }
        catch (Exception ex) {
            TLog.printStackTrace(ex);
        }
        try {
            MainTabManager.getInstance().release();
        } catch (Exception e) {
            TLog.printStackTrace(e);
        }
        if (eventCenter != null) {
            eventCenter.unregisterAll();
        }

        EventCenter.getInstance().removeListener(EventId.APP_START, appStartListener);

        XuanWuDownloadAPKManager.release();

        if (windowDialog != null) windowDialog.dismiss();

        // After the first instance is destroyed, this flag makes later game-select events request
        // role data for every game, not only for games with no cached roles.
        GlobalPrefs.getInstance().putBoolean("FIRST_OPEN_MAINACTIVITY", false);

        // Clearing per-launch advertisement flags lets rule-3 advertisements show again next time,
        // and GameSettingScene(false) is then sent.
        clearStartAppAdFlags();
        GameSettingScene gameSettingScene = new GameSettingScene(false);
        SceneCenter.getInstance().sendAsync(gameSettingScene);
    }

    /**
     * Removes every prefs key starting with ADVERTISEMENT_START_APP_. A null map means nothing is
     * removed.
     */
    private void clearStartAppAdFlags() {
        Map all = GlobalPrefs.getInstance().getAll();
        if (all != null) {
            Set<String> keys = all.keySet();
            for (String key : keys) {
                if (key != null && key.startsWith("ADVERTISEMENT_START_APP_")) {
                    GlobalPrefs.getInstance().remove(key);
                }
            }
        }
    }

    /**
     * The server check runs only while KEY_NEEDUPDATE is true, which is the default. The daily
     * alarm below is rescheduled on every call.
     */
    private void checkAppUpdate() {
        if (GlobalPrefs.getInstance().getBoolean("KEY_NEEDUPDATE", true)) {
            AppUpdateScene appUpdateScene = new AppUpdateScene(TAG);
            appUpdateScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errType, final int errCode, String errMsg, final JSONObject resp, Object data) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            // On a successful response with update true, a dialog is shown when
                            // the update is forced, the APK is already fully downloaded, or no
                            // delay window is active. Otherwise the APK is only fetched in the
                            // background over WiFi. Both paths use the md5 value as the save path.
                            if (errType == 0 && errCode == 0) {
                                JSONObject updateObj = resp.optJSONObject("data");
                                if (updateObj.optBoolean("update")) {
                                    final String url = updateObj.optString("apkURL");
                                    boolean force = updateObj.optBoolean("force");
                                    boolean downloadComplete = DownloadDbHelper.getInstance().isDownloadFinished(url) && DownloadTask.isApkDownloaded(url);
                                    if (force || downloadComplete || !isUpdateDelayed()) {
                                        AppUpdater updater = new AppUpdater(MainActivity.this);
                                        updater.setForceUpdate(force);
                                        updater.setSource(1);
                                        updater.setSavePath(updateObj.optString("md5"));
                                        String version = updateObj.optString("clientVersion");
                                        updater.showUpdateDialog(updateObj.optString("content"), url, version);
                                        EventReporter.reportVersionUpdate(version);
                                    } else {
                                        AppUpdater updater = new AppUpdater();
                                        updater.setSavePath(updateObj.optString("md5"));
                                        updater.startWifiAutoDownload(url);
                                    }
                                }
                            }
                        }
                    });
                }
            });
            SceneCenter.getInstance().sendAsync(appUpdateScene);
        }
        // Cancelling the matching PendingIntent first leaves one pending alarm. It then fires the
        // check-update broadcast 86,400,000 ms, or 24 hours, from now and wakes the device.
        AlarmManager am = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(MainActivity.this, 0,
                new Intent("com.tencent.gamehelper.checkupdate"), PendingIntent.FLAG_UPDATE_CURRENT);
        am.cancel(pendingIntent);
        am.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + 24 * 60 * 60 * 1000, pendingIntent);
    }

    /**
     * KEY_UPDATE_DELAY holds a millisecond timestamp. The elapsed seconds go to
     * TimeUtils.splitDuration, and while its first element is below 3 the update counts as
     * delayed. Once it reaches 3 the key is removed, so later calls return false at once.
     */
    private static boolean isUpdateDelayed() {
        if (GlobalPrefs.getInstance().contains("KEY_UPDATE_DELAY")) {
            long updateDelay = GlobalPrefs.getInstance().getLong("KEY_UPDATE_DELAY");
            long s = (System.currentTimeMillis() - updateDelay) / 1000;
            long days = TimeUtils.splitDuration(s)[0];
            if (days < 3) {
                return true;
            } else {
                GlobalPrefs.getInstance().remove("KEY_UPDATE_DELAY");
            }
        }
        return false;
    }

    /**
     * drawerLayout is null if the layout lacks drawer_layout, in which case initDrawer returns
     * early. showGameGuide looks it up again before locking it.
     */
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private ViewGroup drawerContent;

    /**
     * Sets up the drawer, its width and slide behaviour, the hidden tab bar and the slide menu
     * fragment.
     */
    private void initDrawer() {
        GameIconRegistry.initRegistry();

        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawerLayout == null)
            return;

        drawerLayout.setClickable(true);

        drawerContent = (ViewGroup) findViewById(R.id.draw_menu_content_frame);
        android.util.DisplayMetrics dm = getResources().getDisplayMetrics();
        int deviceWidth = dm.widthPixels;

        DrawerLayout.LayoutParams params = (DrawerLayout.LayoutParams) drawerContent.getLayoutParams();
        // The drawer width is 616/750 of the screen width, using integer maths: a 1080 px screen
        // gives 1080*616/750 = 887 px.
        params.width = deviceWidth * 616 / 750;
        drawerContent.setLayoutParams(params);

        drawerToggle = new ActionBarDrawerToggle(
                this,                    /* host Activity */
                drawerLayout,         /* DrawerLayout object */
                R.drawable.ic_drawer_light,  /* nav drawer image to replace 'Up' caret */
                R.string.a_number_of,  /* "open drawer" description for accessibility */
                R.string.a_number_of  /* "close drawer" description for accessibility */
        ) {
            @Override
            public void onDrawerSlide(View parent, float v) {
                // Shifts the main content, child 0, by the drawer width times the slide offset, so
                // at width 887 and offset 0.5 it moves about 443 px with the drawer.
                ViewHelper.setTranslationX(drawerLayout.getChildAt(0), drawerContent.getWidth()*v);

                // Only the exact end offsets act. At 1.0 the menu becomes visible to its fragment
                // and the current tab fragment is hidden, and the role-switch guide may show. At
                // 0.0 the reverse happens and ON_SLIDE_CLOSED is sent.
                if (v == 1.0f) {
                    EventReporter.startModule20200();
                    showRoleSwitchGuide();
                    SlideMenuFirstFragment slideMenuFragment = getSlideMenuFragment();
                    if (slideMenuFragment != null) {
                        slideMenuFragment.setUserVisibleHint(true);
                    }
                    MainTabManager.TabInfo tab = MainTabManager.getInstance().getCurrentTab();
                    if (tab != null) {
                        if (tab.fragment != null) {
                            tab.fragment.setUserVisibleHint(false);
                        }
                    }
                    EventReporter.reportCustomEvent("23300", "3");
                } else if (v == 0.0f) {
                    EventCenter.getInstance().sendEventWithData(EventId.ON_SLIDE_CLOSED, 0);
                    EventReporter.endModule20200();
                    SlideMenuFirstFragment slideMenuFragment = getSlideMenuFragment();
                    if (slideMenuFragment != null) {
                        slideMenuFragment.setUserVisibleHint(false);
                    }
                    MainTabManager.TabInfo tab = MainTabManager.getInstance().getCurrentTab();
                    if (tab != null) {
                        if (tab.fragment != null) {
                            tab.fragment.setUserVisibleHint(true);
                        }
                    }
                }
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);

        // The tab bar starts GONE. The game-select handler shows it only for games with a menu and
        // more than one tab.
        tabGroup = (RadioGroup) findViewById(R.id.main_tab);
        if (tabGroup != null) {
            tabGroup.setVisibility(View.GONE);
            tabGroup.setOnCheckedChangeListener(tabCheckListener);
        }

        // The menu is added under the tag "first_menu", which getSlideMenuFragment looks up, with
        // slider_enter_type set to 2.
        Bundle args = new Bundle();
        args.putInt("slider_enter_type", 2);
        addSlideMenu(args, "first_menu");
    }

    public RadioGroup getTabGroup() {
        return this.tabGroup;
    }

    /**
     * Plays the GIF compound drawables on the newly checked tab and rewinds and stops them on
     * every other tab, then switches content to the checked tab.
     */
    private RadioGroup.OnCheckedChangeListener tabCheckListener = new RadioGroup.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            int count = radioGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View v = radioGroup.getChildAt(i);
                if (v != null && v instanceof RadioButton) {
                    RadioButton rb = (RadioButton) v;
                    Drawable[] drawables = rb.getCompoundDrawables();
                    for (Drawable d : drawables) {
                        if (d != null && d instanceof pl.droidsonroids.gif.GifDrawable) {
                            pl.droidsonroids.gif.GifDrawable gd = (pl.droidsonroids.gif.GifDrawable) d;
                            if (rb.getId() == checkedId) {
                                gd.start();
                            } else {
                                gd.seekTo(0);
                                gd.stop();
                            }
                        }
                    }
                }
            }

            switchTab(checkedId);
        }
    };

    /**
     * A tab view's tag holds its fragment id as an Integer, and views without a tag are ignored.
     * Gather games switch at once on the caller's thread. Other games run canSwitchTab on an
     * AsyncTask worker and change the fragment on the UI thread only when it returns true.
     */
    @SuppressLint("NewApi")
    private void switchTab(final int tabId) {
        View v = findViewById(tabId);
        Integer tag = null;
        if (v != null) {
            tag = (Integer) v.getTag();
        }
        if (tag != null) {
            final Integer fragmentId = (Integer) tag;
            if (GameManager.getInstance().isGatherGame()) {
                changeFragment(tabId, fragmentId);
            } else {
                android.os.AsyncTask<Void, Void, Boolean> asyncTask =
                        new android.os.AsyncTask<Void, Void, Boolean>() {

                            @Override
                            protected Boolean doInBackground(Void... params) {
                                return canSwitchTab(tabId, fragmentId);
                            }

                            @Override
                            protected void onPostExecute(Boolean result) {
                                onTabChecked(result);
                            }

                            protected void onTabChecked(boolean checked) {
                                super.onPostExecute(checked);
                                if (checked) {
                                    // isDestroyed needs API 17, which the NewApi suppression
                                    // allows. If the call throws, the error is logged and the
                                    // change still proceeds.
                                    if (MainActivity.this.isFinishing()) {
                                        return;
                                    }
                                    try {
                                        if (MainActivity.this.isDestroyed()) {
                                            return;
                                        }
                                    } catch (Throwable e) {
                                        TLog.printStackTrace(e);
                                    }
                                    changeFragment(tabId, fragmentId);
                                }
                            }
                        };
                asyncTask.execute((Void) null);
            }
        }
    }

    /**
     * A lookup that throws is swallowed and treated like null, which changes nothing. A found
     * fragment becomes currentFragment and its tab becomes pendingTabId, and its stats are
     * reported on the thread pool.
     */
    private void changeFragment(final int tabId, final Integer tabFragmentId) {
        BaseContentFragment newFragment = null;
        try {
            newFragment = MainTabManager.getInstance().getFragment(tabFragmentId);
        } catch (Exception e) {
        }
        TLog.d(TAG, "changeCurrentFragment finalFragmentId=" + tabFragmentId);

        if (newFragment != null) {
            // The slide guide is shown only for the HomePageFragmentV2 tab, and showSlideGuide
            // itself skips it once its flag is set.
            if (newFragment instanceof HomePageFragmentV2) {
                showSlideGuide();
            }

            ThreadPool.execute(new Runnable() {
                @Override
                public void run() {
                    reportTabStat(tabFragmentId);
                }
            });

            pendingTabId = tabId;
            currentFragment = newFragment;
        }
    }

    /**
     * Runs on a worker thread. A tab needs a bound role when its route type is in
     * MainTabManager.getTabIds() or its extras set _isBindRole to 1. Without a current game or a
     * matching entry, the switch is allowed.
     */
    private boolean canSwitchTab(int tabId, int tabFragmentId) {
        List<Integer> needBindTabIds = MainTabManager.getInstance().getTabIds();
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            HomePageFunction currentFunction = MainTabManager.getInstance().findTabEntry(gameItem.f_gameId, tabFragmentId);
            if (currentFunction != null) {
                boolean needBindTab = needBindTabIds.contains(currentFunction.routeType);
                boolean needBindRole = currentFunction.extras != null && currentFunction.extras.optInt("_isBindRole") == 1;
                if (needBindTab || needBindRole) {
                    // When no role is bound, the previous tab, or the requested one if none was
                    // accepted yet, is re-checked on the main thread and false is returned. If the
                    // user was on tab A and taps tab B, which needs a role, A is checked again and
                    // B's fragment is never loaded.
                    if (!RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, this)) {
                        final int tabFilterId = pendingTabId != 0 ? pendingTabId : tabId;
                        MainThreadHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                RadioButton button = (RadioButton) tabGroup.findViewById(tabFilterId);
                                button.setChecked(true);
                            }
                        });
                        return false;
                    }
                }
            }
        }
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the toggle's indicator with the drawer state that was restored after onCreate.
        drawerToggle.syncState();
    }

    /**
     * commitAllowingStateLoss lets the add happen even after state was saved. The menu starts with
     * its visible hint false until the drawer fully opens. If this fails, getSlideMenuFragment
     * later returns null.
     */
    private void addSlideMenu(Bundle args, String tag) {
        FragmentManager fm = getSupportFragmentManager();
        try {
            Fragment slideMenu = new SlideMenuFirstFragment();
            slideMenu.setArguments(args);
            fm.beginTransaction().add(R.id.menu_content_frame, slideMenu, tag).commitAllowingStateLoss();
            slideMenu.setUserVisibleHint(false);
        } catch (Exception e) {
            TLog.e(TAG, "", e);
        }
    }

    /**
     * closeDrawer, openDrawer, toggleDrawer and onBackPressed all call drawerLayout without a null
     * check.
     */
    public void closeDrawer() {
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    private void openDrawer() {
        drawerLayout.openDrawer(GravityCompat.START);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        drawerToggle.onConfigurationChanged(newConfig);
    }

    public void toggleDrawer() {
        // isDrawerVisible is also true for a partly open drawer, so a half-open drawer is closed
        // rather than opened. Opening also refreshes the menu content.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            drawerLayout.openDrawer(GravityCompat.START);
            SlideMenuFirstFragment slideMenu = getSlideMenuFragment();
            if (slideMenu != null) {
                slideMenu.refresh();
            }
        }
    }

    /**
     * Returns null when no fragment is tagged "first_menu" or when the lookup or cast throws.
     */
    @Nullable
    private SlideMenuFirstFragment getSlideMenuFragment() {
        SlideMenuFirstFragment slideMenu;
        try {
            slideMenu = (SlideMenuFirstFragment)getSupportFragmentManager().findFragmentByTag("first_menu");
        } catch (Exception ex) {
            slideMenu = null;
        }
        return slideMenu;
    }

    /**
     * Null-safe, and it also counts a drawer that is only partly visible.
     */
    public boolean isDrawerOpen() {
        return drawerLayout != null && drawerLayout.isDrawerVisible(GravityCompat.START);
    }

    /**
     * 显示侧滑栏切换引导图
     */
    private void showRoleSwitchGuide() {
        // The dialog sits 108 dp from the top, which is 324 px at a density of 3.
        int topMargin = DensityUtil.dipToPx(getBaseContext(), 108f);
        showRoleSwitchDialog(topMargin);
    }

    /** 显示侧滑引导图
     *
     */
    private void showSlideGuide() {
        // The guide shows while the flag is false. The dialog's checkbox becomes the flag, so
        // leaving it unchecked keeps the guide coming. This flag is shared with
        // showRoleSwitchDialog, so one confirmation hides both.
        if (!GlobalPrefs.getInstance().getBoolean("SLIDER_MENU_GUIDE_SHOW_FLAG", false)) {
            int topOffset = DensityUtil.dipToPx(getBaseContext(), 45);
            DialogHelper.showSlideGuideDialog(this, DialogHelper.SLIDE_GUIDE_TYPE.SLIDE_GUIDE_TYPE_MAIN,
                    0, topOffset,
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm(int code, boolean isCheck) {
                            GlobalPrefs.getInstance().putBoolean("SLIDER_MENU_GUIDE_SHOW_FLAG", isCheck);
                        }
                    });
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible drawer, then lets the current fragment consume it. Only when
        // neither applies does it count toward the double-press exit.
        if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else {
            boolean result = true;
            if (currentFragment != null) {
                result = !currentFragment.handleBackPressed();
            }
            if (result) {
                System.out.println("点击返回键……");
                handleExitPress();
            }
        }
    }
    /**
     * True for 2000 ms after a first back press. exitResetTask clears it.
     */
    private boolean exitPending;

    private void cancelExitMessage() {
        // Removes pending messages with what 1 from GameConfig's handler before finishing.
        GameConfig.getInstance().getHandler().removeMessages(1);
    }

    private Runnable exitResetTask = new Runnable() {

        @Override
        public void run() {
            exitPending = false;
        }
    };

    /**
     * Two presses within 2000 ms finish the activity. A press at 0 s shows the toast and one at
     * 1.5 s exits, while one at 2.5 s finds the flag reset and shows the toast again.
     */
    private void handleExitPress() {
        if (exitPending) {
            cancelExitMessage();
            finish();
        } else {
            exitPending = true;
            mainHandler.postDelayed(exitResetTask, 2000);
            showToast("再次点击退出");
        }
    }

    /**
     * Chat-enabled games fetch chat roles, and game 10012 also fetches plain roles. Non-chat games
     * fetch roles only when f_role is set, and other games request nothing.
     */
    private static void requestGameData(GameItem game, boolean firstGameSelect) {
        if (game == null)
            return;

        if (game.f_chat) {
            if (game.f_gameId == 10012) {
                RolesScene scene = new RolesScene(game.f_gameId, game.f_gameName);
                SceneCenter.getInstance().sendAsync(scene);
            }

            ChatRolesScene scene = new ChatRolesScene(game.f_gameId, firstGameSelect, true);
            SceneCenter.getInstance().sendAsync(scene);
        } else if (game.f_role) {
            RolesScene scene = new RolesScene(game.f_gameId, game.f_gameName);
            SceneCenter.getInstance().sendAsync(scene);
        }
    }

    /**
     * Each UI step is wrapped in runOnUiThread, which runs at once on the UI thread and posts
     * otherwise, so any event can arrive from any thread.
     */
    @Override
    public void eventProc(EventId id, Object object) {
        switch (id) {
            case ON_SWITCH_TABBAR:
                if (object != null && object instanceof HomePageFunction) {
                    final HomePageFunction tabBaseObject = (HomePageFunction) object;
                    if (tabGroup != null) {
                        // The tab is found by the entry's tag (its "backgroundIcon", the tab's
                        // type, which TabBarIconPresenter tags as an Integer) and clicked, so the
                        // normal check listener and role-binding path run.
                        final View v = tabGroup.findViewWithTag(ParseUtils.parseInt(tabBaseObject.tag));
                        // The click is posted to the UI thread, so the tab's normal check listener
                        // handles the switch.
                        if (v != null) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        v.performClick();
                                    } catch (Exception e) {
                                        TLog.printStackTrace(e);
                                    }
                                }
                            });
                        }
                    }
                }
                break;

            case ON_GAME_SELECT_CHANGED:
                GameItem currentGame = AccountMgr.getInstance().getCurrentGameInfo();
                // For games 10020 and 10021 the map entry starts at false and markGameInit sets it
                // true. The first selection initialises the game and later selections in this
                // instance skip it.
                if (currentGame != null && currentGame.f_gameId == 10020) {
                    if (!tabInitMap.containsKey(10020)) {
                        tabInitMap.put(10020, false);
                    }

                    if (!tabInitMap.get(10020)) {
                        markGameInit(currentGame.f_gameId);
                    }
                }
                if (currentGame != null && currentGame.f_gameId == 10021) {
                    if (!tabInitMap.containsKey(10021)) {
                        tabInitMap.put(10021, false);
                    }

                    if (!tabInitMap.get(10021)) {
                        markGameInit(currentGame.f_gameId);
                    }
                }

                // The flag defaults to true and onDestroy sets it false. During the first
                // instance's lifetime, only games with no cached roles request data. After that,
                // every select requests data for the current game or for each gather sub-game.
                boolean isFirstOpenActivity = GlobalPrefs.getInstance().getBoolean("FIRST_OPEN_MAINACTIVITY", true);
                if (GameManager.getInstance().isGatherGame()) {
                    List<GameItem> gatherSubGames = GameManager.getInstance().getGatherSubGameItems();
                    if (gatherSubGames != null && gatherSubGames.size() > 0) {
                        for (GameItem game : gatherSubGames) {
                            if (game != null) {
                                if (!isFirstOpenActivity || RoleManager.getInstance().getRolesByGameId(game.f_gameId).size() <= 0) {
                                    requestGameData(game, firstGameSelect);
                                }
                            }
                        }
                    }
                } else {
                    if (currentGame != null) {
                        if (!isFirstOpenActivity || RoleManager.getInstance().getRolesByGameId(currentGame.f_gameId).size() <= 0)
                            requestGameData(currentGame, firstGameSelect);
                    }
                }
                // The button list is requested while KEY_NEEDCATEGORY6 is true, which is the
                // default.
                if (GlobalPrefs.getInstance().getBoolean("KEY_NEEDCATEGORY6", true)) {
                    ButtonListScene buttonListScene = new ButtonListScene();
                    SceneCenter.getInstance().sendAsync(buttonListScene);
                }
                firstGameSelect = false;

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The theme is updated before the tabs are rebuilt. The tab manager is
                        // bound to this fragment manager before it returns entries for the current
                        // game.
                        SkinThemeManager.getInstance().updateActivityTheme(MainActivity.this);

                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        FragmentManager fm = getSupportFragmentManager();
                        if (gameItem != null && fm != null) {
                            MainTabManager.getInstance().bindFragmentManager(fm);
                            tabEntries = MainTabManager.getInstance().getTabEntries(gameItem.f_gameId);
                            if (tabEntries != null && tabEntries.size() > 0) {
                                tabBarIconPresenter.updateTabIcons(MainActivity.this, tabGroup, tabEntries, gameItem);
                                // A game without a menu or with at most one tab hides the bar and
                                // shows content_fragment_0 directly, with no check change.
                                if (!gameItem.f_menu || tabEntries.size() <= 1) {
                                    tabGroup.setVisibility(View.GONE);
                                    int contentFragmentId = R.id.content_fragment_0;
                                    switchTab(contentFragmentId);
                                } else {
                                    tabGroup.setVisibility(View.VISIBLE);
                                    // A tab saved before a recreate is restored only if it still
                                    // exists, is visible and is a RadioButton. The posted task
                                    // then replays the saved home state and any stashed activity
                                    // result, provided a home fragment is current by the time it
                                    // runs.
                                    if (checkedTabId > 0 && findViewById(checkedTabId) != null && findViewById(checkedTabId).getVisibility() == View.VISIBLE && findViewById(checkedTabId) instanceof RadioButton) {
                                        RadioButton rb = (RadioButton) findViewById(checkedTabId);
                                        if (rb != null) {
                                            if (rb.isChecked()) {
                                                switchTab(checkedTabId);
                                            } else {
                                                rb.setChecked(true);
                                            }
                                        }
                                        checkedTabId = 0;
                                        mainHandler.post(new Runnable() {

                                            @Override
                                            public void run() {
                                                if (currentFragment != null && currentFragment instanceof HomePageBaseFragment && savedHomeState != null) {
                                                    HomePageBaseFragment homeFragment = (HomePageBaseFragment) currentFragment;
                                                    homeFragment.restoreFragmentState(savedHomeState);
                                                    if (resultData != null) {
                                                        homeFragment.onFragmentResult(savedHomeState, resultRequestCode, resultCode, resultData);
                                                    }
                                                    savedHomeState = null;
                                                    resultData = null;
                                                }
                                            }
                                        });
                                    } else {
                                        int contentFragmentId = R.id.content_fragment_0;
                                        RadioButton button = (RadioButton) findViewById(contentFragmentId);
                                        if (button == null) {
                                            button = (RadioButton) findViewById(R.id.content_fragment_0);
                                        }
                                        if (button != null) {
                                            // With no saved tab and no bound role, the game's
                                            // default tab from MainTabManager, found by its tag,
                                            // replaces the first tab. A bound role, or a missing
                                            // default, keeps content_fragment_0.
                                            boolean isBindRole = RoleManager.getInstance().isGameBindRole(gameItem.f_gameId);
                                            RadioButton carryButton = null;
                                            if (!isBindRole) {
                                                int tabId = MainTabManager.getInstance().getDefaultTabId(gameItem.f_gameId);
                                                if (tabId > 0) {
                                                    carryButton = (RadioButton) tabGroup.findViewWithTag(tabId);
                                                    // contentFragmentId becomes the default tab's own id,
                                                    // the one switchTab uses when carryButton is already
                                                    // checked.
                                                    if (carryButton != null) {
                                                        contentFragmentId = carryButton.getId();
                                                    }
                                                }
                                            }

                                            if (carryButton == null) {
                                                carryButton = button;
                                            }

                                            // Re-checking an already checked button raises no
                                            // event, so switchTab is called directly with the id.
                                            if (carryButton.isChecked()) {
                                                switchTab(contentFragmentId);
                                            } else {
                                                carryButton.setChecked(true);
                                            }
                                        }
                                    }
                                }
                                // Message tips and new-moment state are refreshed only when the
                                // current game has tab entries.
                                refreshMessageTip();

                                MessageTipManager.getInstance().judgeNewMoment();
                            }
                        }

                        // One second later, the battle dialog is shown if its flag is still set
                        // and no guide fragment is present. Otherwise the hide-guide event shows
                        // it after the guide closes.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // 需要第一次展示游戏指引，且不在指引状态
                                if (GlobalPrefs.getInstance().getBoolean("FIRST_SHOW_BATTLE_INFO_GUIDE", true) && getSupportFragmentManager().findFragmentById(R.id.main_guide_frame) == null) {
                                    showBattleGuide();
                                }
                            }
                        }, 1000);
                    }
                });
                break;

            case ADD_TIP_ON_SESSION_TAB:
            case HIDE_TIP_ON_SESSION_TAB:
                // Gather games take the configured game id, and others take it from a Role
                // payload. An id of 0 skips the update, and the badge shown on the message tab
                // follows hasNewMessageTip.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (tabBarIconPresenter != null) {
                            int gameId = 0;
                            if (GameManager.getInstance().isGatherGame()) {
                                gameId = GameConfig.getInstance().getGameId();
                            } else {
                                if (object != null && object instanceof Role) {
                                    gameId = ((Role)object).f_gameId;
                                }
                            }

                            if (gameId != 0) {
                                boolean result = tabBarIconPresenter.hasNewMessageTip(gameId);
                                tabBarIconPresenter.updateTipButtons(MainActivity.this, tabGroup, gameId, result, TabBarIconPresenter.AddTipBtn.MSG_BTN);
                            }
                        }
                    }
                });
                break;

            case SHOW_ADVERTISEMENT:
                // The payload must be a game id equal to the current game's id, or 0 when there is
                // no current game. A payload of 0 with no game still calls showAdvertisement,
                // which then shows nothing.
                if (object != null && object instanceof Integer) {
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    int symbol = gameItem == null ? 0 : gameItem.f_gameId;
                    if (((Integer)object).intValue() == symbol) {
                        showAdvertisement();
                    }
                }
                break;

            case ON_OPENBLACK_WINDOW_CHANGE:
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A missing or wrong-typed payload is passed as invalid, and
                        // updateWindowDialog then dismisses the window.
                        boolean inValid = object == null || !(object instanceof OpenBlackManager.OpenBlackState);
                        MainActivity.this.updateWindowDialog((OpenBlackManager.OpenBlackState) object, inValid);
                    }
                });
                break;
            case ON_MAINACTIVITY_HIDE_GUIDE:
                //隐藏指引的时候，显示蒙版提示和广告页面
                if (GlobalPrefs.getInstance().getBoolean("FIRST_SHOW_BATTLE_INFO_GUIDE", true)) {
                    showBattleGuide();
                } else {
                    if (pendingGuideShow) {
                        showAdvertisement();
                        pendingGuideShow = false;
                    }
                }
                break;
            case ON_NETWORK_STATE_CHANGE:
                //网络状态改变
                if (GlobalPrefs.getInstance().getBoolean("KEY_WX_TOKEN_REFRESH_ERR_VIA_NET") && object instanceof NetworkInfo) {
                    NetworkInfo networkInfo = (NetworkInfo)object;
                    if (networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        GlobalPrefs.getInstance().remove("KEY_WX_TOKEN_REFRESH_ERR_VIA_NET");
                        AppSessionUtils.onIdle();
                    }
                }
                break;

            case ON_NEW_MOMENT_TIP:
                MessageTipManager.getInstance().dealNewMomentTip(object);
                break;

            case ON_REMIND_MSG_RECEIVE:
                MessageTipManager.getInstance().dealUnReadMomentTip(object);
                break;

            //动态页面未读通知
            case ON_STG_MOMENT_SLIDER_UNREAD:
                // Non-Integer payloads are ignored. A count above zero shows the moment badge, and
                // zero or less hides it. The count is stored in every case, and the opened tab is
                // recorded only when the badge shows.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (object == null || !(object instanceof Integer))
                            return;
                        Integer unReadCount = (Integer) object;
                        GameItem curGameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        if (tabBarIconPresenter != null && object != null && object instanceof Integer) {
                            boolean showTipButton = true;
                            if (unReadCount > 0) {
                                showTipButton = true;
                            } else {
                                showTipButton = false;
                            }
                            if (curGameItem != null) {
                                tabBarIconPresenter.updateTipButtons(MainActivity.this, tabGroup, curGameItem.f_gameId,
                                        showTipButton, TabBarIconPresenter.AddTipBtn.MOMENT);
                            }
                            GlobalPrefs.getInstance().putInt("MOMENT_UNREAD_COUNT", unReadCount);
                            if (showTipButton) {
                                //按钮展示就记录显示在1001页面上
                                GlobalPrefs.getInstance().putInt("MOMENT_OPENED_TAB", 1001);
                            }
                        }
                    }
                });
                break;

            case ON_STG_SHARE_SUCCESS:
                handleShareSuccess(object);
                break;

            default:
                break;
        }
    }

    /**
     * Reads source, parsed as an int from its string form and 0 when absent, plus action and id
     * from the map, where a missing id becomes the string "null". Any non-null response, whatever
     * its error values, shows a notice from its "data" object on the UI thread.
     */
    private void handleShareSuccess(Object object) {
        if (object != null && object instanceof Map) {
            Map<String,Object> map = (Map<String,Object>)object;
            int source = 0;
            if (map.get("source") != null) {
                source = ParseUtils.parseInt(map.get("source").toString());
            }
            String action = (String)map.get("action");
            String id = String.valueOf(map.get("id"));
            int game = AccountMgr.getInstance().getCurrentGameId();
            TLog.d(TAG, "onShareSuccess begin req, source=" + source + " action=" + action + " gameId=" + game + " id=" + id);
            ShareCallbackScene shareCallbackScene = new ShareCallbackScene(source, action, game, id);
            shareCallbackScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(int errType, int err, String errMsg, final JSONObject responseObject, Object object) {
                    if (responseObject != null) {
                        TLog.d(TAG, "onShareSuccess return success, data=" + responseObject.toString());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                JSONObject data = responseObject.optJSONObject("data");
                                if (data != null) {
                                    NoticeHelper.showNotice(getApplicationContext(), data);
                                }
                            }
                        });
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(shareCallbackScene);
        }
    }

    /**
     * Passes the current role, which may be null, to MessageTipManager to recompute tips.
     */
    private void refreshMessageTip() {
        Role tmpRole = AccountMgr.getInstance().getCurrentRole();
        MessageTipManager.getInstance().dealMessageTip(tmpRole);
    }

    /**
     * Called on the thread pool from changeFragment. It reports nothing when tabEntries is empty
     * or no entry's route type matches.
     */
    private void reportTabStat(int id) {
        if (tabEntries != null && tabEntries.size() > 0) {
            for (HomePageFunction function : tabEntries) {
                if (function.routeType == id) {
                    // The first entry whose type equals the fragment id is reported, and its
                    // position is offset by 97, so position 0 is reported as 97.
                    EventReporter.reportTabEvent(function.position + 97, function.statName);
                    return;
                }
            }
        }
    }

    /**
     * Looks for an array resource named game_guide_res_<host game id>. With no array or no valid
     * ids, it only schedules the first-run drawer opening.
     */
    private void showGameGuide() {
        String resourceName = "game_guide_res_" + HostConfig.gameId;
        int ids = getResources().getIdentifier(resourceName, "array", getPackageName());
        if (ids == 0) {
            scheduleFirstInit(2000);
        } else {
            final List<Integer> guideIds = new ArrayList<>();
            TypedArray array = getResources().obtainTypedArray(ids);
            for (int i = 0; i < array.length(); i++) {
                int resId = array.getResourceId(i, 0);
                if (resId > 0) {
                    guideIds.add(resId);
                }
            }
            array.recycle();

            if (guideIds.size() == 0) {
                scheduleFirstInit(2000);
            } else {
                // The MD5 of each guide image is joined with "-", so two images give "md1-md2-",
                // and compared with the string stored under this game's key. The guide therefore
                // reappears whenever the images change, and a missing image is skipped, which
                // changes the string.
                final String already = "KEY_GAME_ALREADY_GUIDE" + HostConfig.gameId;
                final String oldMd5 = GlobalPrefs.getInstance().getString(already);
                final StringBuilder builder = new StringBuilder();

                new android.os.AsyncTask<Void, Void, String>() {

                    @Override
                    protected String doInBackground(Void... params) {
                        Resources resources = MainActivity.this.getResources();
                        for (int id : guideIds) {
                            Uri uri = Uri.parse("android.resource://" + resources.getResourcePackageName(id)
                                    + "/" + resources.getResourceTypeName(id) + "/" + resources.getResourceEntryName(id));

                            try {
                                String md5 = Md5Utils.md5(MainActivity.this.getContentResolver().openInputStream(uri));
                                builder.append(md5).append("-");
                            } catch (FileNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        return builder.toString();
                    }

                    @Override
                    protected void onPostExecute(String newMd5) {
                        super.onPostExecute(newMd5);

                        // An unchanged digest skips the guide and schedules the drawer opening
                        // instead. A changed digest shows GuideFragment, locks the drawer closed
                        // and stores the new digest, which also makes showAdvertisement defer
                        // while the guide fragment is present.
                        if (newMd5.equals(oldMd5)) {
                            scheduleFirstInit(2000);
                        } else {
                            MainActivity.this.findViewById(R.id.main_guide_frame).setVisibility(View.VISIBLE);
                            Fragment fragment = new GuideFragment();
                            ((GuideFragment) fragment).setGuideIds(guideIds);
                            FragmentTransaction ft = MainActivity.this.getSupportFragmentManager().beginTransaction();
                            ft.replace(R.id.main_guide_frame, fragment);
                            try {
                                ft.commitAllowingStateLoss();
                            } catch (Throwable e) {
                                TLog.e(TAG, e);
                            }

                            MainActivity.this.drawerLayout = (DrawerLayout) MainActivity.this.findViewById(R.id.drawer_layout);
                            MainActivity.this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
                            GlobalPrefs.getInstance().putString(already, newMd5);
                        }
                    }

                }.execute((Void) null);
            }
        }
    }

    /**
     * Opens the drawer once per app version after the delay, unless the current game is 20001 and
     * its battle dialog is still pending. After opening, all older first_init_boolean keys are
     * removed on the pool and this version's key is set, so version 35 leaves only
     * "first_init_boolean35".
     */
    public void scheduleFirstInit(long delay) {
        if ((AccountMgr.getInstance().getCurrentGameInfo() == null || AccountMgr.getInstance().getCurrentGameInfo().f_gameId != 20001
                || !GlobalPrefs.getInstance().getBoolean("FIRST_SHOW_BATTLE_INFO_GUIDE", true))
                && !GlobalPrefs.getInstance().getBoolean("first_init_boolean" + DeviceInfo.getInstance().getVersion())) {
            mainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    try {
                        openDrawer();

                        ThreadPool.execute(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Map all = GlobalPrefs.getInstance().getAll();
                                    if (all != null) {
                                        Set<String> keys = all.keySet();

                                        for (String key : keys) {
                                            if (TextUtils.isEmpty(key)) {
                                                continue;
                                            }

                                            if (key.startsWith("first_init_boolean")) {
                                                GlobalPrefs.getInstance().remove(key);
                                            }
                                        }

                                        GlobalPrefs.getInstance().putBoolean("first_init_boolean" + DeviceInfo.getInstance().getVersion(), true);
                                    }
                                } catch (Exception e) {
                                }
                            }
                        });
                    } catch (Exception e) {
                        TLog.printStackTrace(e);
                    }
                }
            }, delay);
        }
    }


    @Override
    protected void onPause() {
        // Home state is captured before super.onPause so it matches what was on screen. resumed is
        // cleared afterwards.
        if (currentFragment != null && currentFragment instanceof HomePageBaseFragment) {
            HomePageBaseFragment homeFragment = (HomePageBaseFragment) currentFragment;
            savedHomeState = homeFragment.saveFragmentState();
        }
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saves the checked tab and the home-page bundle under the keys onCreate reads back.
        if (tabGroup != null) {
            outState.putInt("CheckedRadioButtonId", tabGroup.getCheckedRadioButtonId());
        }
        if (currentFragment != null && currentFragment instanceof HomePageBaseFragment) {
            HomePageBaseFragment homeFragment = (HomePageBaseFragment) currentFragment;
            savedHomeState = homeFragment.saveFragmentState();
            outState.putBundle("PersonalHomePageSavedState", savedHomeState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With a home fragment and saved state, the state is restored and the result delivered
        // now. Otherwise the result is stashed for the game-select handler. Either way, the
        // current tab's fragment also receives it.
        if (currentFragment != null && currentFragment instanceof HomePageBaseFragment && savedHomeState != null) {
            HomePageBaseFragment homeFragment = (HomePageBaseFragment) currentFragment;
            homeFragment.restoreFragmentState(savedHomeState);
            homeFragment.onFragmentResult(savedHomeState, requestCode, resultCode, data);
        } else {
            this.resultRequestCode = requestCode;
            this.resultCode = resultCode;
            this.resultData = data;
        }

        MainTabManager.TabInfo tab = MainTabManager.getInstance().getCurrentTab();
        if (tab != null && tab.fragment != null) {
            tab.fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Created lazily on the first focus gain and reused afterwards. onDestroy dismisses it.
     */
    private OpenBlackFloatWindow windowDialog;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Each focus gain asks OpenBlackManager to refresh.
        if (hasFocus) {
            if (windowDialog == null) {
                windowDialog = new OpenBlackFloatWindow(this);
            }
            OpenBlackManager.getInstance().refresh();
        }
    }

    /**
     * Does nothing until both the drawer and the window exist. Status 1 shows the seat counts
     * anchored to the drawer, 2 updates them and blinks, 3 dismisses, and any other status leaves
     * the window as it is.
     */
    private void updateWindowDialog(OpenBlackManager.OpenBlackState openState, boolean inValid) {
        if (drawerLayout == null || windowDialog == null) return;
        if (inValid) {
            windowDialog.dismiss();
        } else {
            if (openState.status == 1) {
                windowDialog.setCounts(openState.openSeats, openState.seatTotal).showAtAnchor(drawerLayout);
            } else if (openState.status == 2) {
                windowDialog.setCounts(openState.openSeats, openState.seatTotal).startBlinking();
            } else if (openState.status == 3) {
                windowDialog.dismiss();
            }
        }
    }

    /**
     * 显示侧滑栏切换引导图
     */
    private void showRoleSwitchDialog(int topMargin) {
        // Host game 1003 uses the game-switch strings and other games the role-switch strings. The
        // same flag as showSlideGuide decides display, and the checkbox value updates it.
        if (!GlobalPrefs.getInstance().getBoolean("SLIDER_MENU_GUIDE_SHOW_FLAG", false)) {
            String title;
            String subTitle;
            String contentTips;

            if (HostConfig.gameId == 1003) {
                title = getString(R.string.game_switch_main_title);
                subTitle = getString(R.string.game_switch_sub_title);
                contentTips = getString(R.string.game_switch_tips);
            } else {
                title = "角色切换";
                subTitle = getString(R.string.role_switch_tips_suffix);
                contentTips = getString(R.string.role_switch_tips);
            }
            DialogHelper.showSlideGuideDialogWithText(this, DialogHelper.SLIDE_GUIDE_TYPE.SLIDE_GUIDE_TYPE_MENU,
                    0, topMargin,
                    title,
                    subTitle,
                    contentTips,
                    new DialogHelper.ConfirmCallback() {
                        @Override
                        public void onConfirm(int code, boolean isCheck) {
                            GlobalPrefs.getInstance().putBoolean("SLIDER_MENU_GUIDE_SHOW_FLAG", isCheck);
                        }
                    });
        }
    }
}
