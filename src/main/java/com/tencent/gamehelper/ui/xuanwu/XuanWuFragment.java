/*
 * Drives the screen that downloads, updates and launches a game component for the current game,
 * showing only the controls that fit the state held by XuanWuDownloadAPKManager for this gameId.
 * bindViews looks up the views, applies the current state once, and registers a listener whose
 * callbacks all lead into updateState, which posts the visibility changes to the main thread. Once
 * the component is ready, the enter button runs a login check and then passes the APK path and
 * role parameters to a launcher chosen by gameId. If launching throws, the downloaded files are
 * deleted and a new update check starts. Two static flags, shared by every instance in the
 * process, switch the enter button to a restart action, and listener registration is cleared in
 * onDestroyView and before initViews rebinds for another game.
 */
package com.tencent.gamehelper.ui.xuanwu;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.support.v7.app.ActionBar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.qqx5.supportjar.LaunchHelper;
import com.qqx52.supportjar.X52LaunchHelper;
import com.qqx52.supportjar.plugin.X52ProxyBundle;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.HomePageFunction;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.CheckLoginScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.main.MainTabManager;
import com.tencent.gamehelper.ui.main.WelcomeActivity;
import com.tencent.gamehelper.ui.role.RoleBindAlertActivity;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.TitleNavMenu;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Keeps a reference to each status view so that updateState can set the visibility of all of them
 * in one pass; the manager instance looked up by gameId is where the state comes from.
 */
@SuppressLint("ValidFragment")
public class XuanWuFragment extends BaseContentFragment {
    /**
     * Every manager lookup in this class is keyed by this value, so changing it must go together
     * with moving the download listener, as initViews does.
     */
    private int gameId;
    private TextView versionText;
    private Button enterButton, downloadButton;
    private View downloadProgressLayout;
    private ProgressBar downloadProgressBar;
    private TextView downloadProgressText;
    private View redownloadLayout;
    private Button retryDownloadButton;
    private View recheckLayout;
    private Button retryCheckButton;
    private View checkingUpdateView;
    private View restartAppLayout;
    
    /** 游戏是否已经启动过 */
    private static boolean gameLaunched = false;
    /** 游戏组件是否有替换过 */
    private static boolean apkReplaced = false;
    
    /**
     * Takes gameId from the account's current game; if there is none, gameId stays 0 and the
     * manager instance for 0 is used until initViews runs.
     */
    public XuanWuFragment() {
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        if (gameItem != null) {
            gameId = gameItem.f_gameId;
        }
    }

    /**
     * When non-empty, this URL takes priority over the background configured for the tab function;
     * initViews resets it to an empty string.
     */
    private String bgImageUrl;
    public void setBgImageUrl(String bgImageUrl) {
    	this.bgImageUrl = bgImageUrl;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is not attached to the container here, because the fragment machinery
        // attaches the returned view itself.
        View view = inflater.inflate(R.layout.xuanwu_fragment_layout, container, false);
        bindViews(view);
        return view;
    }
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Assumes the host is a BaseActivity; the action bar is hidden because the layout has its
        // own title, back button and navigation menu.
        ActionBar actionBar = ((BaseActivity) getActivity()).getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
    
