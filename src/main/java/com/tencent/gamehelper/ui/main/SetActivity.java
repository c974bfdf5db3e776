/*
 * Builds the settings screen: account name and bound phone number, app version and any pending
 * update, cache size, an image-loading preference and, in test mode, a leak-detection switch. A
 * single shared click listener routes taps on the rows. onCreate reports module events, lays out
 * the views through initViews, then starts an update check whose async callback fills the update
 * fields that the update row reads later. The phone number is first shown from a locally cached
 * contact and then replaced by a server reply. Binding screens opened from that row report back
 * through onActivityResult, which calls showTelNum again. The cache directory path is fixed when
 * the activity is constructed and is used both to measure and to clear the cache.
 */
package com.tencent.gamehelper.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.bible.utils.FileUtils;
import com.tencent.common.log.TLog;
import com.tencent.common.util.StoragePaths;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.about.AboutActivity;
import com.tencent.gamehelper.config.AppConfig;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.device.DeviceInfo;
import com.tencent.gamehelper.feedback.FeedbackActivity;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.AppContactManager;
import com.tencent.gamehelper.manager.GameManager;
import com.tencent.gamehelper.model.AppContact;
import com.tencent.gamehelper.netscene.AppUpdateScene;
import com.tencent.gamehelper.netscene.NetEndCallback;
import com.tencent.gamehelper.netscene.RoleGroupScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.account.AccountManageActivity2;
import com.tencent.gamehelper.ui.login.LoginHelper;
import com.tencent.gamehelper.ui.login.tel.BindTelActivity;
import com.tencent.gamehelper.ui.login.tel.BindingInfoActivity;
import com.tencent.gamehelper.update.AppUpdater;
import com.tencent.gamehelper.utils.CommonUtils;
import com.tencent.gamehelper.view.CustomDialogFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gsdk.GSDKManager;
import com.tencent.qt.sns.utils.JsonResponseCallback;

import java.io.File;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

public class SetActivity extends BaseActivity {
    /**
     * Field initializer, so the cache path is resolved once per instance, at construction.
     */
    private String cacheDir = StoragePaths.getCacheDirPath();
    private TextView cacheSizeView;
    /**
     * hasUpdate through md5 are filled only by the checkUpdate callback; until a reply arrives
     * hasUpdate is false, so tapping the update row shows the "already latest" toast.
     */
    private boolean hasUpdate;
    private String updateContent;
    private String apkUrl;
    private String clientVersion;
    private String md5;
    private boolean forceUpdate;
    private TextView updateVersionView;

