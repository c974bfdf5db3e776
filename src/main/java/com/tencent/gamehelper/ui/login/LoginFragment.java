/*
 * Runs a login screen that signs the user in with QQ or WeChat via MsdkManager, or opens a Steam
 * binding page, and reports back to its caller with setResult. In onCreate the layout is built,
 * then REQUEST_TYPE from the intent decides which buttons appear and whether a login begins right
 * away. Platform logins report to msdkLoginListener. That listener can show a real-name dialog
 * first and then forwards the LoginInfo to loginToServer, which starts a server login task. The
 * task's callback hides the progress, sets the result and finishes. The WeChat path shares
 * loginPending and pausedWhilePending with the pause/resume handlers.
 */
package com.tencent.gamehelper.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.common.log.TLog;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.ui.setting.HostSwitchActivity;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.story.base.dialog.AlertDialog;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.story.msdk.MsdkManager;
import com.tencent.wegame.common.utils.StatusBarUtil;

/**
 * 登录
 */
public class LoginFragment extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginActivity";

    /**
     * Millisecond timestamp of the last login-button tap that got through. Its start value of 0
     * lets the first tap pass the interval check.
     */
    private long lastClickTime;
    private boolean clickLocked = false;
    private final int clickIntervalMs = 800;

    /**
     * Server step for WeChat accounts, which reports to wxSceneCallback.
     */
    private ServerLoginTask wxLoginHelper = new ServerLoginTask();
    /**
     * Server step for QQ accounts, which reports to qqSceneCallback.
     */
    private MsdkLoginTask qqLoginHelper = new MsdkLoginTask();

    /**
     * 登录方式
     */
    public int loginType;
    /**
     * Set only by loginByWeChat. It is cleared by onLoginError or by the next onResume after a pause.
     */
    public boolean loginPending;
    /**
     * Set by onPause only while a WeChat login is pending. Together with loginPending it lets
     * onResume detect a return during that login.
     */
    private boolean pausedWhilePending;

    /**
     * The view lookups in the later init steps depend on the layout that initViews sets, so it
     * must come first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // MsdkManager gets this activity before initLoginButtons might start a login.
        MsdkManager.getInstance().patchActivityCache(this);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        if (GameManager.getInstance().isBook()) {
            StatusBarUtil.setStatusBarMode(this, false);
        }
        initViews();
        initLoginButtons();
        hideLoginLogo();
        initSwitchHost();
    }

    //MSDK回调
    private com.tencent.story.msdk.LoginCallback msdkLoginListener = new com.tencent.story.msdk.LoginCallback() {
        // When LoginInfo is null, only a toast appears. A first-time login waits for confirmation
        // in showRealNameDialog before loginToServer, and any other login calls loginToServer
        // directly.
        @Override
        public void onLoginSuccess(LoginInfo loginInfo) {
            TLog.v(TAG, "mOnMsdkLoginListener onSuccess callback");
            if (loginInfo != null) {
                TLog.v(TAG, "mOnMsdkLoginListener onSuccess callback, try loginToServer");
                if (loginInfo.firstLogin) {
                    showRealNameDialog(loginInfo);
                } else {
                    loginToServer(loginInfo);
                }
            } else {
                showToast("登陆失败，请重试");
            }
        }

        // Resetting loginPending stops the next onResume from handling a failed WeChat login as if
        // it were still running.
        @Override
        public void onLoginError(int code, String message) {
            TLog.v(TAG, "mOnMsdkLoginListener onFail callback");
            // 重置
            loginPending = false;
            hideProgress();
            showToast(message);
        }
    };

    /**
     * Book mode swaps the children of login_frame for activity_login_book, so ids used later must
     * be present in either layout.
     */
    private void initViews() {
        setContentView(R.layout.login_main);
        ViewGroup loginFrame = findViewById(R.id.login_frame);
        if (GameManager.getInstance().isBook()) {
            loginFrame.removeAllViews();
            View.inflate(this, R.layout.activity_login_book, loginFrame);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // True only on the first resume after a pause during a pending WeChat login. Returning
        // then ends the loading state whether or not a callback has come. A QQ login never sets
        // loginPending, so it never takes this branch.
        if (loginPending && pausedWhilePending) {
            hideProgress();//隐藏
            loginPending = false;
            pausedWhilePending = false;
            KeyboardUtils.hideKeyboard(findViewById(R.id.login_frame));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A pause with no WeChat login pending does not change pausedWhilePending.
        if (loginPending) {
            pausedWhilePending = true;
        }
    }

    public static void logInfo(String msg) {
        TLog.i(TAG, msg);
    }

    private void initLoginButtons() {
        // Falls back to -1. Type 1 shows QQ, 3 and 4 show both, 5 shows WeChat, 6 shows QQ, and 7
        // shows QQ with an optional Steam button. Types 5 and 6 also begin a login immediately.
        // Unlisted values keep the layout's visibility. Click listeners are set in all cases.
        loginType = getIntent().getIntExtra("REQUEST_TYPE", -1);
        logInfo("mLoginType:" + loginType);
        // The back view gets a listener only for HAS_BACK above 0, so login_back clicks reach
        // onClick only then.
        if (getIntent().getIntExtra("HAS_BACK", 0) > 0) {
            View backView = findViewById(R.id.login_back);
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(this);
        }
        // 提供QQ登录字样
        TextView qqTextView = findViewById(R.id.tv_login_qq);
        // The default label is applied first, because case 7 is the only branch that overrides it.
        qqTextView.setText("QQ登录");
        switch (loginType) {
            case 1:
                findViewById(R.id.btn_login_wx).setVisibility(View.GONE);
                findViewById(R.id.btn_login_qq).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_login_steam).setVisibility(View.GONE);
                break;
            case 3:
            case 4:
                findViewById(R.id.btn_login_wx).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_login_qq).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_login_steam).setVisibility(View.GONE);
                break;
            case 5:
                findViewById(R.id.btn_login_wx).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_login_qq).setVisibility(View.GONE);
                findViewById(R.id.btn_login_steam).setVisibility(View.GONE);
                loginByWeChat();
                break;
            case 6:
                findViewById(R.id.btn_login_wx).setVisibility(View.GONE);
                findViewById(R.id.btn_login_qq).setVisibility(View.VISIBLE);
                findViewById(R.id.btn_login_steam).setVisibility(View.GONE);
                loginByQQ();
                break;
            case 7:
                findViewById(R.id.btn_login_wx).setVisibility(View.GONE);
                findViewById(R.id.btn_login_qq).setVisibility(View.VISIBLE);

                // The game id comes from GameConfig here, while hideLoginLogo uses AppConfig.
                if (GameConfig.getInstance().getGameId() == 10034) {
                    findViewById(R.id.btn_login_steam).setVisibility(View.VISIBLE);
                    qqTextView.setText("QQ账号验证");
                } else {
                    findViewById(R.id.btn_login_steam).setVisibility(View.GONE);
                    qqTextView.setText("QQ登录");
                }
                break;
        }

        findViewById(R.id.btn_login_qq).setOnClickListener(this);
        findViewById(R.id.btn_login_wx).setOnClickListener(this);
        findViewById(R.id.btn_login_steam).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //防止两次点击间隔太短
        int resId = v.getId();
        if (resId == R.id.btn_login_qq ||
                resId == R.id.btn_login_wx ||
                resId == R.id.btn_login_steam) {
            // Example: with a tap accepted at 1000 ms, a tap at 1500 (gap 500 < 800) is dropped,
            // while one at 1900 (gap 900) is accepted and stores 1900. Dropped taps leave
            // lastClickTime alone. Taps during visible progress are also dropped. login_back is
            // not throttled.
            if (System.currentTimeMillis() - lastClickTime < clickIntervalMs || isShowingProgress()) {
                return;
            } else {
                lastClickTime = System.currentTimeMillis();
            }
        }

        if (resId == R.id.btn_login_qq) {
            loginByQQ();
        } else if (resId == R.id.btn_login_wx) {
            // The WeChat login begins only if CommonUtils finds com.tencent.mm installed;
            // otherwise the user gets a toast.
            if (!CommonUtils.isPackageInstalled("com.tencent.mm")) {
                showToast(getString(R.string.share_no_wechat));
            } else {
                loginByWeChat();
            }
        } else if (resId == R.id.login_back) {
            finish();
        } else if (resId == R.id.btn_login_steam) {
            openSteamBind();
        }
    }

    private void openSteamBind() {
        // An empty or missing URL is only logged. finish runs either way without setResult, so no
        // result is set on close.
        String bindUrl = GlobalPrefs.getInstance().getString("STEAM_BIND_URL");
        boolean useProxy = GlobalPrefs.getInstance().getBoolean("STEAM_BING_USEPROXY", false);
        if (!TextUtils.isEmpty(bindUrl))
            WebViewActivity.open(this, bindUrl, useProxy);
        else
            TLog.e(TAG, "服务器下发steam的Url为空！");
        finish();
    }

    private void loginByQQ() {
        TLog.w(TAG, "handleQQLogin");
        String loading = "登录中...";
        // A failed resource lookup keeps the hard-coded label.
        try {
            loading = getString(R.string.login_loading);
        } catch (Exception e) {

        }
        showProgress(loading);
        TLog.d(TAG, "appid:" + HostConfig.appId);
        MsdkManager.getInstance().loginQQ(msdkLoginListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The spinner is hidden before the result is forwarded to the static
        // MsdkManager.onActivityResult.
        hideProgress();
        MsdkManager.onActivityResult(requestCode, resultCode, data);
    }

    private void loginByWeChat() {
        showProgress(getString(R.string.login_loading));
        // Set between showProgress and the SDK call, so onPause records any pause that the call
        // triggers.
        loginPending = true;
        MsdkManager.getInstance().loginWeChat(msdkLoginListener);
    }

    private void initSwitchHost() {
        if (AppConfig.isTestMode) {
            TextView switchHostTv = findViewById(R.id.switch_host);
            // Guards against switch_host being missing from the current layout. The block runs
            // only when test mode is on.
            if (switchHostTv != null) {
                switchHostTv.setVisibility(View.VISIBLE);
                switchHostTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        HostSwitchActivity.start(LoginFragment.this);
                    }
                });
            }
        }
    }

    /**
     * 隐藏部分游戏的登录界面小标签
     */
    private void hideLoginLogo() {
        // tgt_login_logo is hidden only for these four AppConfig game ids; any other id keeps the
        // layout's setting.
        if (AppConfig.gameId == 10034 || AppConfig.gameId == 20004
                || AppConfig.gameId == 10036 || AppConfig.gameId == 1001) {
            findViewById(R.id.tgt_login_logo).setVisibility(View.GONE);
        } else if (AppConfig.gameId == 107) {
        }
    }

    private void showRealNameDialog(LoginInfo loginInfo) {
        AlertDialog.Companion.showConfirm(this, "已实名认证",
                "您的实名信息已存在于示例平台的帐号实名库，目前可以正常登录",
                "确认",
                (view, checked) -> {
                    loginToServer(loginInfo);
                    return null;
                });
    }


    private LoginCallback wxSceneCallback = new LoginCallback() {
        // On WeChat success the caller gets REQUEST_TYPE 2 with RESULT_OK; the result object is
        // not read.
        @Override
        public void onLoginSuccess(QqLoginResult modal) {
            TLog.v(TAG, "loginToServer WX onScene success call back");
            hideProgress();
            Intent intent = new Intent();
            intent.putExtra("REQUEST_TYPE", 2);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onLoginFailed(int errorCode, String message) {
            TLog.v(TAG, "loginToServer wx onScene fail call back");
            hideProgress();
            showToast(message);
            GlobalPrefs.getInstance().remove("g_last_login_account_type");
            String accountName = GlobalPrefs.getInstance().getString("account_name");
            GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + accountName, true);
        }
    };


    private void loginToServer(LoginInfo loginInfo) {
        // No server task runs for a LoginInfo that is neither WeChat nor QQ.
        if (loginInfo.isWeChat()) {
            TLog.v(TAG, "loginToServer account:wx,openId" + loginInfo.openId);

            wxLoginHelper.login(loginInfo, wxSceneCallback);
        } else if (loginInfo.isQq()) {
            TLog.v(TAG, "loginToServer account:qq,openId" + loginInfo.openId);
            qqLoginHelper.login(loginInfo, qqSceneCallback);
        }
    }

    private LoginCallback qqSceneCallback = new LoginCallback() {
        @Override
        public void onLoginSuccess(QqLoginResult modal) {
            TLog.v(TAG, "loginToServer QQ onScene success call back");
            hideProgress();
            if (modal == null) return;
            Intent intent = new Intent();
            intent.putExtra("token", modal.accessToken);
            intent.putExtra("userId", modal.openId);
            intent.putExtra("uin", modal.uin);
            intent.putExtra("nickName", modal.nickName);
            intent.putExtra("REQUEST_TYPE", 1);
            setResult(RESULT_OK, intent);
            finish();
        }

        @Override
        public void onLoginFailed(int errorCode, String message) {
            TLog.v(TAG, "loginToServer QQ onScene fail call back");
            hideProgress();
            // Prefixing "" makes a null message show as the text "null".
            showToast("" + message);
            GlobalPrefs.getInstance().remove("g_last_login_account_type");
            String accountName = GlobalPrefs.getInstance().getString("account_name");
            GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + accountName, true);
        }
    };

}