    /**
     * Runs on first creation and again from initViews, so everything here must be safe to repeat
     * on the same views: listeners are replaced, not added.
     */
    private void bindViews(View view) {
        versionText = view.findViewById(R.id.version);
        enterButton = view.findViewById(R.id.enter);
        downloadButton = view.findViewById(R.id.downloadorupdate);
        downloadProgressLayout = view.findViewById(R.id.download_progress_layout);
        downloadProgressBar = view.findViewById(R.id.pbwebDownload);
        downloadProgressText = view.findViewById(R.id.download_progress_text);
        redownloadLayout = view.findViewById(R.id.redownload);
        retryDownloadButton = view.findViewById(R.id.retrydownload);
        recheckLayout = view.findViewById(R.id.recheck);
        retryCheckButton = view.findViewById(R.id.retrycheck);
        checkingUpdateView = view.findViewById(R.id.checkingupdate);
        restartAppLayout = view.findViewById(R.id.restartapplayout);
        
        // Applies the state the manager already holds, with progress 0, so a download that is
        // already running or finished shows at once instead of waiting for the next callback.
        updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), 0);
        showVersion();
        // Registered after the first updateState so that later manager callbacks keep the screen
        // in step.
        XuanWuDownloadAPKManager.getInstance(gameId).setDownloadListener(downloadListener);
        // A finished download whose installed version is 0 or less is not treated as usable, so an
        // update check is started; enterGame uses the same installed-version test before
        // launching.
        if (XuanWuDownloadAPKManager.getInstance(gameId).getState() == XuanWuDownloadAPKManager.State.DOWNLOADFINISH && XuanWuDownloadAPKManager.getInstance(gameId).getInstalledVersion() <= 0) {
            XuanWuDownloadAPKManager.getInstance(gameId).checkForUpdates();
        }

        ImageView bg = view.findViewById(R.id.bg);
        if (bg != null) {
            // Background source order: the explicit URL first, then the function's backgroundUrl;
            // imageOptions shows the same placeholder drawable while loading, on failure and for
            // an empty URI.
            if (!TextUtils.isEmpty(bgImageUrl)) {
                ImageLoader.getInstance().displayImage(bgImageUrl, bg, imageOptions);
            } else {
                HomePageFunction function = MainTabManager.getInstance().getFunction(gameId, pageIndex);
                if (function != null && bg != null) {
                    ImageLoader.getInstance().displayImage(function.backgroundUrl, bg, imageOptions);
                }
            }
        }
        
        // The function menu from the layout is always hidden on this screen.
        View funcationMenu = view.findViewById(R.id.funcation);
        funcationMenu.setVisibility(View.GONE);

        // The title comes from the tab function for this gameId and pageIndex; a missing function
        // or empty title clears the text.
        HomePageFunction function = MainTabManager.getInstance().getFunction(gameId, pageIndex);
        if (function != null && !TextUtils.isEmpty(function.title)) {
        	((TextView) view.findViewById(R.id.title)).setText(function.title);
        } else {
        	((TextView) view.findViewById(R.id.title)).setText("");
        }
        // Inside MainActivity the navigation menu replaces the back button; in any other host the
        // back button is shown and finishes that activity.
        if (getActivity() instanceof MainActivity) {
        	view.findViewById(R.id.back).setVisibility(View.GONE);

        	TitleNavMenu titleNavMenu = (TitleNavMenu) view.findViewById(R.id.tgt_title_nav_menu);
        	titleNavMenu.setVisibility(View.VISIBLE);
        	titleNavMenu.setActivity(getActivity());
        } else {
        	view.findViewById(R.id.back).setVisibility(View.VISIBLE);
        	view.findViewById(R.id.tgt_title_nav_menu).setVisibility(View.GONE);

        	view.findViewById(R.id.back).setOnClickListener(backClickListener);
        }
    }
    
    /**
     * Bound to the main looper so that updateState can be called from manager callbacks on any
     * thread and still touch views safely.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Each branch sets the visibility of all status controls, so nothing from the previous state
     * stays on screen; a state with no branch leaves the views as they are. downloadProgress is a
     * whole percentage and is only read in the DOWNLOADING branch.
     */
    private void updateState(final XuanWuDownloadAPKManager.State state, final int downloadProgress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (state == XuanWuDownloadAPKManager.State.CHECKINGFORUPDATES) {
                    enterButton.setVisibility(View.GONE);
                    restartAppLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    redownloadLayout.setVisibility(View.GONE);
                    retryDownloadButton.setVisibility(View.GONE);
                    recheckLayout.setVisibility(View.GONE);
                    retryCheckButton.setVisibility(View.GONE);
                    checkingUpdateView.setVisibility(View.VISIBLE);
                    
                } else if (state == XuanWuDownloadAPKManager.State.CHECKFORUPDATESUCCESS) {
                    enterButton.setVisibility(View.GONE);
                    restartAppLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.VISIBLE);
                    // Click listeners are set again on every update; setOnClickListener replaces
                    // the previous one, so repeated updates do not stack actions.
                    downloadButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            XuanWuDownloadAPKManager.getInstance(gameId).startDownload();
                        }
                    });
                    downloadProgressLayout.setVisibility(View.GONE);
                    redownloadLayout.setVisibility(View.GONE);
                    retryDownloadButton.setVisibility(View.GONE);
                    recheckLayout.setVisibility(View.GONE);
                    retryCheckButton.setVisibility(View.GONE);
                    checkingUpdateView.setVisibility(View.GONE);
                    
                } else if (state == XuanWuDownloadAPKManager.State.CHECKFORUPDATESFAIL) {
                    enterButton.setVisibility(View.GONE);
                    restartAppLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    redownloadLayout.setVisibility(View.GONE);
                    retryDownloadButton.setVisibility(View.GONE);
                    recheckLayout.setVisibility(View.VISIBLE);
                    retryCheckButton.setVisibility(View.VISIBLE);
                    retryCheckButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            XuanWuDownloadAPKManager.getInstance(gameId).checkForUpdates();
                        }
                    });
                    checkingUpdateView.setVisibility(View.GONE);
                    
                } else if (state == XuanWuDownloadAPKManager.State.DOWNLOADING) {
                    enterButton.setVisibility(View.GONE);
                    restartAppLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.VISIBLE);
                    // The percentage drives both the bar and the label, for example 37 gives a bar
                    // position of 37 and the text "37%".
                    downloadProgressBar.setProgress((int) (downloadProgress));
                    downloadProgressText.setText((int) (downloadProgress) + "%");
                    redownloadLayout.setVisibility(View.GONE);
                    retryDownloadButton.setVisibility(View.GONE);
                    recheckLayout.setVisibility(View.GONE);
                    retryCheckButton.setVisibility(View.GONE);
                    checkingUpdateView.setVisibility(View.GONE);
                    
                } else if (state == XuanWuDownloadAPKManager.State.DOWNLOADFAIL) {
                    enterButton.setVisibility(View.GONE);
                    restartAppLayout.setVisibility(View.GONE);
                    downloadButton.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    redownloadLayout.setVisibility(View.VISIBLE);
                    retryDownloadButton.setVisibility(View.VISIBLE);
                    retryDownloadButton.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            XuanWuDownloadAPKManager.getInstance(gameId).retryDownload();
                        }
                    });
                    recheckLayout.setVisibility(View.GONE);
                    retryCheckButton.setVisibility(View.GONE);
                    checkingUpdateView.setVisibility(View.GONE);
                    
                } else if (state == XuanWuDownloadAPKManager.State.DOWNLOADFINISH) {
                    // The restart action replaces the enter button only when both static flags are
                    // true in this process: a game was launched and the component was replaced.
                    if (gameLaunched && apkReplaced) {
                        enterButton.setVisibility(View.GONE);
                        restartAppLayout.setVisibility(View.VISIBLE);
                        restartAppLayout.findViewById(R.id.restartapp).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                restartApp();
                            }
                        });
                    } else {
                        enterButton.setVisibility(View.VISIBLE);
                        restartAppLayout.setVisibility(View.GONE);
                        enterButton.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // gameId picks the launcher: 10020 goes through enterGame with
                                // LaunchHelper, 10021 through enterGameX52; for any other gameId
                                // the button does nothing.
                                if (gameId == 10020) {
                                    enterGame(false);
                                    
                                } else if (gameId == 10021) {
                                    enterGameX52();
                                }
                            }
                        });
                    }
                    downloadButton.setVisibility(View.GONE);
                    downloadProgressLayout.setVisibility(View.GONE);
                    redownloadLayout.setVisibility(View.GONE);
                    retryDownloadButton.setVisibility(View.GONE);
                    recheckLayout.setVisibility(View.GONE);
                    retryCheckButton.setVisibility(View.GONE);
                    checkingUpdateView.setVisibility(View.GONE);
                    // Refreshes the version label, since the finished download may have replaced
                    // the APK that showVersion reads.
                    showVersion();
                }
            }
        });
    }
    
    /**
     * Each callback reads the state from the manager again instead of using the callback type, so
     * the screen always matches the manager's current state.
     */
    private XuanWuDownloadAPKManager.DownloadListener2 downloadListener = new XuanWuDownloadAPKManager.DownloadListener2() {
        @Override
        public void onDownloadProgress(double progress, double total) {
            // progress is treated as a fraction of one and total is ignored: 0.375 becomes (int)
            // 37.5, which is 37 percent.
            updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), (int) (progress * 100));
        }

        @Override
        public void onCheckUpdateResult() {
            updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), 0);
        }

        @Override
        public void onDownloadFailed() {
            updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), 0);
        }

        @Override
        public void onDownloadFinished() {
            updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), 0);
        }

        @Override
        public void onApkReplaced() {
            // The static flag is set before updateState so that the DOWNLOADFINISH branch can
            // already offer the restart action.
            apkReplaced = true;
            updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), 0);
        }
        
        @Override
        public void onInstallProgress(int progress) {
            // The install progress value is not shown; only the state is refreshed.
            updateState(XuanWuDownloadAPKManager.getInstance(gameId).getState(), 0);
        }
    };

    /**
     * Finishes the host activity only for the back view and only while the fragment is still
     * attached.
     */
    private View.OnClickListener backClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.back) {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    };
    
    /**
     * Images are cached in memory and on disk, and the same drawable stands in while loading, on
     * failure and for an empty URI.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .showImageForEmptyUri(R.drawable.xuanwu_bg)
            .showImageOnFail(R.drawable.xuanwu_bg)
            .showImageOnLoading(R.drawable.xuanwu_bg)
            .build();
    
    /**
     * Resets the shared flags and the background override, and detaches the listener from the old
     * gameId's manager before gameId is re-read, so the previous game's manager no longer updates
     * this screen.
     */
    @Override
    public void initViews() {
        gameLaunched = false;
        apkReplaced = false;
        bgImageUrl = "";
        
        XuanWuDownloadAPKManager.getInstance(gameId).setDownloadListener(null);
        
        gameId = AccountMgr.getInstance().getCurrentGameInfo().f_gameId;
        if (getView() != null) {
            // Rebinds only when the view already exists; otherwise onCreateView will call
            // bindViews with the new gameId.
            bindViews(getView());
        }
    }
    
    /**
     * Reads the version straight from the APK file at the manager's path; getPackageArchiveInfo
     * returns null when the file is missing or cannot be parsed.
     */
    private void showVersion() {
        Context context = GameConfig.getInstance().getContext();
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(XuanWuDownloadAPKManager.getInstance(gameId).getApkPath(), PackageManager.GET_ACTIVITIES);
        if (info != null) {
            versionText.setText("版本V" + info.versionName);
            versionText.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout.
            versionText.setVisibility(View.INVISIBLE);
        }
    }
    
    /** 通过LaunchHelper进入游戏 */
    private void enterGame(boolean processDied) {
        // If the game item exists and checkRoleBound returns false, nothing else runs; when the
        // item is null the role check is skipped.
        GameItem gameItem = GameManager.getInstance().getGameItemById(gameId);
        if (gameItem != null) {
            if (!RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
                return;
            }
        }
        
        // Launching needs an installed version above 0; otherwise the else branch starts an update
        // check instead.
        if (XuanWuDownloadAPKManager.getInstance(gameId).getInstalledVersion() > 0) {
            List<Integer> btAreaList = new ArrayList<>();
            boolean enableBtArea = false;
            try {
                // Reads an optional server whitelist from the game's JSON parameters: entries may
                // be integers or digit-only strings, and other values are skipped, so
                // ["12","ab",7] gives [12, 7]. Parse errors are only logged, keeping whatever flag
                // value and entries were set before the exception.
                final GameItem btGameItem = GameManager.getInstance().getGameItemById(gameId);
                if (btGameItem == null) {
                    showToast("请稍后再试");
                    return;
                }
                JSONObject jsonObject = new JSONObject(btGameItem.f_param);
                enableBtArea = jsonObject.has("enableServerId");
                if (enableBtArea) {
                    JSONArray jsonArray = jsonObject.getJSONArray("enableServerId");
                    if (jsonArray != null && jsonArray.length() > 0) {
                        for (int j = 0; j < jsonArray.length(); j++) {
                            Object linkObject = jsonArray.get(j);
                            if (linkObject instanceof Integer) {
                                btAreaList.add((Integer) linkObject);
                            } else if (linkObject instanceof String) {
                                if (TextUtils.isDigitsOnly((String) linkObject)) {
                                    btAreaList.add(Integer.valueOf((String) linkObject));
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // Without a whitelist the first main role wins. With a whitelist, each role on an
            // allowed server becomes the target, and a main role on an allowed server stops the
            // search. For example, with roles A (server 5), B (server 5, main) and allowed [5], B
            // is chosen; with A and C both on server 5 and no main role, the last one, C, is
            // chosen.
            List<Role> rolesInGame = RoleManager.getInstance().getRolesByGameId(gameId);
            int serverId = 0;
            Role targetRole = null;
            for (Role role : rolesInGame) {
                if (role.f_isMainRole && !enableBtArea) {
                    targetRole = role;
                    serverId = role.f_serverId;
                    break;
                } else if (enableBtArea && btAreaList.contains(role.f_serverId)) {
                    targetRole = role;
                    serverId = role.f_serverId;
                    if (role.f_isMainRole) {
                        break;
                    }
                }
            }
            // When no role qualifies, the game's own message or the default notice is shown,
            // unless processDied is set, and the launch is abandoned.
            if (targetRole == null) {
                if (!processDied) {
                    if (!TextUtils.isEmpty(gameItem.f_chatText)) {
                        showToast(gameItem.f_chatText);
                    } else {
                        showToast("角色所在的大区还未开放体验，敬请期待！");
                    }
                }
                return;
            }

            // The server id is passed as a number and the uin as a string.
            final ArrayMap<String, Object> params = new ArrayMap<>();
            params.put("bundle_server_key", serverId);
            params.put("_uid", "" + targetRole.f_uin);
            
            // 通知栏配置项
            ArrayList<Integer> notifyRes = new ArrayList<>();
            notifyRes.add(R.drawable.app_logo);
            notifyRes.add(R.layout.x5_system_notify);
            notifyRes.add(R.id.notification_image);
            notifyRes.add(R.id.notification_title);
            notifyRes.add(R.id.notification_text);
            notifyRes.add(R.id.notification_time);
            params.put("notify_res_key", notifyRes);

            // 充值页面图片
            params.put("diamond_resource", R.drawable.icon_hall_chongzhi);

            // 进入游戏
            showProgress("正在初始化组件，请稍后...");
            CheckLoginScene checkLoginScene = new CheckLoginScene();
            checkLoginScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int flag, final int errCode, String msg, JSONObject responseData, Object reserved) {
                    // Only flag 0 together with errCode 0 counts as success; the launch is moved
                    // to the UI thread and is skipped if the fragment is no longer attached.
                    if (flag == 0 && errCode == 0) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        // gameLaunched is set only after launchX5Game returns
                                        // without throwing.
                                        LaunchHelper.ins().launchX5Game(XuanWuDownloadAPKManager.getInstance(gameId).getApkPath(), params);
                                        gameLaunched = true;
                                        if (getView() != null) {
                                            // 3.5秒后hideProgress
                                            getView().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgress();
                                                }
                                            }, 3500);
                                        }
                                    } catch (Exception e) {
                                        hideProgress();
                                        e.printStackTrace();
                                        TGTToast.showToast(GameConfig.getInstance().getContext(), "启动失败，重新下载游戏组件", 0);
                                        // 删除已下载的游戏组件并重新检查下载
                                        XuanWuDownloadAPKManager.getInstance(gameId).setInstalledVersion(0);
                                        File apkPath = new File(XuanWuDownloadAPKManager.getInstance(gameId).getApkPath()).getParentFile();
                                        if (apkPath != null) {
                                            File[] files = apkPath.listFiles();
                                            if (files != null && files.length > 0) {
                                                for (File file : files) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                        XuanWuDownloadAPKManager.getInstance(gameId).checkForUpdates();
                                    }
                                }
                            });
                        }
                    } else {
                        hideProgress();
                        // Error codes -30002 and -30003 close the dialog silently; any other
                        // failure shows the server's message.
                        if (errCode != -30002 && errCode != -30003) {
                            showToast(msg);
                        }
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(checkLoginScene);
            
        } else {
            XuanWuDownloadAPKManager.getInstance(gameId).checkForUpdates();
        }
    }
    
    /** 通过X52LaunchHelper进入游戏 */
    private void enterGameX52() {
        // Unlike enterGame, a missing game item stops the launch here as well as a failed role
        // check.
        GameItem gameItem = GameManager.getInstance().getGameItemById(gameId);
        if (gameItem == null || !RoleBindAlertActivity.checkRoleBound(gameItem.f_gameId, getActivity())) {
            return;
        }
        
        if (XuanWuDownloadAPKManager.getInstance(gameId).getInstalledVersion() > 0) {
            // Uses the main role's server name rather than its server id, and applies no server
            // whitelist; with no main role the bundle gets no server or uin entries.
            X52ProxyBundle bundle = new X52ProxyBundle();
            Role role = RoleManager.getInstance().getMainRoleByGameId(gameId);
            if (role != null) {
                bundle.put("bundle_server_key", "" + role.f_serverName);
                bundle.put("_uid", "" + role.f_uin);
            }
            showProgress("正在初始化组件，请稍后...");
            // Same login check, launch and recovery flow as enterGame, but with X52LaunchHelper
            // and the proxy bundle.
            CheckLoginScene checkLoginScene = new CheckLoginScene();
            checkLoginScene.setCallback(new NetEndCallback() {
                @Override
                public void onNetEnd(final int flag, final int errCode, String msg, JSONObject responseData, Object reserved) {
                    if (flag == 0 && errCode == 0) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    try {
                                        X52LaunchHelper.ins().launchX5Game(XuanWuDownloadAPKManager.getInstance(gameId).getApkPath(), bundle);
                                        gameLaunched = true;
                                        if (getView() != null) {
                                            // 3.5秒后hideProgress
                                            getView().postDelayed(new Runnable() {
                                                @Override
                                                public void run() {
                                                    hideProgress();
                                                }
                                            }, 3500);
                                        }
                                    } catch (Exception e) {
                                        hideProgress();
                                        e.printStackTrace();
                                        TGTToast.showToast(GameConfig.getInstance().getContext(), "启动失败，重新下载游戏组件", 0);
                                        // 删除已下载的游戏组件并重新检查下载
                                        XuanWuDownloadAPKManager.getInstance(gameId).setInstalledVersion(0);
                                        File apkPath = new File(XuanWuDownloadAPKManager.getInstance(gameId).getApkPath()).getParentFile();
                                        if (apkPath != null) {
                                            File[] files = apkPath.listFiles();
                                            if (files != null && files.length > 0) {
                                                for (File file : files) {
                                                    file.delete();
                                                }
                                            }
                                        }
                                        XuanWuDownloadAPKManager.getInstance(gameId).checkForUpdates();
                                    }
                                }
                            });
                        }
                    } else {
                        hideProgress();
                        if (errCode != -30002 && errCode != -30003) {
                            showToast(msg);
                        }
                    }
                }
            });
            SceneCenter.getInstance().sendAsync(checkLoginScene);
            
        } else {
            XuanWuDownloadAPKManager.getInstance(gameId).checkForUpdates();
        }
    }

    /** 重启助手 */
    private void restartApp() {
        // Schedules WelcomeActivity through AlarmManager 1000 ms from now and then ends this
        // process; the alarm is held by the system, so it still fires after the process is gone
        // and restarts the app.
        Intent intent = new Intent(GameConfig.getInstance().getContext(), WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent restartIntent = PendingIntent.getActivity(GameConfig.getInstance().getContext(), 0, intent, 0);
        AlarmManager mgr = (AlarmManager) GameConfig.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
        // The process is killed right after the alarm is set, so nothing after this call in the
        // fragment should be relied on.
        android.os.Process.killProcess(android.os.Process.myPid());
        System.exit(0);
    }
    
    @Override
    public void onDestroyView() {
        // Clears the listener before the view goes away, so manager callbacks stop posting updates
        // to views that are being destroyed.
        XuanWuDownloadAPKManager.getInstance(gameId).setDownloadListener(null);
        super.onDestroyView();
    }
}
