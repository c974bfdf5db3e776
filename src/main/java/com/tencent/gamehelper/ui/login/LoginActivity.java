/*
 * Runs the sign-in screen. onCreate builds the views and animations, then applyLoginType reads
 * REQUEST_TYPE to choose which buttons show and may start a login straight away. A QQ or WeChat
 * tap must pass the debounce, progress and agreement checks before MsdkManager is asked to log in,
 * and both platforms report back to the single mOnMsdkLoginListener. On SDK success the activity
 * either returns the account at once or, after an optional real-name dialog, runs loginToServer.
 * There, per-platform callbacks set the result and finish, or record the failure in GlobalPrefs.
 */
package com.tencent.gamehelper.ui.login;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.base.router.RouteRequest;
import com.tencent.base.router.UrlRouter;
import com.tencent.common.log.TLog;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.config2.HostConfig;
import com.tencent.gamehelper.ui.setting.HostSwitchActivity;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.utils.KeyboardUtils;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.story.base.dialog.AlertDialog;
import com.tencent.story.msdk.LoginInfo;
import com.tencent.story.msdk.MsdkManager;
import com.tencent.story.utils.ViewAnimationUtils;
import com.tencent.story.view.MeteorView;
import com.tencent.wegame.common.utils.StatusBarUtil;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Login screen for QQ and WeChat through MsdkManager. After a successful server login it sets
 * REQUEST_TYPE 1 (QQ) or 2 (WeChat) as the result and finishes; opened to add an account
 * (REQUEST_TYPE 4 or 7) it hands back the account (account_name or WX_AUTH_CODE) instead.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set only by handleWxLogin. It is cleared by onLoginError or by the next onResume after a
     * pause, which also hides the progress.
     */
    public boolean loginInProgress;
    /**
     * Set by onPause only while loginInProgress is true; onResume needs both flags before it
     * resets the screen.
     */
    private boolean pausedWhileLogin;
    public int loginType;
    private Animator doorAnimator;
    /**
     * Used both as the length of the entry fade and as the click debounce window in onClick.
     */
    private final int animDuration = 800;

    private MeteorView meteorView;
    private ImageView doorLightView;
    private View loginContainer;
    private View wxLoginButton;
    private View qqLoginButton;
    private View loginBackView;
    private CheckBox agreementCheckBox;
    private View userAgreementView;
    private View privateAgreementView;

    /**
     * Time of the last accepted login-button tap, compared with animDuration.
     */
    private long lastClickTime;

    /**
     * WeChat server login uses ServerLoginTask and QQ uses MsdkLoginTask; each is created once and
     * reused for every attempt.
     */
    private ServerLoginTask wxLogin = new ServerLoginTask();
    private MsdkLoginTask qqLogin = new MsdkLoginTask();
    private LoginCallback wxLoginCallback;
    private LoginCallback qqLoginCallback;

    private static void logInfo(String str) {
        TLog.i("LoginActivity", str);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MsdkManager.patchActivityCache(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        StatusBarUtil.setStatusBarMode(this, false);
        setContentView(R.layout.activity_login_book2);
        initViews();
        // The animator is kept in a field so onDestroy can cancel it.
        doorAnimator = ViewAnimationUtils.INSTANCE.pulseAlpha(doorLightView, 2000L, 0L, new float[]{0.3f, 1});
        meteorView.startMeteors();
        doorAnimator.start();

        // With a single target value, the container's alpha animates from its current value up to
        // 1 over 800 ms.
        ObjectAnimator.ofFloat(loginContainer, View.ALPHA, 1f).setDuration(800).start();

        // 添加点击事件
        loginBackView.setOnClickListener(this);
        wxLoginButton.setOnClickListener(this);
        qqLoginButton.setOnClickListener(this);

        ImageView cardImage = findViewById(R.id.lav);
        cardImage.setImageResource(R.drawable.ic_login_logo);

        // Must run after initViews, because it changes button visibility; types 5 and 6 start a
        // login from here.
        applyLoginType();

        setupHostSwitch();
    }

    private void initViews() {
        // 查找控件
        loginBackView = findViewById(R.id.login_back);
        qqLoginButton = findViewById(R.id.btn_login_qq);
        wxLoginButton = findViewById(R.id.btn_login_wx);
        meteorView = findViewById(R.id.meter_view);
        doorLightView = findViewById(R.id.iv_door_light);
        loginContainer = findViewById(R.id.rf_login_container);

        agreementCheckBox = (CheckBox) findViewById(R.id.cb_agreement);
        // The listener is attached before setChecked, so restoring a saved true writes the same
        // value back to GlobalPrefs.
        agreementCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                GlobalPrefs.getInstance().putBoolean("userAgreement", isChecked);
            }
        });
        agreementCheckBox.setChecked(GlobalPrefs.getInstance().getBoolean("userAgreement", false));

        userAgreementView = findViewById(R.id.tv_user_agreement);
        privateAgreementView = findViewById(R.id.tv_private_agreement);
        userAgreementView.setOnClickListener(this);
        privateAgreementView.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        meteorView.stopMeteors();
        doorAnimator.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only handleWxLogin sets loginInProgress, so this reset covers a WeChat attempt
        // interrupted by a pause, such as switching apps, and never a QQ attempt.
        if (loginInProgress && pausedWhileLogin) {
            hideProgress();
            loginInProgress = false;
            pausedWhileLogin = false;
            KeyboardUtils.hideKeyboard(findViewById(R.id.login_frame));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (loginInProgress) {
            pausedWhileLogin = true;
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including the result paths, uses the fade-out exit animation with no enter
        // animation.
        overridePendingTransition(0, R.anim.home_fade_out);
    }

    private void applyLoginType() {
        // Without the extra the type is -1, no case matches, and both buttons keep their layout
        // visibility.
        loginType = getIntent().getIntExtra("REQUEST_TYPE", -1);
        logInfo("mLoginType:" + loginType);

        // The back view shows only when HAS_BACK is greater than 0.
        if (getIntent().getIntExtra("HAS_BACK", 0) > 0) {
            loginBackView.setVisibility(View.VISIBLE);
        } else {
            loginBackView.setVisibility(View.GONE);
        }

        switch (loginType) {
            case 1: //仅显示qq
                wxLoginButton.setVisibility(View.GONE);
                qqLoginButton.setVisibility(View.VISIBLE);
                break;
            case 3:
            case 4:
                wxLoginButton.setVisibility(View.VISIBLE);
                qqLoginButton.setVisibility(View.VISIBLE);
                break;
            case 5://仅显示wx
                wxLoginButton.setVisibility(View.VISIBLE);
                qqLoginButton.setVisibility(View.GONE);
                // Starts WeChat login at once, without the debounce, agreement or installed-app
                // checks that onClick applies.
                handleWxLogin();
                break;
            // Leaves the WeChat button as the layout set it and starts QQ login at once.
            case 6:
                qqLoginButton.setVisibility(View.VISIBLE);
                handleQqLogin();
                break;
            // QQ-only, like type 1, but the success listener treats it as adding an account.
            case 7:
                qqLoginButton.setVisibility(View.VISIBLE);
                wxLoginButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();

        if (id == R.id.btn_login_qq || id == R.id.btn_login_wx) {
            // lastClickTime is saved before the agreement check, so a tap refused for the
            // agreement still opens a new window. Taps at 1000 ms and 1500 ms: the second is
            // ignored (500 < 800); a tap at 1900 ms goes through.
            long timeNow = System.currentTimeMillis();
            // 防抖动
            if (timeNow - lastClickTime < animDuration) {
                return;
            }
            // 登录中不能再点击
            if (isShowingProgress()) {
                return;
            }

            lastClickTime = timeNow;

            if (!isAgreementChecked()) {
                return;
            }
        }

        if (id == R.id.btn_login_qq) {
            handleQqLogin();
        } else if (id == R.id.btn_login_wx) {
            // WeChat login is tried only when the WeChat package is installed; otherwise the user
            // only sees a toast.
            if (!CommonUtils.isPackageInstalled("com.tencent.mm")) {
                showToast(getString(R.string.share_no_wechat));
            } else {
                handleWxLogin();
            }
        } else if (id == R.id.login_back) {
            finish();
        } else if (id == R.id.tv_user_agreement) { // 用户协议
            String userAgreementUrl = "https://agreement.example/contract_software.shtml";
            // Both agreement links open through UrlRouter with the same route code 10003.
            UrlRouter.open(this, new RouteRequest(10003, userAgreementUrl));
        } else if (id == R.id.tv_private_agreement) {
            String privateAgreementUrl = "https://policy.example";
            UrlRouter.open(this, new RouteRequest(10003, privateAgreementUrl));
        }
    }

    private boolean isAgreementChecked() {
        if (!agreementCheckBox.isChecked()) {
            TGTToast.showToast("请详细阅读并勾选同意下方的用户协议和隐私政策，即可进入哦");
            return false;
        }
        return true;
    }

    private void handleQqLogin() {
        TLog.w("LoginActivity", "handleQQLogin");

        // Hard-coded text used only if the resource lookup throws.
        String loadingString = "登录中...";
        try {
            loadingString = getString(R.string.login_loading);
        } catch (Exception e) {
        }
        showProgress(loadingString);
        TLog.d("LoginActivity", "appid:" + HostConfig.appId);

        // Unlike handleWxLogin, loginInProgress is not set, so onPause and onResume do not touch a
        // QQ attempt.
        MsdkManager.getInstance().loginQQ(mOnMsdkLoginListener);
    }

    /**
     * Shared by the QQ and WeChat SDK logins; the platform is read from loginInfo rather than from
     * which button was pressed.
     */
    private com.tencent.story.msdk.LoginCallback mOnMsdkLoginListener = new com.tencent.story.msdk.LoginCallback() {
        @Override
        public void onLoginSuccess(LoginInfo loginInfo) {
            TLog.v("LoginActivity", "mOnMsdkLoginListener onSuccess callback");
            // For types 4 and 7 the server login is skipped: the SDK openId is returned and the
            // activity finishes.
            if (loginInfo != null && (loginType == 4 || loginType == 7)) {
                // Adding an account: the app stays signed in; the caller binds the account it is handed.
                hideProgress();
                Intent intent = new Intent();
                intent.putExtra("REQUEST_TYPE", loginInfo.isQq() ? 1 : 2);
                intent.putExtra(loginInfo.isQq() ? "account_name" : "WX_AUTH_CODE", loginInfo.openId);
                setResult(RESULT_OK, intent);
                finish();
            } else if (loginInfo != null) {
                TLog.v("LoginActivity", "mOnMsdkLoginListener onSuccess callback, try loginToServer");
                // On a first login, loginToServer runs only after the user confirms the real-name
                // dialog.
                if (loginInfo.firstLogin) {
                    showRealNameDialog(loginInfo);
                } else {
                    loginToServer(loginInfo);
                }
            } else {
                showToast("登陆失败，请重试");
            }
        }

        @Override
        public void onLoginError(int errorCode, String errorMsg) {
            TLog.v("LoginActivity", "mOnMsdkLoginListener onFail callback");
            // Clearing the flag stops onResume from resetting the screen again after this error.
            loginInProgress = false;
            hideProgress();
            showToast(errorMsg);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Progress is hidden for any returned result before MsdkManager sees it.
        hideProgress();
        MsdkManager.onActivityResult(requestCode, resultCode, data);
    }

    private void handleWxLogin() {
        showProgress(getString(R.string.login_loading));
        // Set after showing progress and before calling the SDK, so a pause caused by leaving for
        // WeChat is caught by onPause.
        loginInProgress = true;
        MsdkManager.getInstance().loginWeChat(mOnMsdkLoginListener);
    }

    /**
     * Only WeChat and QQ logins are handled; for any other account type nothing is started.
     */
    private void loginToServer(LoginInfo info) {
        if (info.isWeChat()) {
            TLog.v("LoginActivity", "loginToServer account:wx,openId" + info.openId + ",at:***");
            wxLoginCallback = new LoginCallback() {
                @Override
                public void onLoginSuccess(QqLoginResult qqLoginResult) {
                    TLog.v("LoginActivity", "loginToServer WX onScene success call back");
                    // The WeChat server result is not read; the caller gets only REQUEST_TYPE 2.
                    hideProgress();
                    Intent intent = new Intent();
                    intent.putExtra("REQUEST_TYPE", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onLoginFailed(int errCode, String errMsg) {
                    TLog.v("LoginActivity", "loginToServer wx onScene fail call back");
                    hideProgress();
                    showToast(errMsg);
                    // 登录失败不保存当前登录态
                    GlobalPrefs.getInstance().remove("g_last_login_account_type");
                    // 登录状态为错误状态
                    String accountName = GlobalPrefs.getInstance().getString("account_name");
                    // The failure flag is stored under a key ending in the saved account name; for
                    // account_name "abc" the key is LOGIN_STATE_FAILURE_abc.
                    GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + accountName, true);
                }
            };

            wxLogin.login(info, wxLoginCallback);
        } else if (info.isQq()) {
            TLog.v("LoginActivity", "loginToServer account:qq,openId" + info.openId + ",at:***");
            qqLoginCallback = new LoginCallback() {
                @Override
                public void onLoginSuccess(QqLoginResult qqLoginResult) {
                    TLog.v("LoginActivity", "loginToServer QQ onScene success call back");
                    hideProgress();
                    // With a null result the progress is hidden but no result is set, and the
                    // activity stays open.
                    if (qqLoginResult != null) {
                        Intent intent = new Intent();
                        intent.putExtra("token", qqLoginResult.token);
                        intent.putExtra("userId", qqLoginResult.userId);
                        intent.putExtra("uin", qqLoginResult.uin);
                        intent.putExtra("nickName", qqLoginResult.nickName);
                        // The value is stored under the key regSegNum.
                        intent.putExtra("regSegNum", qqLoginResult.regSeqNum);

                        intent.putExtra("REQUEST_TYPE", 1);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }

                @Override
                public void onLoginFailed(int errCode, String errMsg) {
                    TLog.v("LoginActivity", "loginToServer QQ onScene fail call back");
                    hideProgress();
                    showToast("" + errMsg);
                    // 登录失败不保存当前登录态
                    GlobalPrefs.getInstance().remove("g_last_login_account_type");
                    // 登录状态为错误状态
                    String accountName = GlobalPrefs.getInstance().getString("account_name");
                    GlobalPrefs.getInstance().putBoolean("LOGIN_STATE_FAILURE_" + accountName, true);
                }
            };

            qqLogin.login(info, qqLoginCallback);
        }
    }

    private void setupHostSwitch() {
        TextView switchHost = findViewById(R.id.switch_host);
        if (switchHost != null) {
            // The host switch shows only in test mode; the null check allows layouts that have no
            // such view.
            if (AppConfig.isTestMode) {
                switchHost.setVisibility(View.VISIBLE);
                switchHost.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        HostSwitchActivity.start(LoginActivity.this);
                    }
                });
            } else {
                switchHost.setVisibility(View.GONE);
            }
        }
    }

    private void showRealNameDialog(LoginInfo loginInfo) {
        // Function2 receives the dialog's view and a Boolean, which invoke casts before passing
        // them to onConfirm.
        AlertDialog.Companion.showConfirm(LoginActivity.this, "已实名认证", "您的实名信息已存在于示例平台的帐号实名库，目前可以正常登录", "确认", new Function2() {
            @Override
            public Object invoke(Object o, Object o2) {
                return onConfirm((View) o, (Boolean) o2);
            }

            public Unit onConfirm(View v, Boolean isChecked) {
                // Confirming continues the same login with the loginInfo captured from the SDK
                // callback.
                loginToServer(loginInfo);
                return null;
            }
        });
    }
}
