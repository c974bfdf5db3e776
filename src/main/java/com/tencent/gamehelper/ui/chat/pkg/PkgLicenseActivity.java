/*
 * Shows a license page in the com.tencent.smtt.sdk WebView before letting the user enter the
 * package screens. A loading dialog covers the page until it finishes loading, the page title
 * becomes the activity title, and the agree button follows the checkbox. On agree, the intent
 * extras are checked and the matching single or group package activity is started. The license is
 * then marked as read in GlobalPrefs and this screen finishes. onDestroy tears down the dialog and
 * the WebView.
 */
package com.tencent.gamehelper.ui.chat.pkg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.view.LoadingDialog;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class PkgLicenseActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.tgt_id_webview)
    WebView mWebView;
    @BindView(R.id.btn_agree)
    Button mBtnAgree;
    @BindView(R.id.cb_license_agree)
    CheckBox mCbAgree;

    /**
     * Shown in initViews and dismissed either by onPageFinished or during onDestroy.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_license);

        initViews();
        loadLicense();
    }

    private void initViews() {
        ButterKnife.bind(this);
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setTips(getString(R.string.loading));
        loadingDialog.show();

        mBtnAgree.setOnClickListener(this);
        // The agree button is enabled only while the checkbox is checked; its state before the
        // first toggle comes from the layout.
        mCbAgree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtnAgree.setEnabled(isChecked);
            }
        });
        WebSettings webSettings = mWebView.getSettings();
        // The page is always fetched fresh rather than from cache, and JavaScript is allowed for
        // it.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView webView, String s) {
                super.onReceivedTitle(webView, s);
                // Each page title reported by the WebView replaces the activity title.
                setTitle(s);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView webView, String s) {
                super.onPageFinished(webView, s);
                loadingDialog.dismiss();
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
            }
        });
    }

    private void loadLicense() {
        // The license address comes from the open_url extra supplied by the starter.
        String url = getIntent().getStringExtra("open_url");
        mWebView.loadUrl(url);

        Role role = AccountMgr.getInstance().getCurrentRole();
        if (role != null) {
            EventReporter.reportRoleEvent21803(role.f_gameId, role.f_roleId);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_agree) {
            onAgreed();

            Role role = AccountMgr.getInstance().getCurrentRole();
            if (role != null) {
                EventReporter.reportRoleEvent21804(role.f_gameId, role.f_roleId);
            }
        }
    }

    private void onAgreed() {
        Intent intent = getIntent();
        // -1 stands for a missing extra. For example, without key_chat_type the flag is -1, so a
        // toast is shown, the screen stays open and the license is not marked as read.
        long receiveRoleId = intent.getLongExtra("PKG_RECEIVE_ROLE_ID", -1);
        long sendRoleId = intent.getLongExtra("PKG_SEND_ROLE_ID", -1);
        int chatTypeFlag = intent.getIntExtra("key_chat_type", -1);
        if (receiveRoleId == -1 || sendRoleId == -1 || chatTypeFlag == -1) {
            showToast("参数错误");
            return;
        }
        Intent openIntent = new Intent();
        openIntent.putExtra("PKG_RECEIVE_ROLE_ID", receiveRoleId);
        openIntent.putExtra("PKG_SEND_ROLE_ID", sendRoleId);
        // PKG_ENTER_FROM_LICENSE tells the started activity that it was reached through this
        // license screen.
        openIntent.putExtra("PKG_ENTER_FROM_LICENSE", true);
        // Flag 0 opens PkgSingleActivity and flag 1 opens PkgGroupActivity with the group member
        // string. Any other non-negative flag starts nothing but still marks the license read and
        // finishes.
        if (chatTypeFlag == 0) {
            //单聊
            openIntent.setClass(this, PkgSingleActivity.class);
            startActivity(openIntent);
        } else if (chatTypeFlag == 1) {
            //群聊
            String groupMember = intent.getStringExtra("PKG_GROUP_MEMBER");
            openIntent.setClass(this, PkgGroupActivity.class);
            openIntent.putExtra("PKG_GROUP_MEMBER", groupMember);
            startActivity(openIntent);
        }
        // Written only after the extras pass validation, whichever branch ran.
        GlobalPrefs.getInstance().putBoolean("PKG_LICENSE_ALREADY_READ", true);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The cleanup runs inside a catch-all so that any Throwable from it is swallowed and
        // super.onDestroy is still reached.
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            if (mWebView != null) {
                mWebView.stopLoading();
                // The WebView is detached from its parent and emptied before destroy is called.
                ViewGroup viewGroup = (ViewGroup) mWebView.getParent();
                if (viewGroup != null) {
                    viewGroup.removeView(mWebView);
                }
                mWebView.removeAllViews();
                mWebView.destroy();
            }
        } catch (Throwable e) {
        }
        super.onDestroy();
    }

}