    private CheckBox autoLoadImgBox;
    private ViewGroup telNumItem;
    private TextView telNumView;
    private View telNumDivider;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_set);
        // The module started here is ended in onDestroy.
        EventReporter.reportModule20204();
        EventReporter.startModule20300();
        initViews();
        checkUpdate();
    }

    private void initViews() {
        setTitle("设置");
        findViewById(R.id.tgt_btn_logout).setOnClickListener(clickListener);

        TextView accountView = (TextView) findViewById(R.id.gamehelper_account);
        findViewById(R.id.login_account_item).setOnClickListener(clickListener);
        // Its return value is discarded; the account name shown comes from the "user_id"
        // preference instead.
        AccountMgr.getInstance().getPlatformAccountInfo();
        String accountName = GlobalPrefs.getInstance().getString("user_id");
        accountView.setText(accountName);
        // The same account name is handed on and parsed there as a numeric account id.
        loadTelNum(accountName);

        // The account-manage row is hidden for these two game kinds, but its click listener is
        // still attached below.
        if (GameManager.getInstance().isCFIP() || GameManager.getInstance().isBook()) {
            findViewById(R.id.account_manage).setVisibility(View.GONE);
        }

        findViewById(R.id.account_manage).setOnClickListener(clickListener);
        TextView currentVersionView = (TextView) findViewById(R.id.version_update);
        String currentVersion = DeviceInfo.getInstance().getVersionName();
        currentVersionView.setText(getString(R.string.setting_current_version, currentVersion));
        updateVersionView = (TextView) findViewById(R.id.tgt_setting_update_version);

        findViewById(R.id.feed_back_item).setOnClickListener(clickListener);
        findViewById(R.id.clean_cache).setOnClickListener(clickListener);
        cacheSizeView = (TextView) findViewById(R.id.cache_size);
        DecimalFormat format = new DecimalFormat("0.00");
        format.setRoundingMode(RoundingMode.UP);
        // Bytes are divided by 1024 twice to get megabytes and rounded up to two decimals. For
        // example, 1,572,864 bytes shows "1.50M", and a 5,120-byte cache (about 0.0049 MB) rounds
        // up to "0.01M" rather than "0.00M".
        cacheSizeView.setText(format.format((float) calculateDirSize(new File(cacheDir)) / 1024 / 1024) + "M");
        findViewById(R.id.two_dimensioncode_item).setOnClickListener(clickListener);
        findViewById(R.id.tgt_setting_update).setOnClickListener(clickListener);
        findViewById(R.id.tgt_setting_about).setOnClickListener(clickListener);
        autoLoadImgBox = (CheckBox) findViewById(R.id.cb_auto_load_img);
        autoLoadImgBox.setOnClickListener(clickListener);
        // The checkbox starts from the stored preference; the shared click handler writes the new
        // value back on each tap.
        boolean isAutoLoadImg = GlobalPrefs.getInstance().getBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI");
        autoLoadImgBox.setChecked(isAutoLoadImg);
        findViewById(R.id.rl_msg_folder).setOnClickListener(clickListener);
        findViewById(R.id.free_wifi).setOnClickListener(clickListener);
        // The free Wi-Fi row is hidden when the current game id is 1001.
        if (AccountMgr.getInstance().getCurrentGameId() == 1001) {
            findViewById(R.id.free_wifi).setVisibility(View.GONE);
        }
        TextView msgFolder = (TextView) findViewById(R.id.tv_folder);
        List<Integer> folders = MsgFolderSetActivity.getDefaultFolderIds();
        // With fewer than two default folder ids, the label switches to the stranger-folder text;
        // a null list or a missing view leaves the layout's own text.
        if (folders != null && folders.size() < 2 && msgFolder != null) {
            msgFolder.setText(getString(R.string.setting_stranger_folder));
        }

        if (AppConfig.isTestMode) {
            findViewById(R.id.leak_switch).setVisibility(View.VISIBLE);
            CheckBox switchBox = (CheckBox) findViewById(R.id.leak_switch_box);
            switchBox.setClickable(true);

            // Defaults to true when the key has never been stored.
            boolean openLeak = GlobalPrefs.getInstance().getBoolean("KEY_LEAKINIT_OPEN", true);
            switchBox.setChecked(openLeak);

            // the new setting takes effect only after the app restarts
            switchBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    GlobalPrefs.getInstance().putBoolean("KEY_LEAKINIT_OPEN", b);
                    TGTToast.showToast("restart app");
                    // The preference is written and the toast shown first; the restart is posted
                    // 500 ms later on the GameConfig handler and is given a 2000 ms argument.
                    GameConfig.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.restartApp(2000L);
                        }
                    }, 500L);
                }
            });
        }
        else {
            findViewById(R.id.leak_switch).setVisibility(View.GONE);
        }

        findViewById(R.id.ll_private_set).setOnClickListener(clickListener);
    }

    private void loadTelNum(String accountName) {
        telNumItem = (ViewGroup) findViewById(R.id.tel_num_item);
        telNumView = (TextView) findViewById(R.id.tel_num);
        telNumDivider = findViewById(R.id.tel_num_item_divider);
        // The cached contact is shown at once, or an empty string if there is none; the server
        // request below may then replace it.
        Long accountId = Long.valueOf(accountName);
        AppContact contact = AppContactManager.getInstance().getAppContact(accountId);
        telNumView.setText(contact != null ? contact.f_telNum : "");

        RoleGroupScene roleGroupScene = new RoleGroupScene(accountId.longValue());
        roleGroupScene.setCallback(new JsonResponseCallback() {
            @Override
            protected void onResponse(int code, int ret, String desc, JSONObject data, Object callbackData) {
                // Only a code of 0 updates the view; any other code leaves the cached number
                // showing and no row click listener attached.
                if (code == 0) {
                    AppContact contact = AppContact.initFromJson(data.optJSONObject("data"));
                    String telNum = null;
                    // A contact without a number passes null to showTelNum, and
                    // TextView.setText(null) shows an empty text.
                    if (contact != null && !TextUtils.isEmpty(contact.f_telNum)) {
                        telNum = contact.f_telNum;
                    }
                    showTelNum(telNum);
                }
            }
        });
        SceneCenter.getInstance().sendAsync(roleGroupScene);
    }

    private void showTelNum(String telNum) {
        telNumView.setText(telNum);
        // The row becomes clickable only here, after a successful server reply or a binding
        // result. The click reads the view's current text instead of this argument, so it follows
        // the latest showTelNum call. An empty number starts binding with request 200; otherwise
        // binding info opens with 201, and onActivityResult matches both codes.
        telNumItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String telNum = telNumView.getText().toString();
                if (TextUtils.isEmpty(telNum)) {
                    BindTelActivity.startBind(SetActivity.this, 200);
                }
                else {
                    BindingInfoActivity.startBindingInfo(SetActivity.this, telNum, 201);
                }
            }
        });
    }

    // Sums the sizes of all files below the directory; errors leave the partial sum
    public static long calculateDirSize(File file) {
        long size = 0;
        try {
            // File.listFiles returns null when the path is not a readable directory; the resulting
            // exception is caught, so a missing cache directory yields 0. Subdirectories add their
            // own recursive totals.
            File flist[] = file.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if(flist[i].isDirectory()) {
                    size = size + calculateDirSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception ee) {}

        return size;
    }

    private void checkUpdate() {
        AppUpdateScene appUpdateScene = new AppUpdateScene("about");
        appUpdateScene.setCallback(new NetEndCallback() {
            @Override
            public void onNetEnd(final int resultCode, final int errCode, String errMsg, final JSONObject responseData, Object callbackData) {
                // The callback result is applied on the UI thread because it changes views and
                // fields that click handlers read.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The progress indicator is hidden whatever the result.
                        hideProgress();
                        // Only a successful reply with "update" true fills the fields and shows
                        // the update label; a failed request leaves earlier values untouched.
                        if (resultCode == 0 && errCode == 0) {
                            JSONObject tempResponse = responseData.optJSONObject("data");
                            if (tempResponse != null && tempResponse.optBoolean("update")) {
                                hasUpdate = true;
                                // optBoolean and optString give false and an empty string when a
                                // key is absent.
                                forceUpdate = tempResponse.optBoolean("force");
                                updateContent = tempResponse.optString("content");
                                apkUrl = tempResponse.optString("apkURL");
                                clientVersion = tempResponse.optString("clientVersion");
                                md5 = tempResponse.optString("md5");
                                updateVersionView.setVisibility(View.VISIBLE);
                            }
                            else {
                                hasUpdate = false;
                            }
                        }
                    }
                });
            }
        });
        SceneCenter.getInstance().sendAsync(appUpdateScene);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventReporter.endModule20300();
    }

    @Override
    public void finish() {
        super.finish();
        // The closing transition uses R.anim.empty for the screen being revealed and a
        // left-to-right slide for this one.
        overridePendingTransition(R.anim.empty,R.anim.slide_out_left_to_right);
    }

    /**
     * One listener dispatches every row by view id. As a field initializer, it exists from
     * construction, so it is ready before initViews attaches it, even though it is declared later.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            if (id == R.id.tgt_btn_logout) {
                CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitle("提示");
                dialog.setMessage(getResources().getText(R.string.logout_tip_text));
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // Logout reports its outcome only through toasts; this handler does not
                        // close the screen itself.
                        LoginHelper.logout(SetActivity.this, new LoginHelper.LogoutCallback() {
                            @Override
                            public void onFailure() {
                                showToast("登出失败");
                            }

                            @Override
                            public void onSuccess() {
                                showToast(getString(R.string.setting_unregister_success));
                            }
                        });
                    }
                });
                dialog.show(getSupportFragmentManager(), "tgt_logout_dialog");
            } else if (id == R.id.tgt_setting_update) {
                if (hasUpdate) {
                    AppUpdater updateClient = new AppUpdater(SetActivity.this);
                    updateClient.setSource(2);
                    // The md5 string from the update reply is passed as the save-path argument.
                    updateClient.setSavePath(md5);
                    updateClient.showUpdateDialog(updateContent, apkUrl, clientVersion);
                }
                else {
                    showToast("已是最新版本");
                }
                // Reported on every tap of the update row, whether or not an update exists.
                EventReporter.reportModule20303();
            } else if (id == R.id.tgt_setting_about) {
                Intent aboutIntent = new Intent(SetActivity.this, AboutActivity.class);
                startActivity(aboutIntent);
            } else if (id == R.id.account_manage) {
                Intent accountIntent = new Intent(SetActivity.this, AccountManageActivity2.class);
                startActivity(accountIntent);
            } else if (id == R.id.feed_back_item) {
                FeedbackActivity.start(SetActivity.this);
            } else if (id == R.id.clean_cache) {
                final CustomDialogFragment dialog = new CustomDialogFragment();
                dialog.setTitleVisibility(View.GONE);
                dialog.setMessage("确认清除缓存？");
                dialog.setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // After deletion the label is recomputed from disk rather than set to
                        // zero, so it shows whatever remains in the directory.
                        FileUtils.deleteFile(new File(cacheDir), true);

                        DecimalFormat format = new DecimalFormat("0.00");
                        format.setRoundingMode(RoundingMode.UP);
                        cacheSizeView.setText(format.format((float) calculateDirSize(new File(cacheDir)) / 1024 / 1024) + "M");

                        dialog.dismiss();
                    }
                });
                dialog.show(getSupportFragmentManager(), "clean_cache");
            } else if (id == R.id.two_dimensioncode_item) {
                Intent intent = new Intent(SetActivity.this, TwoDimensionCodeActivity.class);
                startActivity(intent);
            } else if (id == R.id.cb_auto_load_img) {
                // CompoundButton toggles its state before click listeners run, so isChecked
                // already holds the new value to store.
                GlobalPrefs.getInstance().putBoolean("KEY_AUTO_LOAD_IMG_WITHOUT_WIFI", autoLoadImgBox.isChecked());
            } else if (id == R.id.rl_msg_folder) {
                startActivity(new Intent(SetActivity.this, MsgFolderSetActivity.class));
            } else if (id == R.id.free_wifi) {
                // The result of the GSDK call is only logged.
                TLog.i("SetActivity", "result:" + GSDKManager.StartWifiActivity(SetActivity.this));
            } else if (id == R.id.ll_private_set) {
                Intent intent = new Intent(SetActivity.this, PrivatePermissionSetActivity.class);
                startActivity(intent);
            }

        }
    };

    // 200: phone binding started, 201: binding info opened (1 = unbound, 2 = number changed)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 200, only RESULT_OK changes the number; any other result keeps the current
        // text.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                showTelNum(data.getStringExtra("telNum"));
            }
        }
        else if (requestCode == 201) {
            if (resultCode == 1) {
                // Clearing the text makes the next tap on the row start binding instead of opening
                // binding info.
                showTelNum("");
            }
            else if (resultCode == 2) {
                showTelNum(data.getStringExtra("telNum"));
            }
        }
    }
}
