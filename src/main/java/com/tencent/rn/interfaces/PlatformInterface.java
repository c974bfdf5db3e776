/*
 * Exposes the app to React Native JavaScript as PlatformInterface: opening chat, role card,
 * profile and article pages, launching other apps or settings, app and device info, and the slider
 * menu button. Most page-opening methods read the current activity, reject bad arguments with a
 * toast, then post the work to the UI thread. openRoleAttrPage is asynchronous: it shows a
 * progress dialog, sends a RoleInfoScene, and its callback hides the dialog and opens the profile
 * from ContactManager's contact. The progress dialog and slider-menu flag are instance state
 * changed only inside UI-thread runnables.
 */
package com.tencent.rn.interfaces;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.widget.Toast;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.common.log.TLog;
import com.tencent.common.util.ActivityUtil;
import com.tencent.common.util.NetTools;
import com.tencent.gamehelper.BaseActivity;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GameConfig;
import com.tencent.gamehelper.entity.ButtonItem;
import com.tencent.gamehelper.entity.CommonHeaderItem;
import com.tencent.gamehelper.global.AppInfo;
import com.tencent.gamehelper.jump.Jumper;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.ContactManager;
import com.tencent.gamehelper.model.Contact;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.netscene.INetSceneCallback;
import com.tencent.gamehelper.netscene.RoleInfoScene;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.ui.chat.ChatActivity;
import com.tencent.gamehelper.ui.information.InformationDetailActivity;
import com.tencent.gamehelper.ui.main.MainActivity;
import com.tencent.gamehelper.ui.rolecard.RoleCardActivity;
import com.tencent.gamehelper.utils.LoginHelper;
import com.tencent.gamehelper.view.TGTProgressDialog;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.view.commonheader.ComAvatarViewGroup;
import com.tencent.mars.xlog.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class PlatformInterface extends ReactContextBaseJavaModule {
    private static final String TAG = "PlatformInterface";

    public PlatformInterface(ReactApplicationContext context) {
        super(context);

    }

    @Override
    public String getName() {
        return "PlatformInterface";
    }

    @ReactMethod
    public void relogin() {
        // Shows the toast first, then restarts login using the application context held by
        // GameConfig.
        TGTToast.show30003Toast();
        LoginHelper.relogin(GameConfig.getInstance().getContext(), false);
    }

    @ReactMethod
    public void getAppVersionName(Promise promise) {
        promise.resolve(AppInfo.getInstance().getAppVersionName());
    }

    @ReactMethod
    public void getAppVersionCode(Promise promise) {
        promise.resolve(AppInfo.getInstance().getAppVersionCode());
    }

    @ReactMethod
    public void openChatPage(final long roleId, final long friendRoleId, int chatType) {
        final Activity activity = getCurrentActivity();
        // roleId may be 0 but friendRoleId must be positive: roleId 0 with friendRoleId 5 passes,
        // while friendRoleId 0 shows the parameter-error toast and returns.
        if (activity == null || roleId < 0 || friendRoleId <= 0) {
            TGTToast.showToast("参数有误");
            return;
        }

        // Only chatType 0 is handled; any other value just shows the unsupported-type toast.
        if (chatType == 0) {
            // React methods run off the main thread, so starting the chat page is posted to the
            // activity's UI thread.
            activity.runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    try {
                        // Failures are only logged; nothing is reported back to JavaScript.
                        ChatActivity.startChat(activity, 0, friendRoleId, 0, roleId, true, null);
                    } catch (Exception e) {
                        TLog.printStackTrace(e);
                    }
                }
            });
        } else {
            TGTToast.showToast("不支持的聊天类型");
        }
    }

    @ReactMethod
    public void openRoleCardPage(final String friendUserId) {
        final Activity activity = getCurrentActivity();
        // A null or empty user id is rejected before any UI work.
        if (activity == null || TextUtils.isEmpty(friendUserId)) {
            TGTToast.showToast("参数有误");
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                Intent intent = new Intent(activity, RoleCardActivity.class);
                // The user id and a flag marking this as a friend's card travel as intent extras
                // under these keys.
                intent.putExtra("SHOW_USER_ID", friendUserId);
                intent.putExtra("SHOW_FRIENDS_ROLE_CARD", true);
                activity.startActivity(intent);
            }
        });
    }

    @ReactMethod
    public void openRoleAttrPage(final long friendRoleId, boolean isRole) {
        final Activity activity = getCurrentActivity();
        // Only a positive role id is accepted; no activity or a zero or negative id shows the
        // error toast.
        if (activity == null || friendRoleId <= 0) {
            TGTToast.showToast("参数有误");
            return;
        }

        // Shown before the request goes out; the callback hides it whatever the result.
        showProgress("正在加载中");
        RoleInfoScene roleInfoScene = new RoleInfoScene(friendRoleId);
        roleInfoScene.setCallback(new INetSceneCallback() {
            @Override
            public void onNetEnd(final int result, final int returnCode, final String returnMsg, final JSONObject sceneParam,
                    final Object data) {
                // hideProgress checks for a current activity itself, so this is called before the
                // activity check below.
                hideProgress();

                // If no activity is current when the reply arrives, the result is dropped and
                // nothing is shown.
                if (getCurrentActivity() != null) {
                    getCurrentActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Success needs result 0, returnCode 0 and a non-null sceneParam; the
                            // profile opens only if ContactManager then holds a contact for
                            // friendRoleId, otherwise nothing happens.
                            if (result == 0 && returnCode == 0 && sceneParam != null) {
                                Contact contact = ContactManager.getInstance().getContact(friendRoleId);
                                if (contact != null) {
                                    CommonHeaderItem item = CommonHeaderItem.createItem(contact);
                                    // Opens on the activity captured when JavaScript made the
                                    // call, not on the one current when the reply came.
                                    ComAvatarViewGroup.openProfile(activity, item);
                                }
                            } else {
                                // Prefixing "" turns a null returnMsg into the text "null" rather
                                // than passing null to the toast.
                                TGTToast.showToast("" + returnMsg);
                            }
                        }
                    });
                }
            }
        });

        // Returns at once; everything after the request happens in the callback above.
        SceneCenter.getInstance().sendAsync(roleInfoScene);
    }

    @ReactMethod
    public void openArticleDetailPage(final int iInfoId, final int type, final String domain) {
        final Activity activity = getCurrentActivity();
        // iInfoId must be positive; this toast uses the GameConfig context and a short duration.
        if (activity == null || iInfoId <= 0) {
            TGTToast.showToast(GameConfig.getInstance().getContext(), "参数有误", Toast.LENGTH_SHORT);
            return;
        }

        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                try {
                    // Packs the article parameters as JSON text, e.g. iInfoId 42, type 1, domain
                    // "x" becomes {"iInfoId":42,"commentSource":1,"commentDomain":"x"}; a null
                    // domain leaves that key out.
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("iInfoId", iInfoId);
                    jsonObject.put("commentSource", type);
                    jsonObject.put("commentDomain", domain);
                    Intent intent = new Intent(activity.getApplicationContext(), InformationDetailActivity.class);
                    intent.putExtra("KEY_HOMEPAGEFUNCTION_PARAM", jsonObject.toString());
                    GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                    // Sends -1 as the game id when no current game is set.
                    intent.putExtra("game_ID", gameItem == null ? -1 : gameItem.f_gameId);
                    intent.putExtra("KEY_HOMEPAGEFUNCTION_NAME",
                            activity.getString(R.string.information_detail_title));
                    activity.startActivity(intent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @ReactMethod
    public void startUpApp(String packageName, Promise promise) {
        PackageInfo packageInfo;

        try {
            // getPackageInfo throws NameNotFoundException for a package that is not installed,
            // which is turned into a null packageInfo and a rejected promise.
            packageInfo = GameConfig.getInstance().getContext().getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            promise.reject("package info is null");
        } else {
            // Asks the package manager for launcher activities inside that package only; the first
            // match supplies the component to start.
            final Intent intent = new Intent(Intent.ACTION_MAIN, null);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setPackage(packageInfo.packageName);

            List<ResolveInfo> resolveInfos = GameConfig.getInstance().getContext().getPackageManager()
                    .queryIntentActivities(intent, 0);
            // a package without a launcher activity yields an empty list
            ResolveInfo resolveinfo = resolveInfos.isEmpty() ? null : resolveInfos.iterator().next();
            String packageName2 = null;
            if (resolveinfo != null) {
                packageName2 = resolveinfo.activityInfo.packageName;
                String className = resolveinfo.activityInfo.name;

                Intent slaunchIntent = new Intent(Intent.ACTION_MAIN);
                slaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);

                ComponentName cn = new ComponentName(packageName2, className);
                slaunchIntent.setComponent(cn);

                Activity currentActivity = getCurrentActivity();
                if (currentActivity == null) {
                    // Rejects rather than starting the app when no activity is attached to the
                    // React context.
                    promise.reject("start app failed");
                    return;
                }
                currentActivity.startActivity(slaunchIntent);
                // Resolves with the string "true", not a boolean.
                promise.resolve("true");
            } else {
                promise.reject("start app failed");
            }
        }

    }

    @ReactMethod
    public void closeActivity() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().finish();
        }
    }

    @ReactMethod
    public void openSystemSetting(String packageName) {
        try {
            // The literal "android.settings.SETTINGS" opens this app's own details settings page;
            // any other value is taken as a package name and its launch intent is started. Every
            // exception, including one from a null packageName or a null current activity, is only
            // logged.
            if (packageName.equals("android.settings.SETTINGS")) // 打开本应用的系统设置页
            {
                Uri packageURI = Uri.parse("package:" + getCurrentActivity().getPackageName());
                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", packageURI);
                getCurrentActivity().startActivity(intent);
            } else // 打开应用
            {
                Intent intent = getCurrentActivity().getPackageManager().getLaunchIntentForPackage(packageName);
                getCurrentActivity().startActivity(intent);
            }
        } catch (Exception e) {
            TLog.i(TAG, "openSystemSetting has exception: " + e.getMessage());
        }
    }

    @ReactMethod
    public void getSystemInfo(Promise promise) {
        WritableMap map = Arguments.createMap();
        // systemId carries Build.VERSION.RELEASE, the Android release string, not an id.
        map.putString("brand", Build.BRAND);
        map.putString("model", Build.MODEL);
        map.putString("systemId", Build.VERSION.RELEASE);
        Log.d(TAG, "map:" + map);
        promise.resolve(map);
    }

    @ReactMethod
    public void openButton(String param) {
        try {
            Activity activity = getCurrentActivity();
            GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
            // Does nothing without a current activity or current game; param must be JSON object
            // text, and a parse or jump failure shows the parameter-error toast.
            if (activity != null && gameItem != null) {
                JSONObject object = new JSONObject(param);
                Jumper.jumpWithGame(activity, gameItem, new ButtonItem(object));
            }
        } catch (Exception e) {
            TGTToast.showToast("参数错误");
        }
    }

    @ReactMethod
    public void getNetworkType(Promise promise){
        // Passes the current activity, which may be null, as the context for the network lookup.
        promise.resolve(NetTools.getNetworkType(getCurrentActivity()));
    }

    @ReactMethod
    public void showSliderMenu(final int type, final int canAuto) {
        TLog.d(TAG, "js call, showSliderMenu, showEntry=" + type + " autoSlideOut=" + canAuto);

        final Activity activity = getCurrentActivity();

        // Returns silently when the activity is invalid or not a BaseActivity, since only
        // BaseActivity has the slider button.
        if (ActivityUtil.isActivityInvalid(activity) || !(activity instanceof BaseActivity)) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                // type 1 means show and canAuto 1 allows auto slide-out; any other value counts as
                // false. toggleSlideMenu runs before the flag is updated, so a hide request sees
                // whether the menu was shown before.
                toggleSlideMenu(type == 1, canAuto == 1);
                isSlideMenuShowed = (type == 1);
            }
        });
    }

    @ReactMethod
    public void getTinkerId(Promise promise) {
        promise.resolve(MainApplication.getTinkerId());
    }

    /**
     * Read once when the module is constructed, so later game switches do not change it.
     */
    protected GameItem mGameItem = AccountMgr.getInstance().getCurrentGameInfo();
    /**
     * A value of 1 makes toggleSlideMenu act even on hide requests.
     */
    private int mType = 0;

    private void toggleSlideMenu(boolean bShow, boolean autoSlideout) {
        // Acts on a show request, or on a hide when the menu was marked shown or mType is 1; e.g.
        // a first call with type 0 and the menu never shown does nothing.
        if (bShow || isSlideMenuShowed || mType == 1) {

            Activity topActivity = getCurrentActivity();
            // Re-reads the current activity and skips MainActivity, so the button is never toggled
            // there.
            if (topActivity != null && !(topActivity instanceof MainActivity)) {
                ((BaseActivity) topActivity).showOpenSliderBtn(bShow, autoSlideout);
            }
        }
    }

    /**
     * The single progress dialog this module owns; both show and hide reach it only on the UI
     * thread.
     */
    private TGTProgressDialog mProgressDialog;

    protected void showProgress(final String str) {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Already on the UI thread here, so runOnUiThread runs the hide at once
                        // and any earlier dialog is cancelled before the new one replaces the
                        // reference, keeping dialogs from stacking.
                        hideProgress();
                        mProgressDialog = TGTProgressDialog.show(getCurrentActivity(), str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    protected void hideProgress() {
        if (getCurrentActivity() != null) {
            getCurrentActivity().runOnUiThread(new Runnable() {
                public void run() {
                    try {
                        // Cancels only a dialog that is still showing; the reference is kept and
                        // overwritten by the next show.
                        if (mProgressDialog != null && mProgressDialog.isShowing()) {
                            mProgressDialog.cancel();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Last visibility requested through showSliderMenu; starts false and is written only on the UI
     * thread.
     */
    private boolean isSlideMenuShowed;

}
