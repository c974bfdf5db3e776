/*
 * Drives the launch screen: it shows a splash (a Lottie animation for the isBook variant,
 * otherwise a cached image), runs the permission flow, then refreshes or restores a login and
 * moves on to the main screen. After permissions, beginStartFlow either refreshes a still-valid
 * login or asks MsdkManager to auto-login, falling back to LoginActivity, whose results return
 * through onActivityResult under one of four request codes. Steps hand over to each other through
 * EventCenter events that this activity registers for in onCreate and handles in eventProc;
 * ON_INIT_GAME_AND_ROLE_SUCCESS is the last one and leads to goMain. Much of the state is kept in
 * GlobalPrefs under string keys such as token, user_id and account_name.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.base.router.UrlRouter;
import com.tencent.bible.utils.AppUtils;
import com.tencent.bible.utils.CollectionUtils;
import com.tencent.bible.utils.thread.ThreadPool;
import com.tencent.common.log.TLog;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.handler.MainThreadHandler;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventCenter;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleFriendShipManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.model.RoleFriendShip;
import com.tencent.gamehelper.netscene.GameSettingScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleGroupScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.UserRemarkSyncScene;
import com.tencent.gamehelper.permissions.PermissionHelper;
import com.tencent.gamehelper.service.ServiceHelper;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.storage.RoleStorage;
import com.tencent.gamehelper.ui.login.LoginActivity;
import com.tencent.gamehelper.ui.login.LoginCallback;
import com.tencent.gamehelper.ui.login.LoginHelper;
import com.tencent.gamehelper.ui.login.MsdkAccountSync;
import com.tencent.gamehelper.ui.login.MsdkLoginTask;
import com.tencent.gamehelper.ui.login.QqLoginResult;
import com.tencent.gamehelper.ui.login.ServerLoginTask;
import com.tencent.gamehelper.ui.main.splashanim.SplashAnimHelper;
import com.tencent.gamehelper.ui.share.ShareUtil;
import com.tencent.gamehelper.utils.BitmapFileUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.im.IMClient;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.story.msdk.MsdkManager;
import com.tencent.wegame.common.utils.AppSettingsUtil;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import com.tencent.gamehelper.permissions.PermissionCallback;

public class WelcomeActivity extends BaseActivity implements ProcListener {

    private static final String TAG = "SplashActivity";
    /**
     * Request codes passed to startActivityForResult; they only need to differ from each other so
     * onActivityResult can tell which screen returned.
     */
    private static int gameAddRequestCode = 0x0466;
    private static int loginRequestCode = 0x0467;
    private static int wxLoginRequestCode = 0x0468;
    private static int selectLoginRequestCode = 0x0469;

    private long startTime;
    /**
     * Per-activity registration holder: onCreate adds five event ids with this activity as
     * listener, and onDestroy drops them all at once with unregisterAll.
     */
    private EventRegistry eventCenter;

    /**
     * Checked when the init data has no selected game: true ends the screen with an error toast,
     * false continues through onNoSelectedGame.
     */
    private boolean gameAddFailed = false;

    private boolean loginInProgress = false;
    /**
     * Public and static, so other classes can see whether the welcome screen was created in this
     * process; onCreate sets it to true and nothing in this class clears it.
     */
    public static boolean launched = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TLog.d(TAG, "onCreate:  sLaunch:" + launched + ", " + this);
        startTime = System.currentTimeMillis();
        // MsdkManager is set up before any view work because checkLoginState later calls its
        // autoLogin; the second argument is true outside the test environment and the third
        // follows whether the app is debuggable.
        MsdkManager msdkManager = MsdkManager.getInstance();
        msdkManager.init(this, !HostConfig.isTestEnv, AppUtils.isDebuggable(this));
        msdkManager.addLoginListener(MsdkAccountSync.getInstance().getListener());
        msdkManager.setShareCallback(ShareUtil.msdkCallback);

        StatusBarUtil.setActivityFullscreen(this, true);

        // 记住闪屏页显示的时间
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // Written on a pool thread so the preference write does not delay onCreate; the
                // stored time is when this run happens, a little after startTime.
                GlobalPrefs.getInstance().putLong("WELCOME_PAGE_START_TIME", System.currentTimeMillis());
            }
        });

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        WelcomeActivity.launched = true;

        // The registrations come before initSplashView and handleSchemeUrl so that events posted
        // by the later start flow find this activity listening; ON_INIT_GAME_AND_ROLE_SUCCESS is
        // both listened for here and posted by this class itself.
        eventCenter = new EventRegistry();
        eventCenter.register(EventId.ON_UPDATE_GAME_AND_ROLE, this);
        eventCenter.register(EventId.ON_INIT_GAME_AND_ROLE_FAILS, this);
        eventCenter.register(EventId.ON_INIT_GAME_AND_ROLE_SUCCESS, this);
        eventCenter.register(EventId.ON_GET_INIT_DATA_FROM_NET_SUCCESS, this);
        eventCenter.register(EventId.ON_GET_INIT_DATA_FROM_NET_ERROR, this);

        initSplashView();
        handleSchemeUrl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MsdkManager.patchActivityCache(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The flag is true only while WelcomePermissions.handlePermissionResult runs, so code
        // reading it during that call can tell it was reached from a permission result. It is
        // reset right after.
        isInOnRequestPermissionsResulting = true;
        WelcomePermissions.handlePermissionResult(this, requestCode, grantResults);
        isInOnRequestPermissionsResulting = false;
    }

    /**
     * Tapping the rationale dialog's button calls callback.proceed, which hands control back to
     * whoever asked for the rationale.
     */
    public void showPermissionRationale(final PermissionCallback callback) {
        TLog.d(TAG, "showRationaleForNeccessaryPermission");
        PermissionHelper.showRationaleDialog(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.proceed();
            }
        });
    }

    /**
     * The only call to beginStartFlow in this class, so the login sequence starts only through
     * this method.
     */
    public void proceedAfterPermissions() {
        beginStartFlow();
    }

    /**
     * The first button of the denied dialog closes the screen; the second asks for the permissions
     * again, either directly or by restarting the permission flow.
     */
    public void onPermissionRefused() {
        TLog.d(TAG, "onPermissionRefuse both");
        PermissionHelper.showPermissionDeniedDialog(this, new OnClickListener() {
            @Override
            public void onClick(View view) {
                WelcomeActivity.this.finish();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View view) {
                int requestCode = getPermissionRequestCode();
                // With a usable request code, only the two permissions are requested again, and
                // the result returns through onRequestPermissionsResult. With -1,
                // WelcomePermissions.startPermissionFlow runs the full flow from the start.
                if (requestCode != -1) {
                    ActivityCompat.requestPermissions(WelcomeActivity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_PHONE_STATE"}, requestCode);
                } else {
                    WelcomePermissions.startPermissionFlow(WelcomeActivity.this);
                }
            }
        });
    }

    /**
     * Unlike onPermissionRefused, both buttons finish the activity; the second also opens the
     * system settings page for this app so the permissions can be granted by hand.
     */
    public void showNeverAskPermission() {
        TLog.i(TAG, "showNeverAskForNeccessaryPermission");
        PermissionHelper.showPermissionDeniedDialog(this, new OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
            }
        }, new OnClickListener() {
            @Override
            public void onClick(View v) {
                WelcomeActivity.this.finish();
                AppSettingsUtil.openAppSettings(WelcomeActivity.this);
            }
        });
    }

    /**
     * Chooses between a quick refresh and a full login check. All three must hold for the quick
     * path: LoginHelper says the saved login is valid, the version code stored under
     * CURRENT_VERSION equals the running app's, and ServiceHelper reports ready. For example,
     * after an app update the stored version code differs, so even a valid login goes through
     * checkLoginState.
     */
    private void beginStartFlow() {
        TLog.i(TAG,"send beginStartFlow:" + this);
        // The launch timer started here is stopped in goMain by EventReporter.endLaunchTimer.
        EventReporter.startLaunchTimer();
        boolean valid = LoginHelper.isLoginStateValid();
        if (valid && (GlobalPrefs.getInstance().getInt("CURRENT_VERSION") == DeviceInfo.getInstance().getVersionCode())
                && ServiceHelper.isReady(null, false)) {
            autoRefreshLogin();
        } else {
            TLog.i(TAG, "login state valid:" + valid);
            checkLoginState();
        }
    }

    /**
     * Success and failure both call notifyInitSuccess, so a failed refresh does not stop startup;
     * the flow continues with whatever platform account AccountMgr already holds.
     */
    private void autoRefreshLogin() {
        LoginHelper.loginByMsdk(new LoginCallback() {
            @Override
            public void onLoginSuccess(QqLoginResult result) {
                TLog.i(TAG, "Auto refresh loginState:" + WelcomeActivity.this);
                notifyInitSuccess();
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                TLog.i(TAG, "Auto refresh fail code:"+code+", msg:"+msg + ", " + WelcomeActivity.this);
                TLog.i(TAG,"send ON_INIT_GAME_AND_ROLE_SUCCESS at onFail");
                notifyInitSuccess();
            }
        });
    }

    /**
     * Posts ON_INIT_GAME_AND_ROLE_SUCCESS, which eventProc handles by heading to the main screen,
     * and starts an asynchronous fetch of the platform account's roles; neither waits for the
     * other.
     */
    private void notifyInitSuccess() {
        EventCenter.getInstance().sendEventWithData(EventId.ON_INIT_GAME_AND_ROLE_SUCCESS, null);
        requestPlatformAccountData();
    }

    /**
     * Records a deep link for later use. If the launch intent carries a URI whose scheme equals
     * R.string.scheme, its full text is saved under KEY_START_APP_FROM_BROWSWER_CONFIG. With no
     * URI, a link stored under KEY_START_APP_FROM_WECHAT_CONFIG is copied to that same key when
     * its scheme matches. A URI with another scheme, or an empty stored link, changes nothing.
     */
    private void handleSchemeUrl() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        TLog.i("SchemeHandler", "welcome handle url " + (uri != null ? uri.toString() : " none "));

        String scheme = getString(R.string.scheme);
        if (uri != null) {
            if (TextUtils.equals(scheme, uri.getScheme())) {
                GlobalPrefs.getInstance().putString("KEY_START_APP_FROM_BROWSWER_CONFIG", uri.toString());
            }
        } else if (GlobalPrefs.getInstance().contains("KEY_START_APP_FROM_WECHAT_CONFIG")) {
            String weixin = GlobalPrefs.getInstance().getString("KEY_START_APP_FROM_WECHAT_CONFIG");
            if (!TextUtils.isEmpty(weixin)) {
                uri = Uri.parse(weixin);
                if (TextUtils.equals(scheme, uri.getScheme())) {
                    GlobalPrefs.getInstance().putString("KEY_START_APP_FROM_BROWSWER_CONFIG", weixin);
                }
            }
        }
    }

    /**
     * Sets a CHATROOM_OFFLINE_MESSAGE_ flag to true for the role id of each chat-room relation
     * RoleFriendShipManager returns; a null list sets nothing. Runs each time
     * ON_INIT_GAME_AND_ROLE_SUCCESS is handled.
     */
    private void markChatRoomOfflineMessages() {
        List<RoleFriendShip> shipList = RoleFriendShipManager.getInstance().getAllChatRoomShip();
        if (shipList != null) {
            for (RoleFriendShip ship : shipList) {
                GlobalPrefs.getInstance().putBoolean("CHATROOM_OFFLINE_MESSAGE_" + ship.f_roleId, true);
            }
        }
    }

    /**
     * Builds one of two splash screens. Both lead to WelcomePermissions.startPermissionFlow, but
     * at different times: the isBook variant waits for the animation's stop callback, while the
     * other starts it at once and loads the splash image in parallel.
     */
    private void initSplashView() {
        if (GameManager.isBook()) {
            setContentView(R.layout.activity_book_welcome);
            LottieAnimationView lottieAnimationView = findViewById(R.id.lav);
            ImageView companyLogo = findViewById(R.id.iv_company_logo);
            SplashAnimHelper helper = new SplashAnimHelper(null, lottieAnimationView, companyLogo);
            helper.setAnimator(new SplashAnimHelper.Stoppable() {
                @Override
                public void stop() {
                    WelcomePermissions.startPermissionFlow(WelcomeActivity.this);
                }
            });
            helper.show(true);
            return;
        }

        // 其他App闪屏页
        setContentView(R.layout.welcome);
        getWindow().setBackgroundDrawable(null);
        // The file read and bitmap decode run on a pool thread; the view is touched only inside
        // MainThreadHandler.post, since Android views must be changed on the main thread.
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                String cacheDir = GameConfig.getInstance().getContext().getCacheDir().getAbsolutePath();
                final String filename = cacheDir + HostConfig.splashScreenPath;
                TLog.d(TAG, "splash path:" + filename);
                final Bitmap bitmap = BitmapFileUtils.decodeBitmap(filename);
                MainThreadHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        final String jsonStr = GlobalPrefs.getInstance().getString(GlobalPrefs.splashScreenJsonKey);
                        // The custom splash is used only when the cached image at cacheDir plus
                        // HostConfig.splashScreenPath decoded and the matching JSON is stored;
                        // otherwise the default layout stays and is not clickable.
                        if (bitmap != null && !TextUtils.isEmpty(jsonStr)) {
                            ImageView bgView = findViewById(R.id.tgt_id_welcome_logo);
                            BitmapDrawable drawable = new BitmapDrawable(bitmap);
                            bgView.setBackground(drawable);
                            bgView.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // On tap, the stored JSON is parsed into a HomePageFunction
                                    // and opened for the currently selected game; if no GameItem
                                    // has that id nothing happens, and a parse error is only
                                    // printed, so the welcome flow keeps going either way.
                                    try {
                                        HomePageFunction homePageFunction = new HomePageFunction(jsonStr);
                                        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
                                        GameItem item = GameStorage.getInstance().getItemByGameId(gameId);
                                        if (item != null) {
                                            Jumper.jumpWithGame(WelcomeActivity.this, item, homePageFunction);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            }
        });
        WelcomePermissions.startPermissionFlow(this);
    }

    /**
     * Asks MsdkManager to log in with its saved session. An isWeChat result goes to
     * loginWithWeChat and an isQq result to restoreSessionLogin; a result that is neither takes no
     * further step. Any error opens LoginActivity with request type 3 under
     * selectLoginRequestCode, so handleSelectLoginResult reads the outcome.
     */
    private void checkLoginState() {
        TLog.i(TAG, "checkLoginState");
        MsdkManager msdkManager = MsdkManager.getInstance();
        msdkManager.autoLogin(new com.tencent.story.msdk.LoginCallback() {
            @Override
            public void onLoginSuccess(LoginInfo info) {
                if (info.isWeChat()) {
                    // 如果上次是微信登录，执行对应的登录流程
                    TLog.i(TAG, "msdk check login wx onSuccess");
                    loginWithWeChat(info);
                } else if (info.isQq()) {
                    TLog.i(TAG, "msdk check login qq onSuccess");
                    WelcomeActivity.this.restoreSessionLogin(info);
                }
            }

            @Override
            public void onLoginError(int err, String desc) {
                TLog.i(TAG, "msdk check login qq onFail");
                WelcomeActivity.this.startLoginActivity(3, selectLoginRequestCode);
            }
        });
    }

    /**
     * Logs in again with the saved account. token, user_id and account_name must all be non-empty
     * in GlobalPrefs; if any is missing the user goes straight to LoginActivity under
     * loginRequestCode, so handleLoginResult takes the result. Otherwise MsdkLoginTask logs in
     * with info.
     */
    private void restoreSessionLogin(LoginInfo info) {
        final String tokenSaved = GlobalPrefs.getInstance().getString("token");
        final String userId = GlobalPrefs.getInstance().getString("user_id");
        final String accountName = GlobalPrefs.getInstance().getString("account_name");
        if (TextUtils.isEmpty(tokenSaved) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(accountName)) {
            startLoginActivity(3, loginRequestCode);
            return;
        }

        MsdkLoginTask task = new MsdkLoginTask();
        task.login(info, new LoginCallback() {
            @Override
            public void onLoginSuccess(QqLoginResult result) {
                // 假登录，取上次登录的账号来登录，不需要换帐
                GlobalPrefs.getInstance().putInt("g_last_login_account_type", 1);
                // The account name comes from GlobalPrefs while user id, token and nickname come
                // from the new login result; login type 1 is the same value handleLoginResult
                // uses, while handleWxLoginResult uses 2.
                AccountMgr.PlatformAccountInfo accountInfo = new AccountMgr.PlatformAccountInfo(accountName, result.userId, result.token, true,
                        1, result.nickName);
                AccountMgr.getInstance().setPlatformAccountInfo(accountInfo);
                // This activity does not register for ON_PLATFORM_ACCOUNT_LOGIN, so eventProc
                // never sees this event.
                EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGIN, null);

                // 清除登录失败标记
                GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + accountName, false);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                showToast(msg);
                startLoginActivity(3, selectLoginRequestCode);
            }
        });
    }

    /**
     * Only success or failure of the server login matters here: success calls handleWxLoginResult
     * with RESULT_OK and null data, which rebuilds the account from GlobalPrefs; failure shows the
     * message and opens LoginActivity like the other fallbacks.
     */
    private void loginWithWeChat(LoginInfo info) {
        loginInProgress = true;
        ServerLoginTask task = new ServerLoginTask();
        task.login(info, new LoginCallback() {
            @Override
            public void onLoginSuccess(QqLoginResult result) {
                WelcomeActivity.this.handleWxLoginResult(RESULT_OK, null);
            }

            @Override
            public void onLoginFailed(int code, String msg) {
                showToast(msg);
                startLoginActivity(3, selectLoginRequestCode);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Drops all five registrations made in onCreate, so eventProc stops being called for this
        // instance once it is destroyed, even for events posted later from pool threads.
        eventCenter.unregisterAll();
        super.onDestroy();
    }

    /**
     * 平台登录，请求平台拥有的角色
     */
    private void requestPlatformAccountData() {
        // Reads the user id from AccountMgr's platform account, so a login step must have set that
        // account first; the scene is sent without a callback and its result is not awaited here.
        AccountMgr.PlatformAccountInfo platformInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        final RoleGroupScene roleGroupScene = new RoleGroupScene(JsonUtil.encodeUserId(platformInfo.userId));
        SceneCenter.getInstance().sendAsync(roleGroupScene);
    }

    @Override
    public void eventProc(final EventId id, Object object) {
        TLog.d(TAG,"onEvent:" + id);
        RoleManager roleManager = RoleManager.getInstance();
        switch (id) {
            case ON_UPDATE_GAME_AND_ROLE: {
                // Passing true makes refreshDataFromNet post ON_INIT_GAME_AND_ROLE_SUCCESS once
                // its requests end, which brings the flow back here to the final case.
                refreshDataFromNet(true);
                break;
            }
            case ON_INIT_GAME_AND_ROLE_FAILS: {
                /**
                 * 将角色和游戏数据清空后重新拉取
                 */
                RoleStorage.getInstance().delAll();
                GameStorage.getInstance().delAll();
                roleManager.getInitDataFromNet();
                roleManager.getRemarksFromNet();
                break;
            }
            case ON_GET_INIT_DATA_FROM_NET_ERROR: {
                showErrorAndFinish("拉取初始化信息失败，请稍后再打开app尝试");
                EventReporter.reportResult(0, 0, "拉取初始化信息失败", null);
                break;
            }
            case ON_GET_INIT_DATA_FROM_NET_SUCCESS: {
                TLog.i(TAG,"ON_GET_INIT_DATA_FROM_NET_SUCCESS");
                // With no selected game, gameAddFailed decides between ending with an error and
                // onNoSelectedGame, which still goes to the main screen; the return skips the game
                // and role setup below.
                List<GameItem> items = GameManager.getInstance().getSelectedGameList();
                if (CollectionUtils.isEmpty(items)) {
                    if (gameAddFailed) {
                        showErrorAndFinish("游戏添加失败，请稍后再打开app尝试");
                    } else {
                        onNoSelectedGame();
                    }
                    return;
                }
                GameItem activeGame = null;
                int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
                // The loop does not break, so the last item matching the saved game id wins, and
                // with no match the first item is used. For example, saved id 5 with items of ids
                // 3 and 5 picks 5; saved id 9 picks 3.
                for (GameItem item : items) {
                    if (item.f_gameId == gameId) {
                        activeGame = item;
                    }
                }
                if (activeGame == null) {
                    activeGame = items.get(0);
                }
                AccountMgr.getInstance().setCurrentGame(activeGame.f_gameId, false);

                // role stays null when the game has no roles or none has f_receive 1, and null is
                // still passed to setCurrentRole. The first loop takes the first role with
                // f_receive 1; the second replaces it with a main role that also has f_receive 1,
                // the last such one if there are several. For roles A (f_receive 0), B (f_receive
                // 1) and C (f_receive 1, main), B is taken and then replaced by C.
                Role role = null;
                List<Role> rList = roleManager.getRolesByGameId(activeGame.f_gameId);
                if (!CollectionUtils.isEmpty(rList)) {
                    //先取第一个f_receive为1的角色
                    for (Role tempRole : rList) {
                        if (tempRole.f_receive == 1) {
                            role = tempRole;
                            break;
                        }
                    }
                    //若有f_receive为1的主角色，则改用该主角色
                    for (Role tempRole : rList) {
                        if (tempRole.f_isMainRole && tempRole.f_receive == 1) {
                            role = tempRole;
                        }
                    }
                } else {
                    TLog.e(TAG, "rlist is null");
                }
                AccountMgr.getInstance().setCurrentRole(role, false);

                // Posting the event rather than calling goMain directly sends this path through
                // the same ON_INIT_GAME_AND_ROLE_SUCCESS setup used by the login paths.
                EventCenter.getInstance().sendEventWithData(EventId.ON_INIT_GAME_AND_ROLE_SUCCESS, null);
                break;
            }
            case ON_INIT_GAME_AND_ROLE_SUCCESS: {
                TLog.i(TAG, "ON_INIT_GAME_AND_ROLE_SUCCESS:" + this);
                // Needs the platform account to be set, since registerPush reads its userId;
                // goMain comes last, so the broadcast, the chat-room flags, push registration and
                // the IM connect are all requested before the activity schedules its finish.
                sendBroadcast(new Intent("ACTION_UNREGISTER_NOTIFY"));
                markChatRoomOfflineMessages();
                GameConfig.getInstance().registerPush(getApplication(), AccountMgr.getInstance().getPlatformAccountInfo().userId);
                IMClient.getInstance().connect(this);

                goMain();
                break;
            }
            default:break;
        }
    }

    /**
     * Continues to the main screen even though no game is selected.
     */
    private void onNoSelectedGame() {
        int gameId = GameConfig.getInstance().getGameId();
        goMain();
    }

    /**
     * Runs on a pool thread because it blocks on a CountDownLatch until the network callbacks
     * arrive. If KEY_ALL_UIN is true (its default) or RoleManager has no accounts, it sends
     * GameSettingScene and RoleGroupScene and the latch starts at 2; otherwise only
     * GameSettingScene is sent and the latch starts at 1. Each onNetEnd call counts down once,
     * whatever its error value.
     */
    private void refreshDataFromNet(final boolean sendBroadcast) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                boolean allUinReported = GlobalPrefs.getInstance().getBoolean("KEY_ALL_UIN", true);
                List<Role> allAccount = RoleManager.getInstance().getAccounts();
                if (allUinReported || allAccount == null || allAccount.size() <= 0) {
                    final CountDownLatch latch = new CountDownLatch(2);
                    final NetEndCallback callback = new NetEndCallback() {
                        @Override
                        public void onNetEnd(int flag, int error, String msg, JSONObject response, Object rawRequest) {
                            latch.countDown();
                        }
                    };

                    final GameSettingScene gameSettingScene = new GameSettingScene(true);
                    gameSettingScene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(gameSettingScene);

                    AccountMgr.PlatformAccountInfo pInfo = AccountMgr.getInstance().getPlatformAccountInfo();
                    final RoleGroupScene roleGroupScene = new RoleGroupScene(JsonUtil.encodeUserId(pInfo.userId));
                    roleGroupScene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(roleGroupScene);

                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                    }

                    // Here sendBroadcast means posting ON_INIT_GAME_AND_ROLE_SUCCESS through
                    // EventCenter, not an Android broadcast; it happens only after both requests
                    // have ended.
                    if (sendBroadcast) {
                        EventCenter.getInstance().sendEventWithData(EventId.ON_INIT_GAME_AND_ROLE_SUCCESS, null);
                    }
                }
                else {
                    final CountDownLatch latch = new CountDownLatch(1);
                    final NetEndCallback callback = new NetEndCallback() {
                        @Override
                        public void onNetEnd(int flag, int error, String msg, JSONObject response, Object rawRequest) {
                            latch.countDown();
                        }
                    };

                    final GameSettingScene gameSettingScene = new GameSettingScene(true);
                    gameSettingScene.setCallback(callback);
                    SceneCenter.getInstance().sendAsync(gameSettingScene);
                    try {
                        latch.await();
                    } catch (InterruptedException e) {
                    }
                    if (sendBroadcast) {
                        TLog.i(TAG, "ON_INIT_GAME_AND_ROLE_SUCCESS");
                        EventCenter.getInstance().sendEventWithData(EventId.ON_INIT_GAME_AND_ROLE_SUCCESS, null);
                    }
                }

                //需要重新拉备注
                if (GlobalPrefs.getInstance().getBoolean("KEY_NEED_REMAKR")) {
                    // Sent after the wait and after the success event, so the remark sync does not
                    // delay entering the main screen; its result is not awaited.
                    UserRemarkSyncScene remarkScene = new UserRemarkSyncScene();
                    SceneCenter.getInstance().sendAsync(remarkScene);
                }
            }
        });
    }

    private void goMain() {
        Runnable goMain = new Runnable() {
            @Override
            public void run() {
                String lastAccount = GlobalPrefs.getInstance().getString("account_name");
                boolean loginStateFailure = GlobalPrefs.getInstance().getBoolean("LOGIN_STATE_FAILURE_" + lastAccount, false);
                TLog.e(TAG, "goMain loginFailed:" + loginStateFailure + ", " + WelcomeActivity.this);
                if (!loginStateFailure) {
                    if (GameManager.isBook()) {
                        UrlRouter.open(WelcomeActivity.this, "story://home");
                        showUserGuide();
                    } else {
                        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        intent.putExtra("from", "WelcomeActivity2");
                        startActivity(intent);
                    }
                }
                ThreadPool.postToUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TLog.e(TAG, "finish:" + WelcomeActivity.this);
                        WelcomeActivity.this.finish();
                    }
                }, 500);
                EventReporter.endLaunchTimer();
            }
        };
        System.currentTimeMillis();
        runOnUiThread(goMain);
    }

    /**
     * Each call in this class passes request type 3; the chosen request code decides which handle
     * method reads the result in onActivityResult.
     */
    private void startLoginActivity(int requestType, int theRequestCode) {
        loginInProgress = true;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("REQUEST_TYPE", requestType);
        startActivityForResult(intent, theRequestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String errmsg = "";
        TLog.v(TAG, "onActivityResult requestCode:" + requestCode + ",resultCode:" + resultCode);
        if (requestCode == gameAddRequestCode) {
            if (resultCode == RESULT_OK) {
                RoleManager.getInstance().getInitDataFromNet();
            } else {
                errmsg = "游戏添加失败，请稍后再打开app尝试";
                showErrorAndFinish(errmsg);
                EventReporter.reportResult(0, 0, "用户首次游戏添加失败", null);
            }
        } else if (requestCode == loginRequestCode) {
            handleLoginResult(resultCode, data);
        } else if (requestCode == wxLoginRequestCode) {
            handleWxLoginResult(resultCode, data);
        } else if (requestCode == selectLoginRequestCode) {
            handleSelectLoginResult(resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void showErrorAndFinish(String errMsg) {
        TGTToast.showToast(this, errMsg, 1);
        finish();
    }

    /**
     * Builds the platform account after a successful login screen. Values in the returned intent
     * take priority; a null intent restores them from GlobalPrefs, with reg_seq_num defaulting to
     * 0. In that case uin is account_name, the same key goMain uses for its LOGIN_STATE_FAILURE_
     * lookup, so clearing the flag below lets goMain open the main screen.
     */
    private void handleLoginResult(int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {

            //初始化账号信息
            AccountMgr.PlatformAccountInfo info = new AccountMgr.PlatformAccountInfo();
            info.isLogin = true;
            info.loginType = 1;

            //Intent为空时从本地保存的信息恢复
            if (data == null) {
                info.token = GlobalPrefs.getInstance().getString("token");
                info.userId = GlobalPrefs.getInstance().getString("user_id");
                info.uin = GlobalPrefs.getInstance().getString("account_name");
                info.nickName = GlobalPrefs.getInstance().getString("nickname");
                info.regSegNum = GlobalPrefs.getInstance().getLong("reg_seq_num", 0L);
            } else {
                info.token = data.getStringExtra("token");
                info.uin = data.getStringExtra("uin");
                info.userId = data.getStringExtra("userId");
                info.nickName = data.getStringExtra("nickName");
                info.regSegNum = data.getLongExtra("regSegNum", 0L);
            }
            AccountMgr.getInstance().setPlatformAccountInfo(info);
            GlobalPrefs.getInstance().putInt("g_last_login_account_type", 1);
            EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGIN, null);

            // 清除登录失败标记
            GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + info.uin, false);
        } else if (resultCode == RESULT_CANCELED) {
            finish();
            EventReporter.reportResult(0, 0, "用户登录失败", null);
        } else {
            showErrorAndFinish("登陆失败，请稍后重试");
            EventReporter.reportResult(0, 0, "用户登录失败", null);
        }
    }

    /**
     * Unlike handleLoginResult, the data intent is not read and every field comes from
     * GlobalPrefs, so the login step must already have saved token, user_id, account_name and
     * nickname there. A result code other than OK or CANCELED takes no step at all.
     */
    private void handleWxLoginResult(int resultCode, Intent data) {
        TLog.w(TAG, "handleWxLoginResult:" + resultCode);
        if (resultCode == RESULT_OK) {
            //初始化账号信息
            AccountMgr.PlatformAccountInfo info = new AccountMgr.PlatformAccountInfo();
            info.isLogin = true;
            info.loginType = 2;   //登录类型wx
            info.token = GlobalPrefs.getInstance().getString("token");
            info.userId = GlobalPrefs.getInstance().getString("user_id");
            info.uin = GlobalPrefs.getInstance().getString("account_name");
            info.nickName = GlobalPrefs.getInstance().getString("nickname");
            info.regSegNum = GlobalPrefs.getInstance().getLong("reg_seq_num", 0L);
            AccountMgr.getInstance().setPlatformAccountInfo(info);

            GlobalPrefs.getInstance().putInt("g_last_login_account_type", 2);
            EventCenter.getInstance().sendEventWithData(EventId.ON_PLATFORM_ACCOUNT_LOGIN, null);
            TLog.v(TAG, "onActivityResult handleWxLoginResult>>postEvent#ON_PLATFORM_ACCOUNT_LOGIN:");

            GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + info.uin, false);
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    /**
     * The REQUEST_TYPE extra of the returned intent says which login was used: 1 goes to
     * handleLoginResult and 2 to handleWxLoginResult, both with RESULT_OK. A missing extra or
     * another value leaves the activity open with no further step. data is read without a null
     * check, so a RESULT_OK return must carry an intent.
     */
    private void handleSelectLoginResult(int resultCode, Intent data) {
        TLog.v(TAG, "onActivityResult handleSelectLoginResult>>resultCode:" + resultCode);
        if (resultCode == RESULT_OK) {
            TLog.v(TAG, "onActivityResult handleSelectLoginResult:RESULT_OK");
            if (data.hasExtra("REQUEST_TYPE")) {
                int loginType = data.getIntExtra("REQUEST_TYPE", -1);
                TLog.v(TAG, "onActivityResult handleSelectLoginResult>>loginType:" + loginType);
                if (loginType == 1) {
                    handleLoginResult(resultCode, data);
                } else if (loginType == 2) {
                    handleWxLoginResult(resultCode, data);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }

    private static int getPermissionRequestCode() {
        int requestCode = -1;
        try {
            // Reads the static int field REQUEST_START of WelcomePermissions by reflection. Any failure
            // (missing field, wrong type, access denied) is swallowed and leaves -1, which the
            // caller treats as a signal to restart the whole permission flow instead of
            // re-requesting directly.
            Field f = WelcomePermissions.class.getDeclaredField("REQUEST_START");
            f.setAccessible(true);
            requestCode = f.getInt(null);
            Log.d(TAG, "F:" + f + requestCode);
        } catch (Exception e) {
            // ignore
        }
        return requestCode;
    }

    private void showUserGuide() {
        boolean shouldShow = GlobalPrefs.getInstance().getBoolean("SHOULD_SHOW_USER_GUIDE" + AccountMgr.getInstance().getMyselfUserId(), true);
        Log.d("UserGuide", "showUserGuide:" + shouldShow);
        if (shouldShow) {
            UrlRouter.open(this, "story://userGuide");
        }
    }
}
