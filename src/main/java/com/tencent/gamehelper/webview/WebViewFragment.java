/*
 * Displays a configurable web page in an embedded WebView and keeps the page's login cookies and
 * URL parameters in step with the user's chosen game role. reloadPage drives each load: it resets
 * the fragment's fields, reads parameters from fragment arguments, the main screen's tab function
 * or the activity intent, lets prepareRoleAndUrl pick a role and rewrite the URL, and then
 * initContent configures the WebView and loads according to openMode. When a page uses an offline
 * package, fetchPackageInfo compares versions and the main-thread handler chooses between the
 * cached file, a download and the online URL. Role and account events, the role switchers and
 * onRefresh all go through switchRole, which rebuilds the URL and reloads. Lifecycle and
 * visibility callbacks turn the optional proxy on or off and tell page script whether the fragment
 * is visible.
 */
package com.tencent.gamehelper.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Picture;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bible.skin.SkinManager;
import com.tencent.bible.utils.CollectionUtil;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityStateUtil;
import com.tencent.common.util.JsonUtil;
import com.tencent.common.util.NetworkUtil;
import com.tencent.common.util.ResultCallback;
import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.StoragePaths;
import com.tencent.common.util.ZipUtil;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.NewApplication;
import com.tencent.gamehelper.avatarupload.PictureUploader;
import com.tencent.gamehelper.avatarupload.UploadCallback;
import com.tencent.gamehelper.biz_components.components.RoleSwitchPopup;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.event.EventId;
import com.tencent.gamehelper.event.EventRegistry;
import com.tencent.gamehelper.event.ProcListener;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.AddCollectionScene;
import com.tencent.gamehelper.netscene.DelCollectionScene;
import com.tencent.gamehelper.netscene.GetButtonCacheScene;
import com.tencent.gamehelper.netscene.GetUrlCommentInfoScene;
import com.tencent.gamehelper.netscene.InCollectionScene;
import com.tencent.gamehelper.netscene.NetSceneCallback;
import com.tencent.gamehelper.netscene.NetSceneQueue;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.storage.GameStorage;
import com.tencent.gamehelper.ui.comment.CommentBinder;
import com.tencent.gamehelper.ui.comment.CommentData;
import com.tencent.gamehelper.ui.comment.CommentView;
import com.tencent.gamehelper.ui.contact.GameRoleSelectHelper;
import com.tencent.gamehelper.ui.information.CommentPanel;
import com.tencent.gamehelper.ui.information.InfoDetailCalScrollWebView;
import com.tencent.gamehelper.ui.information.PopupHelper;
import com.tencent.gamehelper.ui.information.StatePanel;
import com.tencent.gamehelper.ui.information.comment.CommentListView;
import com.tencent.gamehelper.ui.league.LeagueContentFragment;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.moment2.RefreshListener;
import com.tencent.gamehelper.ui.skin.Direction;
import com.tencent.gamehelper.utils.ImageTypeUtil;
import com.tencent.gamehelper.utils.LogUtil;
import com.tencent.gamehelper.view.SelectPictureDialog;
import com.tencent.gamehelper.view.ShareDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.TitleNavMenu;
import com.tencent.mars.xlog.Log;
import com.tencent.skin.SkinSupportType;
import com.tencent.skin.SkinThemeManager;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebBackForwardList;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.wegame.common.utils.StatusBarUtil;

import java.io.File;
import java.math.BigDecimal;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives app events through ProcListener.eventProc, refresh requests through
 * RefreshListener.onRefresh, and back presses from the hosting activity through handleBack.
 * handleBack returns true only when it moved the WebView's history; the activity is expected to
 * finish otherwise. The same class serves three hosts: a view-pager tab, the main screen, and a
 * standalone web activity.
 */
public class WebViewFragment  extends LeagueContentFragment implements ProcListener, RefreshListener, WebViewActivity.BackPressHandler {

    public static final String TAG = WebViewFragment.class.getSimpleName();

    // 包名对应的截图水印
    private static Map<String, Integer> watermarkMap = new HashMap<>();

    static {
        // Keys are application package names. captureWithWatermark looks up the running package
        // and, when it is missing, falls back to the entry stored under the first key, so that key
        // must stay present or the lookup yields null.
        watermarkMap.put("com.tencent.gamehelper", R.drawable.watermark_gamehelper);
        watermarkMap.put("com.tencent.gamehelper.wuxia", R.drawable.watermark_wuxia);
        watermarkMap.put("com.tencent.gamehelper.nz", R.drawable.watermark_nz);
        watermarkMap.put("com.tencent.gamehelper.xw", R.drawable.watermark_xw);
        watermarkMap.put("com.tencent.gamehelper.smoba", R.drawable.watermark_smoba);
        watermarkMap.put("com.tencent.gamehelper.speed", R.drawable.watermark_speed);
        watermarkMap.put("com.tencent.gamehelper.nfsol", R.drawable.watermark_nfsol);
    }

    /**
     * 服务器端离线包版本号
     */
    private int remoteVersion;
    /**
     * Read from GlobalPrefs under the folder name in fetchPackageInfo and compared with
     * remoteVersion in the 20031 handler branch. It is reset to 0 in prefs after the bundled zip
     * is unpacked, so any later remote version above 0 takes the update path.
     */
    private int localVersion;

    private RelativeLayout loadingLayout;
    private ProgressBar downloadProgress;
    private TextView progressText;
    protected WebView webView;
    protected CommentListView commentListView;
    protected CommentPanel commentBinder;
    protected boolean showSlider;
    /**
     * Set to 3 by openFileChooser. onCameraPermissionGot forwards the permission to pictureDialog
     * when this is 3 and to altPictureDialog otherwise.
     */
    protected int pickerType;
    protected RoleSwitchPopup roleSwitchPopup;
    protected String url;
    private String title;
    private EventRegistry eventManager;

    /**
     * The role picked in a role switcher. currentRole follows it only when the page belongs to the
     * signed-in user, that is when switchUserId equals the own user id.
     */
    private Role selectedRole;

    protected GameItem gameItem;

    protected String roleUrl;

    /**
     * Must be answered exactly once per chooser request: with the picked image Uri after a result
     * for 1001 or 1002, or with null when the dialog is cancelled or the activity result is not
     * OK. Each path sets it back to null after answering so a second answer cannot reach the
     * WebView.
     */
    protected ValueCallback<Uri> filePathCallback;
    protected SelectPictureDialog pictureDialog;
    protected SelectPictureDialog altPictureDialog;

    public Role currentRole;

    protected View toolbarView;

    public int statEventId;
    public int statModId;
    /**
     * Chooses how the page is opened. 0 loads url as is; 1 to 4 load roleUrl with role parameters,
     * where initContent adds the slider button for 1, the title-bar role switcher for 2, the
     * bottom role switcher for 3, and nothing extra for 4.
     */
    protected int openMode = 0;
    private int lastOpenMode = 0;

    private OfflinePackageLoader offlineLoader;

    /**
     * When true and a game item was found, reloadPage broadcasts a game change for that game's id.
     * The intent extra "switchGame" can turn it off.
     */
    private boolean switchGame = true;
    private long switchUserId;
    // 在页面结束时清空历史
    private boolean clearHistoryOnFinish = false;
    /**
     * Set at the end of onViewCreated. Together with loadScheduled and pendingVisible it decides
     * when the first reloadPage is posted, because loading before the views are bound would hit
     * null views.
     */
    private boolean viewCreated;
    // 当前的总游戏id
    private int gameId;
    //下载进度loading框的文字提示
    private TextView loadingTips;
    // 是否需要给url补充角色参数
    protected boolean needAddParam = true;

    // 以下变量是本地页面离线包相关
    private TextView cacheButton;
    /**
     * Name of the offline package. It is used as the folder under the storage base path, as the
     * GlobalPrefs key for the local version, and, with ".zip" appended, as the bundled asset and
     * the copied archive name.
     */
    protected String folder = "";
    protected String startPage;
    protected String fileName;
    protected String localPath;
    /**
     * 0 loads the page online straight away; any other value goes through loadLocalDirect or the
     * offline package version check. reloadPage does not reset it.
     */
    protected int cacheMode;
    private boolean loadLocalDirect = false;
    /**
     * Taken from the package info response. showDownloadDialog divides it by 1048576 to show a
     * size in M, so 2621440 is shown as 2.5M.
     */
    private double fileSize;
    protected String buttonName;

    /**
     * Starts as true, so adjustContentMargin(true) leaves the margin alone; only a change between
     * shown and hidden moves the content frame.
     */
    private boolean lastTitleBarShown = true;
    private boolean pendingVisible;

    private boolean isViewPagerTab;

    /**
     * Ensures reloadPage is posted at most once per created view. It is set before posting in
     * onViewCreated and setUserVisibleHint and cleared in onDestroyView so a recreated view loads
     * again.
     */
    private volatile boolean loadScheduled;
    private ProgressBar loadingProgress;
    private ViewGroup contentFrame;
    private View loadingMask;

    protected CommentView commentView;

    protected CommentBinder commentPresenter;
    private StatePanel tipsHelper;

    // 是否需要设置代理
    private boolean needProxy;
    /**
     * Read from the "isFullscreen" intent extra. When true, onViewCreated hides the toolbar and
     * the progress bar, and onProgressChanged stops updating the bar.
     */
    private boolean fullscreen;
    private boolean noTitleBar;

    /**
     * Above 0 only when the page was opened from an information item; then the more menu offers
     * favourite and share, and queryFavorite sets the initial favorited state.
     */
    private long infoId;
    private boolean favorited;

    /**
     * 选择角色
     */
    protected GameRoleSelectHelper roleSelectHelper = null;

    /**
     * Bound to the main looper, so handleMessage always runs on the main thread whatever thread
     * sent the message. 20031 is sent when package info arrives, 20032 after a download finishes
     * and 20033 after a failed fetch or download.
     */
    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the fragment left its activity are dropped, because every
            // branch needs a context or the WebView.
            if (getActivity() == null) return;
            switch (msg.what) {
                // Example: remote 3, local 3 with the file present loads the cache; remote 4,
                // local 3 with a cached file downloads at once on Wi-Fi and otherwise asks first;
                // remote 4 with no cached file loads online.
                case 20031:
                    // 拉取离线包信息成功
                    //服务器端版本 <= 本地版本，加载本地文件
                    if (remoteVersion <= localVersion) {
                        //本地缓存存在，直接加载
                        if (isCacheReady()) {
                            loadCachedPage();
                        } else if (WebViewUtil.hasAsset(getActivity(), folder + ".zip")) {
                            // The bundled archive is copied to the base path and unzipped in
                            // place. Only when both steps succeed is the version stored as 0, so a
                            // later server version above 0 still counts as newer.
                            boolean bCopyAssetResult = FileCopyHelper.copyAsset(getActivity(), folder + ".zip", StoragePaths.getBasePath() + folder + ".zip");
                            boolean unzipResult = ZipUtil.unzip(StoragePaths.getBasePath() + folder + ".zip", StoragePaths.getBasePath());
                            if (bCopyAssetResult && unzipResult) {
                                GlobalPrefs.getInstance().putInt(folder, 0);
                                loadCachedPage();
                            } else {
                                loadOnlineUrl();
                            }
                        } else {
                            //预置的zip不存在，则从服务器加载页面
                            loadOnlineUrl();
                        }
                    } else {
                        //服务器端版本 > 本地版本
                        if (isCacheReady()) {
                            // Only an existing cache is updated; the dialog is shown with
                            // hasIgnore true, so its negative button opens the online page instead
                            // of just closing.
                            if (NetworkUtil.isWifiConnected(getActivity())) {
                                //WIFI环境下，自动开始下载
                                startCacheDownload();
                            } else {
                                //非WIFI环境，弹出提示框
                                showDownloadDialog(true);
                            }
                        } else {
                            //本地缓存不存在
                            loadOnlineUrl();
                        }
                    }
                    break;
                case 20032:
                    // 离线包下载成功
                    loadCachedPage();
                    break;
                case 20033:
                    // 离线包信息拉取或下载失败
                    if (offlineLoader != null) {
                        offlineLoader.stop();
                    }
                    loadOnlineUrl();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Shared by the cache button and the more-menu button, told apart by view id. The cache button
     * downloads at once on Wi-Fi and otherwise shows the dialog without the visit-page choice.
     */
    private View.OnClickListener toolbarClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_cache) {
                if (NetworkUtil.isWifiConnected(getActivity())) {
                    startCacheDownload();
                } else {
                    showDownloadDialog(false);
                }
            } else if (id == R.id.more_menu) {
                Context context = getActivity().getApplicationContext();
                final PopupHelper popup = new PopupHelper(context, R.layout.pop_list_function_layout);
                int padding = ScreenUtil.dp2px(context, 15.0F);
                int function1 = R.id.function1;
                // The favourite entry is shown only for pages opened with an info id; its label
                // and icon come from favorited at the moment the menu opens, so a result that
                // arrives later shows the next time the menu opens.
                if (infoId > 0L) {
                    Drawable collected = SkinManager.getDrawable(context, R.drawable.skin_info_collect);
                    Drawable notCollected = SkinManager.getDrawable(context, R.drawable.skin_info_notcollect);
                    popup.setChildText(function1, favorited ? "取消收藏" : "收藏");
                    popup.setChildDrawable(function1, favorited ? collected : notCollected, padding, Direction.LEFT);
                    popup.setChildPadding(function1, padding, Direction.LEFT);
                    popup.setChildPadding(function1, padding, Direction.RIGHT);
                    popup.setChildClickListener(function1, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (favorited) {
                                unfavoriteInfo();
                            } else {
                                favoriteInfo();
                            }
                            popup.dismiss();
                        }
                    });
                } else {
                    // Hiding the divider with the entry keeps the popup from starting with a
                    // separator line.
                    popup.setChildVisibility(function1, View.GONE);
                    popup.setChildVisibility(R.id.function_divider, View.GONE);
                }
                int function2 = R.id.function2;
                GameItem currentGameInfo = AccountMgr.getInstance().getCurrentGameInfo();
                // The share entry depends on the current game's f_chat flag; when the game has no
                // current info or the flag is off, the entry is hidden.
                if (currentGameInfo != null && currentGameInfo.f_chat) {
                    popup.setChildDrawable(function2,
                            SkinManager.getDrawable(context, R.drawable.skin_info_share),
                            padding, Direction.LEFT);
                    popup.setChildPadding(function2, padding, Direction.LEFT);
                    popup.setChildPadding(function2, padding, Direction.RIGHT);
                    popup.setChildText(function2, "分享");
                    popup.setChildClickListener(function2, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            shareInfo();
                            popup.dismiss();
                        }
                    });
                } else {
                    popup.setChildVisibility(function2, View.GONE);
                }
                // The popup is anchored to the tapped menu button and placed 5 dp below it.
                popup.showAtOffset(view, 0, ScreenUtil.dp2px(context, 5.0F));
            }
        }
    };

    /**
     * Moves the content frame up by the visible part of the title bar when the bar is hidden, and
     * back when it is shown. Example with a 72 px title bar dimension, a 24 px status bar and a
     * 100 px top margin: hidden gives 100 - (72 - 24) = 52 px, shown gives 100 px. The work runs
     * on the main thread because it changes layout params.
     */
    protected void adjustContentMargin(final boolean titleBarShown) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                // Skips the work while the activity is finishing, and when the requested state
                // equals the last applied one, so repeated calls never subtract the height twice.
                if (ActivityStateUtil.isFinishing(getActivity()) ||
                        titleBarShown == lastTitleBarShown) {
                    return;
                }

                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) contentFrame.getLayoutParams();
                int height = getResources().getDimensionPixelSize(R.dimen.base_title_bar_height);
                // From KITKAT on, the status bar height is taken off the title bar dimension;
                // below that the whole dimension is used.
                int statusBarHeight = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) ?
                        StatusBarUtil.getStatusBarHeight(getContext()) : 0;
                int realTitleBarHeight = height - statusBarHeight;
                int top = getResources().getDimensionPixelSize(R.dimen.skin_webview_content_frame_margin_top);
                if (titleBarShown) {
                    layoutParams.topMargin = top;
                } else {
                    layoutParams.topMargin = top - realTitleBarHeight;
                }

                lastTitleBarShown = titleBarShown;
                contentFrame.setLayoutParams(layoutParams);
            }
        });
    }

    /**
     * Used when the fragment sits in the main screen: it loads the tab function for the current
     * game and pageIndex. Function types map to open modes 10003 to 0, 10004 to 4, 10009 to 1,
     * 10032 to 2 and 10033 to 3; other types keep the previous mode. Returns false when no
     * function exists, and reloadPage then shows the error panel.
     */
    public boolean loadMainParams(){
        gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        gameItem = GameStorage.getInstance().getItemByGameId(gameId);
        HomePageFunction function = MainTabManager.getInstance().getFunction(gameId, pageIndex);
        if (function != null) {
            switch (function.type) {
                case 10003:
                    openMode = 0;
                    url = function.url;
                    break;
                case 10004:
                    openMode = 4;
                    roleUrl = function.url;
                    break;
                case 10009:
                    openMode = 1;
                    roleUrl = function.url;
                    break;
                case 10032:
                    openMode = 2;
                    roleUrl = function.url;
                    break;
                case 10033:
                    openMode = 3;
                    roleUrl = function.url;
                    break;
                default:
                    break;
            }
            title = function.title;
            statEventId = function.eventId;
            statModId = function.modId;

            cacheMode = function.cacheMode;
            folder = function.folder;
            startPage = function.startPage;
            buttonName = function.title;
            loadLocalDirect = false;
            // The function stores the proxy flag as an int, and only the value 1 turns it on.
            needProxy = function.needProxy == 1;

            return true;
        }

        return false;
    }

    /**
     * Reads launch parameters from the activity intent. The first URL key present wins, in the
     * order checked, so an intent with both "open_url" and a role URL opens in mode 0. It touches
     * toolbarView, so it must run after onViewCreated has bound the views. Returns false only when
     * there is no activity or intent.
     */
    private boolean loadIntentParams() {
        Intent intent = getActivityIntent();
        if (intent != null) {
            gameId = intent.getIntExtra("game_ID", 0);
            // Defaults to the own user id, so an intent without the extra behaves as the user's
            // own page and gets a default role at once.
            switchUserId = intent.getLongExtra("title_switch_user_id", AccountMgr.getInstance().getMyselfUserId());
            if (switchUserId == AccountMgr.getInstance().getMyselfUserId()) {
                currentRole = getDefaultRole();
                selectedRole = currentRole;
            }
            gameItem = GameStorage.getInstance().getItemByGameId(gameId);
            // An unknown game id falls back to the selected game's item, while gameId keeps the
            // intent value used later when building URLs.
            if (gameItem == null) {
                int selectedGameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
                gameItem = GameStorage.getInstance().getItemByGameId(selectedGameId);
            }
            if (intent.hasExtra("open_url")) {
                url = intent.getStringExtra("open_url");
                openMode = 0;
            } else if (intent.hasExtra("key_open_url_with_role")) {
                roleUrl = intent.getStringExtra("key_open_url_with_role");
                openMode = 1;
            } else if (intent.hasExtra("KEY_OPEN_URL_WITH_TITLE_ROLE")) {
                roleUrl = intent.getStringExtra("KEY_OPEN_URL_WITH_TITLE_ROLE");
                openMode = 2;
            } else if (intent.hasExtra("KEY_OPEN_URL_WITH_BOTTOM_ROLE")) {
                roleUrl = intent.getStringExtra("KEY_OPEN_URL_WITH_BOTTOM_ROLE");
                openMode = 3;
            } else if (intent.hasExtra("KEY_OPEN_URL_WITH_ACCOUNT_ONLY")) {
                roleUrl = intent.getStringExtra("KEY_OPEN_URL_WITH_ACCOUNT_ONLY");
                openMode = 4;
            } else if (intent.hasExtra("KEY_OPEN_URL_WITHOUT_FUNCTION")) {
                url = intent.getStringExtra("KEY_OPEN_URL_WITHOUT_FUNCTION");
                openMode = 0;
            }
            if (intent.hasExtra("key_webview_title")) {
                title = intent.getStringExtra("key_webview_title");
            }
            statEventId = intent.getIntExtra("eventId", 0);
            statModId = intent.getIntExtra("modId", 0);

            cacheMode = intent.getIntExtra("cache", 0);
            folder = intent.getStringExtra("folder");
            startPage = intent.getStringExtra("start");
            loadLocalDirect = intent.getBooleanExtra("loadLocalUrlDirect", false);
            buttonName = intent.getStringExtra("buttonName");
            needAddParam = intent.getBooleanExtra("needToAddParamForNormal", true);
            switchGame = intent.getBooleanExtra("switchGame", true);
            needProxy = intent.getBooleanExtra("NEED_PROXY", false);

            // Information pages show the more menu, ask the server whether the item is already a
            // favourite, and start a detail timer that onDestroyView ends.
            if (intent.getBooleanExtra("KEY_WEBVIEW_FROM_INFORMATION", false)) {
                infoId = intent.getLongExtra("infoId", 0);
                if (infoId > 0) {
                    View moreMenu = toolbarView.findViewById(R.id.more_menu);
                    moreMenu.setVisibility(View.VISIBLE);
                    moreMenu.setOnClickListener(toolbarClickListener);
                    queryFavorite();
                    EventReporter.startDetailTimer(statEventId, "资讯详情", url, "InforamtionDetailActivity", "" + infoId);
                }
            } else {
                toolbarView.findViewById(R.id.more_menu).setVisibility(View.GONE);
            }

           return true;
        }

        return false;
    }

    /**
     * Reads parameters for the view-pager tab from the fragment arguments, with the same URL key
     * order as loadIntentParams. Unlike the intent path, an unknown game id also replaces gameId
     * with the selected game's id. Offline package fields are not read here, so folder and
     * startPage stay as reloadPage reset them.
     */
    private boolean loadArgumentParams() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            gameId = arguments.getInt("game_ID", 0);
            gameItem = GameStorage.getInstance().getItemByGameId(gameId);
            if (gameItem == null) {
                gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
                gameItem = GameStorage.getInstance().getItemByGameId(gameId);
            }
            if (arguments.containsKey("open_url")) {
                url = arguments.getString("open_url");
                openMode = 0;
            } else if (arguments.containsKey("key_open_url_with_role")) {
                roleUrl = arguments.getString("key_open_url_with_role");
                openMode = 1;
            } else if (arguments.containsKey("KEY_OPEN_URL_WITH_TITLE_ROLE")) {
                roleUrl = arguments.getString("KEY_OPEN_URL_WITH_TITLE_ROLE");
                openMode = 2;
            } else if (arguments.containsKey("KEY_OPEN_URL_WITH_BOTTOM_ROLE")) {
                roleUrl = arguments.getString("KEY_OPEN_URL_WITH_BOTTOM_ROLE");
                openMode = 3;
            } else if (arguments.containsKey("KEY_OPEN_URL_WITH_ACCOUNT_ONLY")) {
                roleUrl = arguments.getString("KEY_OPEN_URL_WITH_ACCOUNT_ONLY");
                openMode = 4;
            } else if (arguments.containsKey("KEY_OPEN_URL_WITHOUT_FUNCTION")) {
                url = arguments.getString("KEY_OPEN_URL_WITHOUT_FUNCTION");
                openMode = 0;
            }
            needAddParam = arguments.getBoolean("needToAddParamForNormal", true);
            title = arguments.getString("title");
            needProxy = arguments.getBoolean("NEED_PROXY", false);
            return true;
        }

        return false;
    }

    /**
     * Must be called before the view is created, because onViewCreated and reloadPage branch on
     * it; onSaveInstanceState keeps it across recreation.
     */
    public void setViewPagerTab(boolean viewPagerTab) {
        isViewPagerTab = viewPagerTab;
    }

    /**
     * Blanks the page on the UI thread and drops its history. From API 18 on it loads about:blank,
     * which is why handleBack and onReceivedTitle treat that address specially. It also stops any
     * running offline download. Exceptions are only printed.
     */
    public void clearWebView() {
        if(getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView webView = WebViewFragment.this.webView;
                try {
                    if (webView != null) {
                        if (Build.VERSION.SDK_INT < 18) {
                            WebViewFragment.this.webView.clearView();
                        } else {
                            WebViewFragment.this.webView.loadUrl("about:blank");
                        }

                        if (WebViewFragment.this.webView != null) {
                            WebViewFragment.this.webView.clearHistory();
                        }

                        if (offlineLoader != null) {
                            offlineLoader.stop();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Resets all page state and loads the page again. The order matters: fields are cleared first
     * so nothing from the previous page leaks, the parameter source is chosen by host,
     * prepareRoleAndUrl must run before initContent because it fills currentRole and rewrites url,
     * and the game broadcast goes out only after gameItem is known.
     */
    @Override
    public void reloadPage() {
        if (getActivity() == null) {
            return;
        }

        clearWebView();
        tipsHelper.showContent();

        if (loadingMask != null) {
            loadingMask.setVisibility(View.VISIBLE);
        }

        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
        // Reset to true on every reload; only the intent or arguments can turn role parameters off
        // again.
        needAddParam = true;
        url = "";
        roleUrl = "";
        openMode = 0;
        statEventId = 0;
        statModId = 0;
        title = "";
        gameItem = null;
        remoteVersion = 0;
        localVersion = 0;
        folder = "";
        startPage = "";
        loadLocalDirect = false;
        fileName = "";
        localPath = "";
        fileSize = 0;
        currentRole = null;
        selectedRole = null;
        needProxy = false;

        WebViewUtil.init();

        boolean success;
        // Tabs read fragment arguments, the main screen reads its tab function, and any other
        // activity reads its intent.
        if (isViewPagerTab) {
            success = loadArgumentParams();
        } else {
            if (MainActivity.class.isInstance(getActivity())) {
                success = loadMainParams();
            } else {
                success = loadIntentParams();
            }
        }

        if (success) {
            prepareRoleAndUrl();
            initContent();
        } else {
            // With no parameters the error panel has no retry listener.
            tipsHelper.showError((View.OnClickListener) null);
        }
        if (gameItem != null && switchGame) {
            Intent broadcast = new Intent("change_game_broadcast_action");
            broadcast.putExtra("key_change_current_game", gameItem.f_gameId);
            getActivity().sendBroadcast(broadcast);
        }
        refreshVisibility();
    }

    /**
     * Configures the WebView and starts the first load for the current openMode. setupWebView must
     * come first because the clients, bridge and proxy must be installed before any load. Mode 0
     * loads url directly or through the offline package; modes 1 to 4 set up their role UI and
     * then call loadUrlWithAccount.
     */
    protected void initContent() {
        setupWebView();
        if (openMode == 0) {
            toolbarView.findViewById(R.id.switch_account).setVisibility(View.GONE);
            // 查找当前游戏的主账号
            Role mainRole = null;
            String mainUin = "";
            if (gameItem != null) {
                // Finds the game's main account so the page can receive its login cookies even in
                // plain mode; without a game item or main account no cookies are synced here.
                for (Role role : RoleManager.getInstance().getAccountsByGameId(gameItem.f_gameId)) {
                    if (role.f_main) {
                        mainRole = role;
                        mainUin = "" + role.f_uin;
                        break;
                    }
                }
            }
            if (!TextUtils.isEmpty(mainUin)) {
                WebViewUtil.syncLoginCookies(mainUin, mainRole != null ? mainRole.f_accountType : 0);
            }
            if (!TextUtils.isEmpty(url)) {
                // cacheMode 0 loads online; loadLocalDirect opens the unpacked start page without
                // a version check; otherwise the package info request decides through the handler.
                if (cacheMode == 0) {
                    webView.loadUrl(url);
                } else if (loadLocalDirect) {
                    localPath = StoragePaths.getBasePath() + folder + "/" + startPage;
                    loadCachedPage();
                } else {
                    fetchPackageInfo();
                }
            }
            Activity activity = getActivity();
            if (activity != null) {
                Intent intent = activity.getIntent();
                // Pages opened without function also hide the toolbar's function and more buttons,
                // even when the intent asked for the info menu.
                if (intent != null && intent.hasExtra("KEY_OPEN_URL_WITHOUT_FUNCTION")) {
                    toolbarView.findViewById(R.id.funcation).setVisibility(View.GONE);
                    toolbarView.findViewById(R.id.more_menu).setVisibility(View.GONE);
                }
            }
        } else if (openMode == 1) {
            toolbarView.findViewById(R.id.switch_account).setVisibility(View.GONE);
            updateSliderButton(true, false);
            loadUrlWithAccount();
        } else if (openMode == 2) {
            toolbarView.findViewById(R.id.switch_account).setVisibility(View.GONE);
            bindTitleBar();
            loadUrlWithAccount();
        } else if (openMode == 3) {
            toolbarView.findViewById(R.id.switch_account).setVisibility(View.GONE);
            sendRoleBind();
            loadUrlWithAccount();
        } else if (openMode == 4) {
            toolbarView.findViewById(R.id.switch_account).setVisibility(View.GONE);
            loadUrlWithAccount();
        }
        // Runs last, so the share button from the URL only takes the function slot when nothing
        // above made it or the more menu visible.
        parseUrlOptions();
    }

    // 根据url参数开启评论和分享
    private void parseUrlOptions() {
        // Reads options from roleUrl's query, and only outside tabs. Example:
        // "?_isComment=1&_isNew=0" loads comments with loadComment 0 and isNew 0; when _isNew is
        // missing, isNew is 1. A parse failure is only printed.
        if (!TextUtils.isEmpty(roleUrl) && !isViewPagerTab) {
            try {
                final Uri uri = Uri.parse(roleUrl);
                if ("1".equals(uri.getQueryParameter("_isComment"))) {
                    CommentData data = new CommentData();
                    data.url = roleUrl;
                    data.loadComment = "1".equals(uri.getQueryParameter("_loadComment")) ? 1 : 0;
                    data.isNew = !"0".equals(uri.getQueryParameter("_isNew")) ? 1 : 0;
                    loadComment(data);
                }
                // The share button appears only when both the function view and the more menu are
                // hidden, so it never replaces the info menu.
                if ("1".equals(uri.getQueryParameter("_isShare")) && toolbarView != null) {
                    TextView functionView = (TextView) toolbarView.findViewById(R.id.funcation);
                    if (functionView != null && functionView.getVisibility() != View.VISIBLE) {
                        View moreMenu = toolbarView.findViewById(R.id.more_menu);
                        if (moreMenu == null || moreMenu.getVisibility() != View.VISIBLE) {
                            functionView.setVisibility(View.VISIBLE);
                            functionView.setText(GameConfig.getInstance().getContext()
                                    .getString(R.string.share));
                            functionView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (selectedRole == null) {
                                        selectedRole = currentRole;
                                    }
                                    // The share title falls back from the _title parameter to the
                                    // page's set title, then the WebView's title, then an empty
                                    // string; the summary falls back to the title.
                                    String shareTitle = uri.getQueryParameter("_title");
                                    String summary = uri.getQueryParameter("_summary");
                                    if (TextUtils.isEmpty(shareTitle)) {
                                        if (!TextUtils.isEmpty(title)) {
                                            shareTitle = title;
                                        } else if (webView != null) {
                                            shareTitle = webView.getTitle();
                                        } else {
                                            shareTitle = "";
                                        }
                                    }
                                    String shareSummary = TextUtils.isEmpty(summary) ? shareTitle : summary;
                                    // A role id goes with the share only in modes 1, 2 and 4 with
                                    // a selected role; other cases pass -1.
                                    long roleId = (openMode == 1 || openMode == 2 || openMode == 4)
                                            && selectedRole != null ? selectedRole.f_roleId : -1L;
                                    WebViewUtil.showWebShareDialog(getActivity(), roleId, roleUrl,
                                            shareTitle, shareSummary, "", buildShareBundle(roleUrl));
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the comment bar for a URL and fetches its counts when needed. A new presenter always
     * requests; an existing presenter whose data differs copies the new data into the old object
     * and requests; same data, or a presenter without data, only shows the view. Nothing happens
     * without a view, data, URL or comment view.
     */
    protected void loadComment(final CommentData data) {
        boolean needRequest = true;
        if (getView() != null && data != null && !TextUtils.isEmpty(data.url)) {
            final CommentView view = commentView;
            if (view != null) {
                if (commentPresenter == null) {
                    commentPresenter = new CommentBinder();
                } else if (commentPresenter.getData() != null) {
                    CommentData oldData = commentPresenter.getData();
                    if (oldData != null && !oldData.isSame(data)) {
                        oldData.copyFrom(data);
                    } else {
                        needRequest = false;
                    }
                } else {
                    needRequest = false;
                }
                if (needRequest) {
                    GetUrlCommentInfoScene scene = new GetUrlCommentInfoScene(data.url);
                    scene.setCallback(new NetSceneCallback() {
                        @Override
                        public void onNetEnd(final int errCode, final int errSubCode, String errMsg, final JSONObject json, Object object) {
                            final Activity activity = getActivity();
                            if (activity != null) {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Only a response with both error codes 0 and a "data"
                                        // object fills the comment fields; any failure leaves the
                                        // bar hidden if it was hidden.
                                        if (errCode == 0 && errSubCode == 0 && json != null) {
                                            JSONObject dataObj = json.optJSONObject("data");
                                            if (dataObj != null) {
                                                data.articleId = dataObj.optString("iCmtAticleId");
                                                data.commentSource = dataObj.optInt("commentSource");
                                                data.liked = dataObj.optInt("like") == 1;
                                                data.infoId = JsonUtil.optLong(dataObj, "iInfoId");
                                                String domain = dataObj.optString("commentDomain");
                                                data.commentDomain = !domain.startsWith("http://") ? "http://" + domain : domain;
                                                data.likeCount = JsonUtil.formatCount(dataObj.optInt("likes"));
                                                data.commentCount = JsonUtil.formatCount(dataObj.optInt("comments"));
                                                view.setVisibility(View.VISIBLE);
                                                if (commentListView != null) {
                                                    view.adjustBottomMargin(commentListView);
                                                }
                                                commentPresenter.bindView(view);
                                                commentPresenter.bindData(getActivity(), data);
                                                // The comment panel is wired to the bar's edit box
                                                // and buttons only in the comment-list layout, where
                                                // onViewCreated created commentBinder.
                                                if (commentBinder != null && commentListView != null) {
                                                    commentBinder.init(activity, webView, commentListView,
                                                            commentView.mEditText, commentView.mBtnSubmit,
                                                            commentView.ivComment, commentView.mTvCommentAmount,
                                                            data.articleId, data.infoId, 0, 0, null);
                                                    commentBinder.setCommentEnabled(true);
                                                    commentView.setPanelHelper(commentBinder);
                                                    commentPresenter.setCommentPanel(commentBinder);
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    });
                    NetSceneQueue.getInstance().sendAsync(scene);
                } else {
                    view.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * The slider button is shown or hidden only when showSlider is set or the mode is 1, and never
     * in the main screen; the cast assumes every other host extends BaseActivity.
     */
    protected void updateSliderButton(boolean show, boolean force) {
        if (showSlider || openMode == 1) {
            FragmentActivity activity = getActivity();
            if(activity != null && !(activity instanceof MainActivity))
                ((BaseActivity)activity).showOpenSliderBtn(show, force);
        }
    }

    private void bindTitleBar() {
        if (openMode == 2) {
            RoleSwitchHelper.bindTitleBar(toolbarView, getActivityIntent(), gameItem, selectedRole, switchUserId, this);
        }
    }

    /**
     * Fills the title-bar role labels and, when the role differs from the selected one, switches
     * to it and reloads. The description is "server | level" only when both parts exist. Example:
     * server empty and area "A1" with level "30" gives "A1 | " followed by the formatted level;
     * with no server and no area the text is empty even with a level.
     */
    public void bindRoleInfo(final Role role, final TextView title, final TextView titleDesc) {
        MainThreadHandler.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed_()) return;

                if (role != null && (selectedRole == null || role.f_roleId != selectedRole.f_roleId)) {
                    switchRole(role);
                    String levelText = role.f_stringLevel;
                    String name = role.f_roleName;
                    title.setText(name);
                    if (!TextUtils.isEmpty(levelText) && TextUtils.isDigitsOnly(levelText)) {
                        levelText = getContext().getString(R.string.role_level, levelText);
                    }
                    String roleServer = selectedRole != null ? selectedRole.f_serverName : "";
                    if (TextUtils.isEmpty(roleServer)) {
                        roleServer = selectedRole != null ? selectedRole.f_areaName : "";
                    }
                    if (TextUtils.isEmpty(roleServer)) {
                        roleServer = "";
                    }

                    String text = roleServer;
                    if (!TextUtils.isEmpty(roleServer) && !TextUtils.isEmpty(levelText)) {
                        text += " | " + levelText;
                    }
                    titleDesc.setText(text);
                } else if (role == null) {
                    switchRole(null);
                    title.setText("");
                    titleDesc.setText("");
                    if (switchUserId == AccountMgr.getInstance().getMyselfUserId()) {
                        showToast("必须绑定角色才能操作，请绑定后重试");
                    }
                }
            }
        });
    }

    protected void updateRoleTitle(Role role) {
        bindRoleInfo(role, (TextView) toolbarView.findViewById(R.id.title),
                (TextView) toolbarView.findViewById(R.id.title_desc));
    }

    /**
     * Opens the bottom role switcher with a JSON body holding the sub game id from the intent and
     * the own user id, only in mode 3.
     */
    private void sendRoleBind() {
        if (openMode == 3) {
            int gameId = getActivityIntent().getIntExtra("sub_game_ID", 0);
            long userId = AccountMgr.getInstance().getMyselfUserId();
            try {
                JSONObject object = new JSONObject();
                object.putOpt("gameId", gameId);
                object.putOpt("userId", userId);
                String data = object.toString();

                RoleSwitchHelper.showBottomRoleSwitch(this, currentRole, data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * In mode 2 the title view shows the role name, so page titles are not written there.
     */
    protected void setPageTitle(String title) {
        if (openMode != 2) {
            TextView titleView = (TextView) toolbarView.findViewById(R.id.title);
            titleView.setText(title);
        }
    }

    /**
     * Picks the role a page starts with. Game config id 107 gets an empty Role. Games where isCFIP
     * is true use the last used role when it matches the sub game, else the sub game's first role;
     * without a sub game they use the last used role or the first of all roles. Mode 2 takes the
     * first role of the sub game or the current game. Everything else uses the account's current
     * role. May return null.
     */
    protected Role getDefaultRole() {
        Role defaultRole = null;
        if (GameConfig.getInstance().getGameId() == 107) {
            defaultRole = new Role();
        } else if (GameManager.getInstance().isCFIP()) {
            Role lastUsedRole = AccountMgr.getInstance().getLastUsedRole();

            int gameId = getActivityIntent().getIntExtra("sub_game_ID", 0);
            if (gameId != 0) {
                if (lastUsedRole != null && lastUsedRole.f_gameId == gameId) {
                    defaultRole = lastUsedRole;
                } else {
                    List<Role> list = RoleManager.getInstance().getRolesByGameId(gameId);
                    if (list != null && !list.isEmpty()) {
                        defaultRole = list.get(0);
                    }
                }
            } else if (lastUsedRole != null) {
                defaultRole = lastUsedRole;
            } else {
                List<Role> list = RoleManager.getInstance().getAllRole();
                if(!CollectionUtil.isEmpty(list))
                    defaultRole = list.get(0);
            }

        } else if (openMode == 2) {
            int gameId = getActivityIntent().getIntExtra("sub_game_ID", 0);
            if (gameId == 0) {
                gameId = AccountMgr.getInstance().getCurrentGameId();
            }
            if (gameId != 0) {
                List<Role> list = RoleManager.getInstance().getRolesByGameId(gameId);
                if (list != null && !list.isEmpty()) {
                    defaultRole = list.get(0);
                }
            }
        } else {
            defaultRole = AccountMgr.getInstance().getCurrentRole();
        }
        return defaultRole;
    }

    /**
     * Clears the platform login cookie unless the intent asks to keep it, then syncs the platform
     * account. Role modes fall back to mode 0 with url = roleUrl when no role exists and the game
     * is not a gather game. Plain pages with a game item keep the original in roleUrl and get the
     * role from the "roleId" extra or the default role.
     */
    private void prepareRoleAndUrl() {
        Activity activity = getActivity();
        boolean clearPlatformCookie = activity == null || !activity.getIntent().getBooleanExtra("KEY_OPEN_WEBVIEW_WITH_COOKIE", false);
        if (clearPlatformCookie) {
            WebViewUtil.syncLoginCookies(null, 0);
        }
        AccountMgr.PlatformAccountInfo info = AccountMgr.getInstance().getPlatformAccountInfo();
        if (info != null) {
            WebViewUtil.syncLoginCookies(info.uin, info.loginType);
        }

        // 打开web页需要设置游戏账号
        if (openMode == 1 || openMode == 2 || openMode == 3 || openMode == 4) {
            lastOpenMode = openMode;
            currentRole = getDefaultRole();
            if (switchUserId == 0 || switchUserId == AccountMgr.getInstance().getMyselfUserId()) {
                selectedRole = currentRole;
            }
            if (currentRole == null && !GameManager.getInstance().isGatherGame()) {
                // 角色不存在，切换到普通打开模式
                openMode = 0;
                url = roleUrl;
            }
        } else if (openMode == 0 && gameItem != null && needAddParam) {
            // 普通网页需要补全角色信息
            roleUrl = url;
            // 指定角色，如果不存在取默认角色
            long roleId = JsonUtil.parseLong(getActivity().getIntent().getStringExtra("roleId"));
            Role role = RoleManager.getInstance().getRoleByRoleId(roleId);
            Role defaultRole = getDefaultRole();
            String roleUin = "";
            String roleOpenId = "";
            if (role != null) {
                currentRole = role;
                selectedRole = currentRole;
                roleUin = role.f_uin;
                roleOpenId = role.f_openId;
            } else if (defaultRole != null) {
                currentRole = defaultRole;
                selectedRole = currentRole;
                roleUin = defaultRole.f_uin;
                roleOpenId = defaultRole.f_openId;
                role = defaultRole;
            }
            url = buildRoleUrl(url, roleUin, roleUin, roleOpenId, roleOpenId, role);
        }
        if (!TextUtils.isEmpty(title)) {
            setPageTitle(title);
        }
        // The game timer starts only when both statistics ids are set; onDestroyView ends it.
        if (statEventId != 0 && statModId != 0) {
            EventReporter.startGameTimerWithId(statEventId, statModId);
        }
    }

    @Override
    public void onCameraPermissionGot() {
        super.onCameraPermissionGot();
        if (pickerType == 3) {
            if (pictureDialog != null) {
                pictureDialog.onCameraPermissionGot();
            }
        } else if (altPictureDialog != null) {
            altPictureDialog.onCameraPermissionGot();
        }
    }

    /**
     * Builds the URL for a role change. cacheMode 0 uses the selected role for both account and
     * role fields. Otherwise the argument is replaced: the cached file when it exists, else
     * roleUrl, with currentRole as account and selectedRole as role. With no role at all the URL
     * is returned unchanged.
     */
    private String refreshUrlForRole(String url) {
        if (currentRole == null) {
            currentRole = getDefaultRole();
        }
        if (currentRole != null) {
            String roleUin = currentRole.f_uin;
            WebViewUtil.syncLoginCookies(roleUin, currentRole.f_accountType);
            if (selectedRole == null) {
                selectedRole = currentRole;
            }
            if (cacheMode == 0) {
                url = buildRoleUrl(url, selectedRole.f_uin, selectedRole.f_uin,
                        selectedRole.f_openId, selectedRole.f_openId, selectedRole);
            } else {
                String originalUrl = roleUrl;
                if(isCacheReady()){
                    url = "file://" + localPath;
                    url = buildRoleUrl(url, currentRole.f_uin, selectedRole.f_uin,
                            currentRole.f_openId, selectedRole.f_openId, selectedRole);
                }else {
                    url = buildRoleUrl(originalUrl, currentRole.f_uin, selectedRole.f_uin,
                            currentRole.f_openId, selectedRole.f_openId, selectedRole);
                }
            }
        }
        return url;
    }

    // 转义单引号字符串中的特殊字符，防止脚本注入
    private static String escapeJsString(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. Example: a'b becomes a\'b, and a line break becomes \n inside the
        // quoted JavaScript argument.
        return value.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /**
     * Calls the page's upload callback with the escaped data and a result code: 0 on success, -1
     * when the upload response is missing or not successful, and -2 when the picker returned
     * without OK.
     */
    protected void uploadPictureCallback(final String data, final int result) {
        String jscript = "javascript:gamehelper_upload_picture_callback('" + escapeJsString(data) + "'," + result + ");";
        webView.loadUrl(jscript);
    }

    /**
     * Resolves the picked image path by request code: 1001 and 1003 use the camera file of their
     * dialog, 1002 and 1004 the gallery intent. The image is compressed, with 409600 passed as the
     * size argument, and the callback either answers the file chooser (1001, 1002) or uploads the
     * file (1003, 1004, -100).
     */
    protected void handlePictureResult(final int result, Intent data, final Bitmap gameFace) {
        showProgress("处理中...");
        String path = "";
        Context context = getActivity().getApplicationContext();
        switch (result) {
            case 1001:
                path = pictureDialog.getTakePictureUri().getPath();
                break;
            case 1002:
                path = ImageTypeUtil.getPathFromIntent(context, data);
                break;
            case 1003:
                if (altPictureDialog != null) {
                    path = altPictureDialog.getTakePictureUri().getPath();
                }
                break;
            case 1004:
                if (altPictureDialog != null) {
                    path = ImageTypeUtil.getPathFromIntent(context, data);
                }
                break;
            default:
                break;
        }

        ResultCallback callback = new ResultCallback() {
            @Override
            public void onResult(final Object object) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            hideProgress();
                            if (object == null || !(object instanceof Uri)) return;

                            Uri uri = (Uri) object;
                            if (result == 1002 || result == 1001) {
                                if (filePathCallback != null) {
                                    filePathCallback.onReceiveValue(uri);
                                    filePathCallback = null;
                                }
                            } else if (result == 1004 || result == 1003 || result == -100) {
                                String path = uri.getPath();
                                // A path made only of digits is not uploaded.
                                if (!TextUtils.isDigitsOnly(path)) {

                                    if (result == -100) {
                                    }

                                    PictureUploader uploader = new PictureUploader(getActivity(), path);
                                    uploader.setCallback(new UploadCallback() {
                                        @Override
                                        public void onStart() {

                                        }

                                        @Override
                                        public void onFailure() {

                                        }

                                        @Override
                                        public void onResponse(JSONObject json) {

                                            if (json != null) {
                                                int result = json.optInt("result", -1);
                                                int returnCode = json.optInt("returnCode", -1);
                                                if (result == 0 && returnCode == 0) {
                                                    uploadPictureCallback(json.optString("data"), 0);
                                                } else {
                                                    uploadPictureCallback("", -1);
                                                }
                                            } else {
                                                uploadPictureCallback("", -1);
                                            }

                                            // The compressed file is deleted after any upload
                                            // response, whether or not it succeeded.
                                            File file = new File(path);
                                            if (file != null && file.exists()) {
                                                file.delete();
                                            }
                                        }
                                    });
                                    uploader.commit();
                                }
                            }
                        }
                    });
                }
            }
        };

        ImageTypeUtil.compressImage(getContext(), path, 409600, callback, gameFace);
    }

    /**
     * Returns true for hosts ending in the fixed suffix, plus three fixed hosts that count only in
     * the test environment for game 10020. isTrustedHost lowercases the host before calling.
     */
    private boolean isTrustedDomain(String host) {
        LogUtil.logDebug(TAG, "host is :"+host);
        if (host != null && host.endsWith(".qq.com")) {
            return true;
        }
        if (HostConfig.isTestEnv && HostConfig.gameId == 10020) {
            if ("172.17.100.108".equals(host) || "172.17.100.159".equals(host) || "203.0.113.63".equals(host)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Adds the item to favourites; favorited changes only on success, and the toast shows either
     * success or the server's message.
     */
    private void favoriteInfo() {
        AddCollectionScene scene = new AddCollectionScene(infoId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data, Object object) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Context context = activity.getApplicationContext();
                if (errCode == 0 && errSubCode == 0) {
                    favorited = true;
                    TGTToast.showToast(context, "收藏成功", Toast.LENGTH_SHORT);
                } else {
                    TGTToast.showToast(context, "" + errMsg, Toast.LENGTH_SHORT);
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    private void unfavoriteInfo() {
        DelCollectionScene scene = new DelCollectionScene(infoId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data, Object object) {
                Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                Context context = activity.getApplicationContext();
                if (errCode == 0 && errSubCode == 0) {
                    favorited = false;
                    TGTToast.showToast(context, "取消收藏成功", Toast.LENGTH_SHORT);
                } else {
                    TGTToast.showToast(context, "" + errMsg, Toast.LENGTH_SHORT);
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * Only ever sets favorited to true; a failure or a false answer leaves the previous value.
     */
    private void queryFavorite() {
        InCollectionScene scene = new InCollectionScene(infoId);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data, Object object) {
                if (errCode == 0 && errSubCode == 0) {
                    if(data != null && data.optBoolean("data")) {
                        favorited = true;
                    }
                }
            }
        });
        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * Shares the information item using the intent's extras, not the fragment's url and title
     * fields. Share types are 5 and 8 by default and 8, 5, 1, 2, 3, 4 for info types 2 and 3; an
     * icon, when present, is the only image.
     */
    private void shareInfo() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        Intent intent = activity.getIntent();
        long infoId = intent.getLongExtra("infoId", 0);
        String title = intent.getStringExtra("title");
        String summary = intent.getStringExtra("summary");
        String icon = intent.getStringExtra("icon");
        String url = intent.getStringExtra("url");
        Bundle params = buildShareBundle(url);
        params.putLong("infoId", infoId);
        int infoType = intent.getIntExtra("infoType", 0);
        params.putInt("infoType", infoType);

        long roleId = -1;
        if (selectedRole == null) {
            selectedRole = currentRole;
        }
        if ((openMode == 1 || openMode == 2 || openMode == 4) && selectedRole != null) {
            roleId = selectedRole.f_roleId;
        }

        ShareDialog dlg = new ShareDialog(activity, roleId);
        int[] types = new int[]{5, 8};
        if (infoType == 2 || infoType == 3) {
            types = new int[]{8, 5, 1, 2, 3, 4};
        }
        ArrayList<String> images = new ArrayList<>();
        if(!TextUtils.isEmpty(icon)) {
            images.add(icon);
        }
        dlg.setWebShareParams(types, title, summary, url, images, params);
        dlg.show();
    }

    /**
     * Packs the URL and a function type into "momentButton" JSON, the reverse of loadMainParams'
     * mapping except that modes 0 and 3 both give 10003. Example: mode 2 gives {"uri": url,
     * "type": 10032}.
     */
    private Bundle buildShareBundle(String url) {
        Bundle params = new Bundle();
        params.putBoolean("isRedirect", true);

        JSONObject object = new JSONObject();
        try {
            object.put("uri", url);

            int type;
            switch (openMode) {
                case 1:
                    type = 10009;
                    break;
                case 2:
                    type = 10032;
                    break;
                case 4:
                    type = 10004;
                    break;
                default:
                    type = 10003;
                    break;
            }
            object.put("type", type);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.putString("momentButton", object.toString());

        return params;
    }

    private boolean isCacheReady() {
        File cacheFile;
        // Example: startPage "index.html?tab=2" checks base path + folder + "/index.html". Without
        // a query the file is localPath, so localPath must already be set, as fetchPackageInfo and
        // the direct-local paths do.
        if (startPage.contains("?")) {
            // 带参数的资源文件名字要处理下
            int index = startPage.indexOf("?", 0);
            String sourceName = startPage.substring(0, index);
            String localPath = StoragePaths.getBasePath() + folder + "/" + sourceName;
            cacheFile = new File(localPath);
        } else {
            cacheFile = new File(localPath);
        }
        return cacheFile.exists();
    }

    /**
     * Online fallback: mode 0 loads url; modes 1, 2 and 4 with a role sync its cookies and load
     * roleUrl with parameters; mode 3 loads nothing here. The cache button becomes visible so the
     * user can start a download later.
     */
    private void loadOnlineUrl() {
        if (openMode == 0 && !TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        } else if ((openMode == 1 || openMode == 2 || openMode == 4) && currentRole != null) {
            WebViewUtil.syncLoginCookies(currentRole.f_uin, currentRole.f_accountType);
            String newUrl = appendRoleParams(roleUrl);
            webView.loadUrl(newUrl);
        }
        cacheButton.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the unpacked start page. Role modes 1, 2 and 4 add role parameters; other modes add
     * the default role's uin when it has one, else the file URL is loaded bare. The cache button
     * is hidden since the cache is in use.
     */
    private void loadCachedPage() {
        String cachedUrl = "file://" + localPath;
        String newUrl;
        if (openMode == 1 || openMode == 2 || openMode == 4) {
            newUrl = appendRoleParams(cachedUrl);
        } else {
            Role role = getDefaultRole();
            String roleUin = role != null ? role.f_uin : "";
            newUrl = !TextUtils.isEmpty(roleUin) ? buildUrlWithRole(cachedUrl, roleUin, roleUin, role) : cachedUrl;
        }
        webView.loadUrl(newUrl);
        cacheButton.setVisibility(View.GONE);
    }

    /**
     * Shows the download panel and starts the package loader. Progress example: 0.42 done, 512.7
     * downloaded and 3.9 total give "42%  (512k/3M)". Success and failure are turned into handler
     * messages, so the page load happens on the main thread.
     */
    private void startCacheDownload() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingTips.setText(Html.fromHtml("<b><font color=#333333>" + buttonName + "</font></b> 功能正在缓存，请稍等"));

        offlineLoader = new OfflinePackageLoader(getActivity(), 1, fileName, folder, remoteVersion);
        offlineLoader.setLoadCallback(new OfflinePackageLoader.LoadCallback() {
            @Override
            public void onProgress(double downloadPrecent, double downloadSize, double fileSize) {
                int intProgress = (int) (downloadPrecent * 100);
                downloadProgress.setProgress(intProgress);
                progressText.setText(intProgress + "%  " + "(" + (int) downloadSize + "k/" + (int) fileSize + "M)");
            }

            @Override
            public void onSuccess() {
                Message message = new Message();
                message.what = 20032;
                handler.sendMessage(message);
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onFailure() {
                Message message = new Message();
                message.what = 20033;
                handler.sendMessage(message);
                loadingLayout.setVisibility(View.GONE);
            }
        });

        offlineLoader.start();
    }

    /**
     * hasIgnore true comes from the automatic update check: its negative button opens the online
     * page. false comes from the cache button: the negative button only closes the dialog. The
     * confirm button always starts the download.
     */
    private void showDownloadDialog(final boolean hasIgnore) {
        if (getActivity() == null) {
            return;
        }

        final WebViewDownloadDialog dialog = new WebViewDownloadDialog(getActivity());
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        if (hasIgnore) {
            dialog.setbtnNegative("访问网页");
        } else {
            dialog.setbtnNegative("取消");
        }

        dialog.setUpdateMessage("您当前正在使用非WIFI网络，更新缓存将会消耗您的流量");
        float size = (float) (fileSize / (1024 * 1024));
        BigDecimal bigDecimal = new BigDecimal(size);
        // Rounds the size to two decimals half up, so 2.456 shows as 2.46M.
        size = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        dialog.setFileSize(buttonName + "(" + size + "M)");
        dialog.setOnUpdateClickListener(new WebViewDownloadDialog.UpdateClickListener() {
            @Override
            public void onConfirm() {
                startCacheDownload();
            }

            @Override
            public void onCancel() {
                if (hasIgnore) {
                    loadOnlineUrl();
                } else {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Adds role data by game type: 0 adds uin parameters, 1 adds openid parameters, and any other
     * type builds the platform account URL. With needAddParam false the URL is returned unchanged.
     * gameItem must not be null when needAddParam is true.
     */
    protected String buildRoleUrl(String url, String uin, String roleUin, String openid, String roleOpenId, Role role) {
        if (needAddParam) {
            if (gameItem.f_gameType == 0) {
                url = buildUrlWithRole(url, "" + uin, "" + roleUin, role);
            } else if (gameItem.f_gameType == 1) {
                url = buildUrlWithOpenId(url, "" + uin, "" + openid, "" + roleOpenId, role);
            } else {
                url = buildEncryptedUrl(url);
            }
        }
        return url;
    }

    private String buildUrlWithRole(String url, String uin, String accountUin, Role role) {
        Intent intent = getActivityIntent();
        boolean encrypt = intent != null ? intent.getBooleanExtra("isEncrypt", false) : false;

        // The last flag is !needAddParam: false when reached from buildRoleUrl or
        // appendRoleParams, which run only when needAddParam is true, but loadCachedPage calls
        // this method directly.
        return WebViewUtil.buildUrlWithAccount(gameItem, url, uin, accountUin, role, gameId, encrypt, !needAddParam);
    }

    private String buildUrlWithOpenId(String url, String uin, String openId, String roleOpenId, Role role) {
        Intent intent = getActivityIntent();
        boolean encrypt = intent != null ? intent.getBooleanExtra("isEncrypt", false) : false;
        return WebViewUtil.buildUrlWithUin(gameItem, url, uin, openId, roleOpenId, role, gameId, encrypt, !needAddParam);
    }

    /**
     * Falls back to currentRole when nothing was selected, so the platform URL still names a role
     * when one exists.
     */
    private String buildEncryptedUrl(String url) {
        Intent intent = getActivityIntent();
        boolean encrypt = intent != null ? intent.getBooleanExtra("isEncrypt", false) : false;
        if (selectedRole == null) {
            selectedRole = currentRole;
        }

        return WebViewUtil.buildUrlWithPlatformAccount(gameItem, selectedRole, url, gameId, encrypt);
    }

    /**
     * Like buildRoleUrl but takes the account from currentRole and the role from selectedRole;
     * without a current role, or with needAddParam false, the URL stays as is.
     */
    private String appendRoleParams(String url) {
        if (needAddParam && currentRole != null) {
            if (selectedRole == null) {
                selectedRole = currentRole;
            }

            if (gameItem.f_gameType == 0) {
                url = buildUrlWithRole(url, "" + currentRole.f_uin, "" + selectedRole.f_uin, selectedRole);
            } else if (gameItem.f_gameType == 1) {
                url = buildUrlWithOpenId(url, "" + currentRole.f_uin, "" + currentRole.f_openId, "" + selectedRole.f_openId, selectedRole);
            } else {
                url = buildEncryptedUrl(url);
            }
        }
        return url;
    }

    /**
     * Changing the role reloads roleUrl with the new role and marks the history to be cleared once
     * the page finishes, so back cannot return to the previous role's page. It reports statistics
     * event id + 3.
     */
    private void switchRole(Role role){
        selectedRole = role;
        if (this.switchUserId == AccountMgr.getInstance().getMyselfUserId()) {
            currentRole = selectedRole;
        }
        if (!TextUtils.isEmpty(roleUrl)) {
            String newUrl = refreshUrlForRole(roleUrl);
            TLog.d(TAG, "refreshAndReload originalUrl:" + roleUrl + "  \nurl" + newUrl);
            clearHistoryOnFinish = true;
            webView.loadUrl(newUrl);

            EventReporter.reportInBackground(statEventId + 3, statModId);
        }
    }

    private void refreshVisibility(){

    }

    /**
     * Loads a role-mode page: cookies for the current role are synced first so the first request
     * carries them, then the URL goes online, opens the local start page, or waits for package
     * info. An empty url is filled with the URL chosen here, which for the cache paths is roleUrl
     * unchanged.
     */
    private void loadUrlWithAccount() {
        if (currentRole != null) {
            String uin  = currentRole.f_uin;
            String openId = currentRole.f_openId;
            int type = currentRole.f_accountType;
            WebViewUtil.syncLoginCookies(currentRole.f_uin, currentRole.f_accountType);
        }
        String newUrl = roleUrl;
        if (cacheMode == 0) {
            //正常模式
            newUrl = appendRoleParams(roleUrl);
            webView.loadUrl(newUrl);
        } else if (loadLocalDirect) {
            //直接打开本地的url
            localPath = StoragePaths.getBasePath() + folder + "/" + startPage;
            loadCachedPage();
        } else {
            //离线包模式，拉取版本信息后决定加载本地还是在线的url
            fetchPackageInfo();
        }
        if (TextUtils.isEmpty(url)) {
            url = newUrl;
        }

    }

    /**
     * Asks the server for the package version, sending the local one. A successful response stores
     * version, file name, size and the local start page path and posts 20031; a parse error or
     * network error posts 20033.
     */
    private void fetchPackageInfo() {
        localVersion = GlobalPrefs.getInstance().getInt(folder);
        GetButtonCacheScene scene = new GetButtonCacheScene("" + folder, localVersion);
        scene.setCallback(new NetSceneCallback() {
            @Override
            public void onNetEnd(int errCode, int errSubCode, String errMsg, JSONObject data, Object object) {
                if (errCode == 0 && errSubCode == 0) {
                    try {
                        JSONObject dataJobj = data.getJSONObject("data");
                        remoteVersion = dataJobj.optInt("version", 0);
                        fileName = dataJobj.optString("file");
                        fileSize = dataJobj.optDouble("fileSize");
                        localPath = StoragePaths.getBasePath() + folder + "/" + startPage;

                        Message message = new Message();
                        message.what = 20031;
                        handler.sendMessage(message);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Message message = new Message();
                        message.what = 20033;
                        handler.sendMessage(message);
                    }
                } else {
                    Message message = new Message();
                    message.what = 20033;
                    handler.sendMessage(message);
                }
            }
        });

        NetSceneQueue.getInstance().sendAsync(scene);
    }

    /**
     * Goes back past about:blank entries left by clearWebView and the error retry. Example:
     * history A, about:blank, B with B current: offset -1 hits about:blank, offset -2 hits A, and
     * the WebView goes back two steps. Returns false when no usable entry exists.
     */
    @Override
    public boolean handleBack() {
        if (webView != null && webView.canGoBack()) {
            WebBackForwardList list = webView.copyBackForwardList();
            int n = -1;
            String idx = null;
            // 跳过about:blank页面向前回退
            while (webView.canGoBackOrForward(n)) {
                String url = list.getItemAtIndex(list.getCurrentIndex() + n).getUrl();
                if (!url.equals("about:blank")) {
                    idx = list.getItemAtIndex(-n).getUrl();
                    webView.goBackOrForward(n);
                    return idx != null;
                } else {
                    n--;
                }
            }
        }
        return false;
    }

    /**
     * Uses the extension's proxy calls when getX5WebViewExtension returns one, and the platform
     * proxy helper otherwise. Any throwable is swallowed so a failed proxy never stops the page.
     */
    private void enableProxy() {
        try {
            if (webView != null) {
                if (webView.getX5WebViewExtension() != null) {
                    Log.e(TAG, "setProxyTbs");
                    setProxyTbs();
                } else {
                    Log.e(TAG, "setProxyDefault");
                    setProxyDefault();
                }
            }
        } catch (Throwable throwable) {
        }
    }

    private void setProxyTbs() {
        if (webView != null) {
            // The proxy address is read from GlobalPrefs under this exact key; an empty value
            // leaves the proxy unchanged.
            String proxy = GlobalPrefs.getInstance().getString("WEBVIE_PROXY_ADDRESS");
            if (!TextUtils.isEmpty(proxy)) {
                Bundle bundle = new Bundle();
                bundle.putString("address", "" + proxy);
                if (webView.getX5WebViewExtension() != null) {
                    try {
                        webView.getX5WebViewExtension().invokeMiscMethod("setHttpSystemProxy", bundle);
                        webView.getX5WebViewExtension().invokeMiscMethod("setHttpsSystemProxy", bundle);
                    } catch (Throwable e) {
                    }
                }
            }
        }
    }

    private void setProxyDefault() {
        if (webView != null) {
            String proxy = GlobalPrefs.getInstance().getString("WEBVIE_PROXY_ADDRESS");
            if (!TextUtils.isEmpty(proxy)) {
                // The address must be host:port. Example: "proxyhost:8080" sets host "proxyhost"
                // and port 8080; a value with no colon or more than one is ignored.
                String[] strings = proxy.split(":");
                if (strings.length == 2) {
                    try {
                        boolean succ = SettingProxy.setProxy(webView, strings[0], JsonUtil.parseInt(strings[1]), NewApplication.class.getName());
                        TLog.e(TAG, "SettingProxy.setProxy b = " + succ + " proxy = " + proxy);
                    } catch (Throwable e) {
                        TLog.e(TAG, "SettingProxy.setProxy Throwable e = " + e + " proxy = " + proxy);
                    }
                }
            }
        }
    }

    private void disableProxy() {
        try {
            if (webView != null) {
                if (webView.getX5WebViewExtension() != null) {
                    TLog.e(TAG, "closeProxyTbs");
                    clearProxyTbs();
                } else {
                    TLog.e(TAG, "closeProxyDefault");
                    clearProxyDefault();
                }
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    private void clearProxyTbs() {
        if (webView != null) {
            Bundle bundle = new Bundle();
            // An empty address is passed to both proxy calls to turn the extension's proxy off.
            bundle.putString("address", "");
            if (webView.getX5WebViewExtension() != null) {
                try {
                    webView.getX5WebViewExtension().invokeMiscMethod("setHttpSystemProxy", bundle);
                    webView.getX5WebViewExtension().invokeMiscMethod("setHttpsSystemProxy", bundle);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void clearProxyDefault() {
        if (webView != null) {
            try {
                boolean ret = SettingProxy.revertBackProxy(webView, NewApplication.class.getName());
                TLog.e(TAG, "SettingProxy.revertBackProxy b = " + ret);
            } catch (Throwable e) {
                TLog.e(TAG, "SettingProxy.revertBackProxy Throwable e = " + e);
            }
        }
    }

    /**
     * ON_WEB_PAGE_CLOSE carries JSON with hashcode, callback and param; only the page whose
     * activity hashCode matches runs it. Example: {"hashcode":7,"callback":"done","param":"ok"}
     * runs javascript:done('ok'); on the main thread. Account switches and phone binding reload
     * with the default role; phone binding only inside WebViewActivity. A game change hides the
     * slider button.
     */
    @Override
    public void eventProc(EventId id, Object param) {
        switch (id) {
            case ON_WEB_PAGE_CLOSE:
                if (param != null && param instanceof String) {
                    try {
                        TLog.i(TAG, "WebViewFragment ON_WEB_PAGE_CLOSE 》》 receive url  " + webView.getUrl());

                        FragmentActivity activity = getActivity();
                        if (activity != null) {
                            JSONObject json = new JSONObject(param.toString());
                            if (json.optInt("hashcode") == activity.hashCode()) {
                                String jscript = "javascript:" + json.optString("callback") + "('" + escapeJsString(json.optString("param")) + "');";
                                MainThreadHandler.getHandler().post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (webView != null) {
                                            webView.loadUrl(jscript);
                                        }
                                    }
                                });
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case ON_ACCOUNT_SWITCH:
                final Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switchRole(getDefaultRole());
                        }
                    });
                }
                break;
            case ON_GAME_SELECT_CHANGED:
                final Activity activity1 = getActivity();
                if (activity1 != null) {
                    activity1.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((BaseActivity)activity1).showOpenSliderBtn(false, false);
                        }
                    });
                }
                break;
            case ON_BIND_TEL:
                final Activity activity2 = getActivity();
                if (activity2 instanceof WebViewActivity){
                    activity2.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            switchRole(getDefaultRole());
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    /**
     * 是否是受信域名
     */
    protected boolean isTrustedHost() {
        // Checks the page currently shown, falling back to the url field when getUrl throws. File
        // URLs count as well. A null or malformed URL throws inside the outer try and the method
        // returns false.
        WebView webView = this.webView;
        try {
            if (webView != null) {
                String url = this.url;
                try {
                    url = this.webView.getUrl();
                } catch (Throwable t) {
                }
                URL parseUrl = new URL(url);
                if (isTrustedDomain(parseUrl.getHost().toLowerCase()) || url.toLowerCase().startsWith("file://"))
                    return true;
                else
                    return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Returns null when the fragment is not attached; callers that read extras directly assume an
     * attached activity.
     */
    private Intent getActivityIntent() {
        Activity activity = getActivity();
        return activity == null ? null : activity.getIntent();
    }

    /**
     * Subclasses may swap the layout, but it must contain every id onViewCreated looks up.
     */
    protected int getLayoutId() {
        return R.layout.webview_main;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The four registered events are removed by unregisterAll in onDestroyView, so no event
        // reaches a destroyed WebView.
        View root = inflater.inflate(getLayoutId(), null);

        eventManager = new EventRegistry();
        eventManager.register(EventId.ON_GAME_SELECT_CHANGED, this);
        eventManager.register(EventId.ON_WEB_PAGE_CLOSE, this);
        eventManager.register(EventId.ON_ACCOUNT_SWITCH, this);
        eventManager.register(EventId.ON_BIND_TEL, this);
        return root;
    }

    @Override
    public View getScrollableView() {
        return webView;
    }

    /**
     * Installs clients, the download listener, settings, cookies, the script bridge and the proxy
     * on the WebView. Called from initContent on every reload, so each reload replaces the clients
     * and adds the bridge again.
     */
    @SuppressLint("SetJavaScriptEnabled")
    protected void setupWebView() {
        // Remote debugging is switched on only for debuggable builds.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getActivity().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                try{
                    String message = consoleMessage.message(); //errorMessage
                    int lineNumber = consoleMessage.lineNumber(); //lineNumber
                    String sourceID = consoleMessage.sourceId(); //sourceURL
                    String messageLevel = consoleMessage.messageLevel().toString(); //msgLevel


                    Log.e(TAG, "mUrl = " + url  + "  messageLevel = " + messageLevel +
                            "  sourceID = " +  sourceID + "  lineNumber = " + lineNumber + "  message = " + message);
                }catch (Throwable t) {

                }
                return super.onConsoleMessage(consoleMessage);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // Page titles are used only when no title came from the launch parameters, and the
                // blank page's title is never shown.
                if (TextUtils.isEmpty(WebViewFragment.this.title)) {
                    // 不显示about:blank标题
                    if (TextUtils.equals("about:blank", title)) {
                        return;
                    }
                    setPageTitle(title);
                }
            }

            @Override
            public boolean onJsAlert(WebView webView, String url, String message, JsResult jsResult) {
                // Returning true while the activity is finishing treats the alert as handled, so
                // no dialog is attached to a closing window.
                if (getActivity().isFinishing()) {
                    return true;
                }
                return super.onJsAlert(webView, url, message, jsResult);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                // Keeps the chooser callback for handlePictureResult or the cancel listener and
                // passes request code 3 so the dialog's result returns to this fragment.
                filePathCallback = uploadMsg;
                pictureDialog = new SelectPictureDialog(getActivity());
                pickerType = 3;
                pictureDialog.setHandleActivityResultFragment(true, WebViewFragment.this, 3);
                pictureDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (filePathCallback != null) {
                            filePathCallback.onReceiveValue(null);
                            filePathCallback = null;
                        }
                    }
                });
                pictureDialog.show();
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);

                if (loadingProgress != null && !fullscreen) {
                    if(newProgress < 100) {
                        loadingProgress.setVisibility(View.VISIBLE);
                        // Maps 0 to 100 onto the bar's range. Example: progress 42 with max 1000
                        // gives 420. At 100 the bar is filled and hidden 300 ms later.
                        int progress = (int) (newProgress / 100.0 * loadingProgress.getMax());
                        loadingProgress.setProgress(progress);
                    }else {
                        loadingProgress.setProgress(loadingProgress.getMax());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadingProgress.setVisibility(View.GONE);
                            }
                        }, 300);
                    }
                }
            }

            @Override
            public View getVideoLoadingProgressView() {
                // 没有视频加载视图时提供一个空白视图
                View view = super.getVideoLoadingProgressView();
                if (view == null) {
                    FrameLayout progressView = new FrameLayout(getActivity());
                    view = progressView;
                    progressView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                return view;
            }

        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                TLog.i(TAG, "跳转的url:" + url);
                // Links with these two app schemes are handed to the system and never loaded in
                // the WebView; when no app handles them a toast asks the user to install it.
                if (url.startsWith("mqqapi://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("请安装手机QQ");
                    }
                    return true;
                } else if (url.startsWith("weixin://")) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        showToast("请安装微信");
                    }
                    return true;
                } else {
                    TLog.d(TAG, "shouldOverrideUrlLoading url:" + url);
                }

                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                TLog.d(TAG, "onPageFinished:" + url);
                // 在页面结束时清空历史
                if (clearHistoryOnFinish) {
                    webView.clearHistory();
                }
                clearHistoryOnFinish = false;

                // The content height is logged, and the information-detail WebView starts polling
                // its height after each finished page.
                int contentHeight = webView.getContentHeight();
                Log.d(TAG, "contentHeight:" + contentHeight);
                if (webView instanceof InfoDetailCalScrollWebView) {
                    ((InfoDetailCalScrollWebView)webView).startHeightPolling();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // 延迟隐藏加载遮罩
                if (loadingMask != null) {
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingMask.setVisibility(View.GONE);
                        }
                    }, 800);
                }
            }

            @Override
            public void onReceivedError(final WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                TLog.d(TAG, "onReceivedError errorCode：" + errorCode + ";description：" + description + ";failingUrl:" + failingUrl);
                // 本地页面加载失败时上报
                if (failingUrl.contains("file://")) {
                    EventReporter.reportReturnMsgWithId(statEventId + 88, statModId, description);
                }
                // Retry blanks the view, then after 200 ms clears history and reloads the failed
                // page's URL, so the blank entry does not stay in the back stack.
                tipsHelper.showError(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String url = view.getUrl();
                        view.loadUrl("about:blank");
                        view.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                view.clearHistory();
                                view.loadUrl(url);
                                tipsHelper.showContent();
                            }
                        }, 200);
                    }
                });
            }

            // Both request hooks return null here, which lets the WebView load normally;
            // subclasses override interceptUrl or interceptRequest to serve their own responses.
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return interceptUrl(view, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return interceptRequest(view, request);
            }
        });

        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    // 调起浏览器去下载
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    TLog.i(TAG, "default browser is uninstalled!");
                }
            }
        });

        // These three names are removed before page script runs and again in addJsBridge.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");

        // JavaScript, DOM storage, databases and file access are on, and media may play without a
        // user gesture; cache, database and geolocation data go to private app directories.
        WebSettings webSettings = webView.getSettings();
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportMultipleWindows(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setGeolocationEnabled(true);
        webSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        webSettings.setAppCachePath(getActivity().getDir("appcache", 0).getPath());
        webSettings.setDatabasePath(getActivity().getDir("databases", 0).getPath());
        webSettings.setGeolocationDatabasePath(getActivity().getDir("geolocation", 0).getPath());
        webSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        //重置UA
        String userAgent = webSettings.getUserAgentString();
        // A device brand token in the user agent is replaced in three letter cases; afterwards
        // ";GameHelper/" plus the app version is appended to whatever agent is set.
        if (userAgent.contains("CoolPad")) {
            webSettings.setUserAgent(userAgent.replaceAll("CoolPad", "Xiaomi"));
        }
        if (userAgent.contains("coolpad")) {
            webSettings.setUserAgent(userAgent.replaceAll("coolpad", "xiaomi"));
        }
        if (userAgent.contains("COOLPAD")) {
            webSettings.setUserAgent(userAgent.replaceAll("COOLPAD", "XIAOMI"));
        }
        webSettings.setUserAgent(webSettings.getUserAgentString() + ";GameHelper/" + DeviceInfo.getInstance().getAppVersion());
        if (webView.getX5WebViewExtension() != null) {
            TLog.i(TAG, "TGT CoreVersion_FromSDK::" + webView.getX5WebViewExtension().getQQBrowserVersion());
        } else {
            TLog.i(TAG, "x5 fail");
        }

        // Cookie sync runs after the settings so cookies written by WebViewUtil are flushed; a
        // failure is printed and the setup continues.
        try {
            CookieSyncManager.createInstance(getActivity());
            CookieSyncManager.getInstance().sync();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The bridge is added before the proxy step; the proxy is switched on or off to match
        // needProxy for this page.
        addJsBridge("GameHelper");

        if (needProxy) {
            enableProxy();
        } else {
            disableProxy();
        }
    }

    /**
     * Draws the full page and appends the package's watermark scaled to the page width. Example:
     * page 1080 by 3000 and watermark 540 by 100 gives scale 2.0, a 1080 by 200 mark, a 1080 by
     * 3200 bitmap and the mark drawn at y = 3000. Returns null without a WebView or picture.
     */
    public Bitmap captureWithWatermark() {
        if(webView == null) return null;

        Picture picture = webView.capturePicture();
        if(picture == null) return null;

        Integer watermarkId = watermarkMap.get(getContext().getPackageName());
        if(watermarkId == null) {
            watermarkId = watermarkMap.get("com.tencent.gamehelper");
        }

        Bitmap watermark = BitmapFactory.decodeResource(getResources(), watermarkId.intValue());
        float scale = (float) picture.getWidth() / watermark.getWidth();
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        Bitmap scaledWatermark = Bitmap.createBitmap(watermark, 0, 0, watermark.getWidth(), watermark.getHeight(), matrix, true);

        Bitmap bitmap = Bitmap.createBitmap(picture.getWidth(), picture.getHeight() + scaledWatermark.getHeight(), watermark.getConfig());
        Canvas canvas = new Canvas(bitmap);
        picture.draw(canvas);
        canvas.drawBitmap(scaledWatermark, 0, picture.getHeight(), null);
        watermark.recycle();
        scaledWatermark.recycle();

        return bitmap;
    }

    public WebResourceResponse interceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    protected WebResourceResponse interceptUrl(WebView view, String url)  {
        return null;
    }

    protected void addJsBridge(String name) {
        // The bridge object gets this fragment, and the three names are removed again after
        // adding.
        webView.addJavascriptInterface(new LocalInterface(this), name);
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Restored in onViewCreated so a recreated fragment keeps tab behaviour.
        outState.putBoolean("isViewPagerTab", isViewPagerTab);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Binds all views, applies the title-bar mode and schedules the first load. The window is
        // set translucent and hardware accelerated before the views are used.
        super.onViewCreated(view, savedInstanceState);
        final Activity activity = getActivity();
        View rootView = getView();

        activity.getWindow().setFormat(PixelFormat.TRANSLUCENT);
        try {
            // 设置硬件加速
            activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getActivityIntent();
        if (intent != null) {
            fullscreen = intent.getBooleanExtra("isFullscreen", false);
            noTitleBar = intent.getBooleanExtra("noTitleBar", false);
        }

        if (savedInstanceState != null && savedInstanceState.containsKey("isViewPagerTab")) {
            isViewPagerTab = savedInstanceState.getBoolean("isViewPagerTab");
        }

        if (!isViewPagerTab) {
            ((BaseActivity) activity).getSupportActionBar().hide();
        }

        // In the comment-list layout the WebView lives in a header of the list, so the page and
        // comments scroll together; otherwise the WebView comes straight from the root layout.
        commentListView = (CommentListView) rootView.findViewById(R.id.commentListView);
        if(commentListView != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            View contentView = inflater.inflate(R.layout.information_detail_webview, null);
            webView = (WebView) contentView.findViewById(R.id.webView);
            commentListView.addHeaderView(contentView);
        } else {
            webView = (WebView)rootView.findViewById(R.id.tgt_id_webview);
        }
        downloadProgress = (ProgressBar) rootView.findViewById(R.id.pbwebDownload);
        loadingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_loading);
        loadingTips = (TextView) rootView.findViewById(R.id.tv_loding_tips);
        cacheButton = (TextView)rootView.findViewById(R.id.tv_cache);
        cacheButton.setOnClickListener(toolbarClickListener);
        progressText = (TextView) rootView.findViewById(R.id.tv_progress);
        toolbarView = rootView.findViewById(R.id.toolbar_view);
        loadingProgress = (ProgressBar)rootView.findViewById(R.id.tgt_webview_loading_progress);
        contentFrame = (ViewGroup)rootView.findViewById(R.id.webview_content_frame);
        tipsHelper = new StatePanel(activity, (LinearLayout)rootView.findViewById(R.id.tips_layout), contentFrame);
        loadingMask = rootView.findViewById(R.id.webview_loading);
        commentView = (CommentView)rootView.findViewById(R.id.comment_view);

        // Hidden title bar, main screen with its navigation menu, or a back button, in that
        // priority.
        if (activity.getIntent().getBooleanExtra("isHideTitleBar", false)) {
            toolbarView.setVisibility(View.GONE);

            if(loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }else if (MainActivity.class.isInstance(activity)) {
            toolbarView.findViewById(R.id.back).setVisibility(View.GONE);
            TitleNavMenu titleNavMenu = (TitleNavMenu) toolbarView.findViewById(R.id.tgt_title_nav_menu);
            titleNavMenu.setVisibility(View.VISIBLE);
            titleNavMenu.setActivity(getActivity());
        } else {
            rootView.findViewById(R.id.tgt_title_nav_menu).setVisibility(View.GONE);
            ImageView backView = (ImageView) toolbarView.findViewById(R.id.back);
            if (backView != null) {
                // With isBack true the button goes back in page history first and finishes only
                // when handleBack returns false; with false it shows a close icon and finishes at
                // once.
                if (activity.getIntent().getBooleanExtra("isBack", true)) {
                    SkinThemeManager.getInstance().registerAttr(backView, new int[]{R.styleable.SkinTheme_title_back}, SkinSupportType.Src);
                    backView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!handleBack()) {
                                activity.finish();
                            }
                        }
                    });
                } else {
                    SkinThemeManager.getInstance().registerAttr(backView, new int[]{R.styleable.SkinTheme_title_close}, SkinSupportType.Src);
                    backView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            activity.finish();
                        }
                    });
                }
            }
        }

        if (fullscreen) {
            toolbarView.setVisibility(View.GONE);

            if(loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }
        }

        // Because lastTitleBarShown starts true, only a noTitleBar launch changes the margin here.
        adjustContentMargin(!noTitleBar);

        if (isViewPagerTab) {
            toolbarView.setVisibility(View.GONE);

            if(loadingProgress != null) {
                loadingProgress.setVisibility(View.GONE);
            }

            if (loadingMask != null) {
                loadingMask.setVisibility(View.VISIBLE);
            }
        }

        // Loads when the fragment is visible and nothing is scheduled yet, or when
        // setUserVisibleHint marked it visible before the view existed. The 10 ms post lets the
        // view finish attaching first.
        if (getUserVisibleHint() && !loadScheduled || pendingVisible) {
            loadScheduled = true;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadPage();
                }
            }, 10);
        }

        viewCreated = true;

        if (commentListView != null) {
            commentBinder = new CommentPanel();
            // The panel starts without comment views; loadComment initialises it again with the
            // comment bar's views after counts arrive.
            commentBinder.init(getActivity(), webView, commentListView, null, null, null, null, null, 0L, 0, 0, null);
        }
    }

    @Override
    public void onResume() {
        // For the platform WebView, onResume is called reflectively; when visible, the proxy is
        // turned on again and the page's visibility function, if defined, receives true.
        super.onResume();
        if (webView != null && webView.getX5WebViewExtension() == null) {
            try {
                webView.getClass().getMethod("onResume").invoke(webView, (Object[])null);
            } catch (Exception e) {
                TLog.e(TAG, "", e);
            }
        }
        if (webView != null && getUserVisibleHint()) {
            if (needProxy) {
                enableProxy();
            }
            try {
                webView.loadUrl("javascript:window.gamehelper_webviewfragment_setUserVisibleHint && gamehelper_webviewfragment_setUserVisibleHint(true);");
            }catch (Exception e) {
                TLog.e(TAG, "", e);
            }
        }
    }

    @Override
    public void onPause() {
        // Mirrors onResume: pauses the platform WebView, turns the proxy off and tells the page it
        // is hidden.
        super.onPause();
        if (webView != null && webView.getX5WebViewExtension() == null) {
            try {
                webView.getClass().getMethod("onPause").invoke(webView, (Object[])null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (webView != null) {
            if (needProxy) {
                disableProxy();
            }

            try {
                webView.loadUrl("javascript:window.gamehelper_webviewfragment_setUserVisibleHint && gamehelper_webviewfragment_setUserVisibleHint(false);");
            }catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The proxy is cleared before destroy because clearing needs the live WebView. The loader
        // is stopped and released, timers end, and the load flags reset so a new view loads again.
        if (needProxy) {
            disableProxy();
        }

        if (webView != null) {
            webView.stopLoading();
            if ((ViewGroup) webView.getParent() != null) {
                webView.removeAllViews();
            }
            webView.destroy();
        }
        eventManager.unregisterAll();
        if (offlineLoader != null) {
            offlineLoader.stop();
            offlineLoader.release();
        }

        EventReporter.endGameTimerWithId(statEventId);
        if (getActivity() != null && getActivity().getIntent().getBooleanExtra("KEY_WEBVIEW_FROM_INFORMATION", false)) {
            EventReporter.endDetailTimer(statEventId);
        }
        loadScheduled = false;
        pendingVisible = false;
        if(commentPresenter != null) {
            commentPresenter.clear();
        }

        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // OK results for 1001 to 1004 go to handlePictureResult. A cancelled chooser request
        // answers the file chooser with null, and a cancelled upload request tells the page -2.
        if (resultCode == Activity.RESULT_OK) {

            if (requestCode == 1002 || requestCode == 1001 ||
                    requestCode == 1004 || requestCode == 1003) {
                handlePictureResult(requestCode, data, null);
            }
        } else {
            if (requestCode == 1002 || requestCode == 1001) {
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
            } else if (requestCode == 1004 || requestCode == 1003) {
                uploadPictureCallback("", -2);
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Visibility changes switch the proxy and notify the page. Example: a tab with its view
        // created becomes visible and posts reloadPage once; before the view exists,
        // pendingVisible is set and onViewCreated loads.
        super.setUserVisibleHint(isVisibleToUser);
        if (webView != null) {
            if(needProxy) {
                if (isVisibleToUser) {
                    enableProxy();
                } else {
                    disableProxy();
                }
            }

            String jscript = "javascript:window.gamehelper_webviewfragment_setUserVisibleHint && gamehelper_webviewfragment_setUserVisibleHint("
                    + getUserVisibleHint() + ");";
            try {
                webView.loadUrl(jscript);
            }catch (Exception e) {
                TLog.printStackTrace(e);
            }
        }
        if (isVisibleToUser) {
            if (isViewPagerTab && viewCreated && !loadScheduled) {
                loadScheduled = true;
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reloadPage();
                    }
                }, 10);
            } else if (!loadScheduled && !viewCreated) {
                pendingVisible = true;
            }
        }
        // The slider button follows visibility only after a load was scheduled and the view
        // exists.
        if (loadScheduled && viewCreated) {
            updateSliderButton(isVisibleToUser, false);
            if (isVisibleToUser) {
                refreshVisibility();
            }
        }
    }

    @Override
    public void showProgress(String text) {
        super.showProgress(text);
    }

    @Override
    public void hideProgress() {
        super.hideProgress();
    }

    /**
     * 账号切换，角色切换，绑定角色，绑定手机，给子类提供一个统一的触发点
     */
    @Override
    public void onRefresh() {
        // getDefaultRole is evaluated again, so account or binding changes pick up the new role; a
        // null result clears the selection and refreshUrlForRole looks up the default role once
        // more.
        switchRole(getDefaultRole());
    }
}
