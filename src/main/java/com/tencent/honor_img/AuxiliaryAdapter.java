/*
 * Binds the grid of assistant feature tiles: each AuxiliaryItem becomes one FunctionHolder cell
 * showing an icon, a description, an on/off switch and a click action chosen by the item's integer
 * type. A switch change runs the permission checks for that type, may open system settings, a
 * dialog or a floating guide window, and then stores the new state with applySwitchSetting, which
 * writes AuxiliaryConfig, PluginPrefs and AuxiliaryData and reports a statistics event.
 * refreshSwitchState redraws a switch from the item, detaching the switch's listener while it does
 * so, so that redrawing does not count as a user change. The permission dialog and the floating
 * guide share state: closing the guide also closes the dialog, and both buttons turn the item on
 * and store it. Several paths cast the stored context to Activity, so the adapter needs an
 * Activity, which its constructor demands.
 */
package com.tencent.honor_img;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.tencent.base.dialog.DialogHelper;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.log.TLog;
import com.tencent.common.util.DensityUtil;
import com.tencent.common.util.ScreenUtil;
import com.tencent.common.util.StatUtil;
import com.tencent.common.util.inject.ViewInjector;
import com.tencent.common.util.thread.MainThreadHandler;
import com.tencent.game.pluginmanager.accessibility.checker.AccessibilityHelper;
import com.tencent.game.pluginmanager.accessibility.checker.DevicePermissionChecker;
import com.tencent.game.pluginmanager.accessibility.checker.FloatPermissionChecker;
import com.tencent.game.pluginmanager.accessibility.AccessibilityUtil;
import com.tencent.game.pluginmanager.accessibility.v2.AccessibilityChecker;
import com.tencent.game.pluginmanager.activity.TransparentGuid;
import com.tencent.game.pluginmanager.notification.AppNotificationManager;
import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.config2.GlobalPrefs;
import com.tencent.gamehelper.manager.AccountMgr;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.GameItem;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.netscene.SceneCenter;
import com.tencent.gamehelper.netscene.SetSmobaAssistsScene;
import com.tencent.gamehelper.netscene.SetMobaAssistsScene;
import com.tencent.gamehelper.service.HelperService;
import com.tencent.gamehelper.statistics.EventReporter;
import com.tencent.gamehelper.ui.auxiliary.AuxiliaryData;
import com.tencent.gamehelper.ui.auxiliary.AuxiliaryFragment;
import com.tencent.gamehelper.ui.auxiliary.FunctionHolder;
import com.tencent.gamehelper.ui.auxiliary.ShieldAppListActivity;
import com.tencent.gamehelper.ui.region.RegionMapActivity;
import com.tencent.gamehelper.ui.window.FloatContent;
import com.tencent.gamehelper.ui.window.FloatWindow;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.gamehelper.webview.WebViewActivity;
import com.tencent.notification.RejectRecodActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 辅助功能适配器
 */
public class AuxiliaryAdapter extends ListAdapterEx<FunctionHolder, AuxiliaryItem> {

    /**
     * Log tag for every TLog call in this adapter.
     */
    private static final String TAG = "AuxiliaryAdapter";

    /**
     * floatView and failDialog are rebuilt on every showOverlayPermissionDialog call. floatWindow
     * is replaced on every showFloatWindowGuide call.
     */
    private View floatView = null;
    private Dialog failDialog = null;
    private FloatWindow floatWindow = null;

    /**
     * Request code passed to startActivityForResult when the overlay permission is asked for the
     * type 5 item; the activity's result handler receives it back.
     */
    public static int playerInfoRequestCode = 10086;
    /**
     * Request code used the same way for the overlay permission of types 6 and 7.
     */
    public static int skillRequestCode = 10010;

    /**
     * Holder of the most recently bound type 5 cell; bindView overwrites it each time such an item
     * is bound, and it stays null until then.
     */
    public FunctionHolder playerInfoHolder = null;

    /**
     * Picks which player icons the type 7 cell shows, so the pair can change from one bind to the
     * next.
     */
    private Random random = new Random();

    /**
     * Stored into the inherited context field; later casts of context to Activity rely on this
     * argument being an Activity.
     */
    public AuxiliaryAdapter(Activity context) {
        this.context = context;
    }

    /**
     * Pads the list in place with null entries until its size is a multiple of 3, so the last grid
     * row is full; bindView draws a null entry as an empty cell. The list must accept add calls.
     */
    @Override
    public void setItems(List<AuxiliaryItem> list) {
        int size = list.size();
        // Size 4 leaves remainder 1 and gets two nulls, giving 6; size 5 leaves remainder 2 and
        // gets one null, giving 6; sizes 0, 3 or 6 are left as they are.
        if (size != 0 && size % 3 != 0) {
            if (size % 3 == 2) {
                list.add(null);
            } else {
                list.add(null);
                list.add(null);
            }
        }
        super.setItems(list);
    }

    /**
     * Delegates to AccessibilityChecker; bindView uses it to hide the type 3 switch and to decide
     * whether a type 3 click opens the app list.
     */
    public static boolean isAccessibilityEnabled() {
        return AccessibilityChecker.isEnabled();
    }

    /**
     * Delegates to AccessibilityUtil; handleNotificationPermission branches on it.
     */
    public static boolean isServiceEnabled() {
        return AccessibilityUtil.isServiceEnabled();
    }

    /**
     * Used for type 4; when the switch is on and the item reports no exception it only writes a
     * log line, and otherwise it does nothing.
     */
    private void handleSwitchOn(final FunctionHolder holder, final AuxiliaryItem item) {
        if (item.userSwitchStatus && !item.isException(context)) {
            TLog.i(TAG,"optimized ");
        }
    }

    /**
     * Used for type 2: when the switch is on and the item is healthy it only logs; in every other
     * case it opens the permission guide with mode 4 and the "phone" key.
     */
    private void handleSwitchOrOpenPage(final FunctionHolder holder, final AuxiliaryItem item) {
        if (item.userSwitchStatus && !item.isException(context)) {
            TLog.i(TAG,"optimized ");
        }else{
            AuxiliaryFragment.openPermissionGuide(context, 4, "phone");
        }
    }

    /**
     * Used for type 3. With the service enabled it behaves like handleSwitchOn. Without it, it
     * sends the user to notification listener settings with request code 300 when listening is
     * off, and rebinds the notification service when called from the exception path while the
     * switch is off.
     */
    private void handleNotificationPermission(final FunctionHolder holder, final AuxiliaryItem item,
                                              final boolean isAutoCheck) {
        if (isServiceEnabled()) {
            if (item.userSwitchStatus && !item.isException(context)) {
                TLog.i(TAG,"optimized ");
            }
        } else {
            if (!AppNotificationManager.isNotificationListenerEnabled(context)) {
                AppNotificationManager.openNotificationSettings((Activity) context, 300);
            }

            // isAutoCheck is true only on the exception path of the switch listener and false on
            // the normal path.
            if (!item.userSwitchStatus && isAutoCheck) {
                AppNotificationManager.rebindNotificationService(context);
            }
        }
    }

    /**
     * Resets the shared icon views first because holders are reused between items; only type 7
     * gets padding, the group background and the pair of remote icons.
     */
    private synchronized void updateIconLayout(AuxiliaryItem item, FunctionHolder holder) {
        // 设置单个图标的item的padding
        int horizontalPadding = DensityUtil.dp2px(context, 26.0F);
        int verticalPadding = DensityUtil.dp2px(context, 16.0F);
        // Start from the single static icon; the two-icon view is shown again below only when type
        // 7 has URLs.
        holder.icon_invite_game.setVisibility(View.GONE);
        holder.func_icon.setVisibility(View.VISIBLE);
        if(item.type != 7){ // 非附近开黑类型
            holder.outer_container.setBackgroundDrawable(null);
            holder.func_icon.setPadding(0, 0, 0, 0);
        }else{
            holder.icon_invite_game.setPadding(horizontalPadding, verticalPadding, horizontalPadding,verticalPadding);
            holder.outer_container.setBackgroundResource(R.drawable.ic_playtogether);
            // extra is used only when it is a List; any other value, or null, leaves the static
            // icon and background in place.
            if(item.extra instanceof List)
            {
                // The extra list is copied before it is read, and an empty list keeps the static
                // icon.
                @SuppressWarnings("unchecked")
                List<String> iconUrlList = new ArrayList<String>((List<String>)item.extra);
                if(iconUrlList.size() > 0)
                {
                    holder.icon_invite_game.setVisibility(View.VISIBLE);
                    holder.func_icon.setVisibility(View.GONE);
                    String iconUrl1 = null;
                    String iconUrl2 = null;
                    // The second icon is the next entry, wrapping to the start: with 3 URLs and
                    // index1 2, index2 is (2+1)%3 = 0. With one URL both indexes are 0, so the
                    // same image is shown twice.
                    int index1 = random.nextInt(iconUrlList.size());
                    int index2 = (index1 + 1) % iconUrlList.size();
                    iconUrl1 = iconUrlList.get(index1);
                    iconUrl2 = iconUrlList.get(index2);
                    // Images get corners rounded with a 15dp radius and are cached on disk.
                    DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(DensityUtil.dp2px(context, 15.0F))).cacheOnDisc(true).build();
                    holder.icon_invite_game.setImageUrls(iconUrl1, iconUrl2, options);
                }
            }
        }
    }

    /**
     * Null entries come from the padding in setItems; real entries get their content, switch
     * listener, switch state and click handler in that order.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void bindView(final FunctionHolder holder, final AuxiliaryItem item, int position) {

        // Children are made INVISIBLE rather than GONE, so the empty cell keeps its size and the
        // row stays aligned.
        if (item == null) {
            int count = holder.func_layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = holder.func_layout.getChildAt(i);
                view.setVisibility(View.INVISIBLE);
            }

            return;
        } else {
            // A reused holder may have been an empty cell; only INVISIBLE children are restored,
            // and children that are GONE stay hidden.
            int count = holder.func_layout.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = holder.func_layout.getChildAt(i);
                if (view.getVisibility() == View.INVISIBLE) {
                    view.setVisibility(View.VISIBLE);
                }
            }
            // 全部容器赋值
            holder.func_desc.setText(item.desc);
            // Types without a drawable here keep resid 0, and setBackgroundResource(0) clears the
            // icon background.
            int resid = 0;
            if (item.type == 0) {
                resid = R.drawable.ic_honor_cap;
            } else if (item.type == 4) {
                resid = R.drawable.ic_shield_msg;
            } else if(item.type == 5){
                resid = R.drawable.ic_player_info;
            } else if (item.type == 3) {
                resid = R.drawable.ic_shield_notice;
            } else if (item.type == 2) {
                resid = R.drawable.ic_shield_call;
            }else if(item.type == 6){
                resid = R.drawable.ic_against;
            }else if(item.type == 7){
                resid = R.drawable.ic_playtogether;
            }
            // Keeps a reference to the type 5 cell, the holder used for the overlay permission
            // with playerInfoRequestCode.
            if (item.type == 5) {
                playerInfoHolder = holder;
            }
            holder.func_icon.setBackgroundResource(resid);
            // Runs after the static icon is set, so type 7 may hide it again in favour of the two
            // remote icons.
            updateIconLayout(item, holder);

            // Runs on every switch toggle, including setChecked calls made while this listener is
            // attached. The exception branch forces the switch back off and starts recovery for
            // the type; the normal branch checks permissions, may change isChecked, then stores
            // and reports the final state.
            CompoundButton.OnCheckedChangeListener changeListener = new CompoundButton.OnCheckedChangeListener() {
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // 系统异常
                    if (item.isException(context)) {
                        // The listener is detached around setChecked(false) so forcing the switch
                        // off does not call this method again; it is reattached by passing this.
                        holder.func_switch.setOnCheckedChangeListener(null);
                        holder.func_switch.setChecked(false);
                        holder.func_switch.setOnCheckedChangeListener(this);
                        if (item.type == 4) {
                            handleSwitchOn(holder, item);
                        }
                        if (item.type == 0) {
                            // For type 0 the capture dialog is shown whether the user turned the
                            // switch on or off.
                            showCapturePermissionDialog((Activity) context, isChecked);
                        }
                        if (item.type == 3) {
                            if (isServiceEnabled()) {
                                handleNotificationPermission(holder, item, true);
                            } else {
                                AppNotificationManager.openNotificationSettings((Activity) context, 300);
                            }
                        }
                        if (item.type == 2) {
                            if (isFeatureSupported(context)) {
                                handleSwitchOrOpenPage(holder, item);
                            }
                        }
                        // The exception path reports the off event and never calls
                        // applySwitchSetting, so the stored state is left unchanged.
                        reportSwitchStatistics(item.type, false);
                    }
                    //系统正常
                    else {
                        if (item.type == 0) {
                            // 权限
                            if (!item.userSwitchStatus && isChecked && !PluginManager.hasCapturePermission(context)) {
                                // Turning type 0 on without capture permission unchecks the switch
                                // and asks for permission; clearing isChecked makes the stored
                                // state off until permission is granted.
                                holder.func_switch.setChecked(false);
                                showCapturePermissionDialog((Activity) context, isChecked);
                                isChecked = false;
                            }
                            // Rebinds every cell so the capture tile is redrawn from its item.
                            notifyDataSetChanged();
                        }
                        if(item.type == 7){
                            // Without overlay permission the settings screen is opened and the
                            // switch is turned off; with permission the explanation dialog opens
                            // while the switch stays on.
                            if(isChecked && !PluginManager.canDrawOverlays(context)){
                                requestOverlayPermission(skillRequestCode);
                                item.userSwitchStatus = false;
                                isChecked = false;
                            }else if(isChecked){
                                showOverlayPermissionDialog(item,holder);
                                // On two specific manufacturers the floating guide is skipped and
                                // only the dialog is shown.
                                if (!"oppo".equalsIgnoreCase(Build.MANUFACTURER) && !"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                                    showFloatWindowGuide(item, holder, false);
                                }
                            }
                            // Copied into a final local because the Runnable needs the value after
                            // isChecked was possibly cleared above.
                            final boolean checked = isChecked;
                            Runnable task = new Runnable() {
                                @Override
                                public void run() {
                                    SetMobaAssistsScene scene = new SetMobaAssistsScene(checked);
                                    SceneCenter.getInstance().sendAsync(scene);
                                }
                            };
                            MainThreadHandler.getInstance().removeCallbacks(task);
                            // The server call for type 7 is sent 500 ms later with the final
                            // on/off value.
                            MainThreadHandler.getInstance().postDelayed(task, 500);
                        }
                        if (item.type == 3) {
                            handleNotificationPermission(holder, item, false);
                        }
                        if (item.type == 4) {
                            handleSwitchOn(holder, item);
                        }
                        if (item.type == 2) {
                            if (isFeatureSupported(context)) {
                                handleSwitchOrOpenPage(holder, item);
                            }
                        }
                        // Type 6 follows the same overlay rule as type 7, but also uploads its
                        // in-game switch and sets the three hero flags to the final value.
                        if (item.type == 6) {
                            if(isChecked)
                            {
                                if(!PluginManager.canDrawOverlays(context))
                                {
                                    requestOverlayPermission(skillRequestCode);
                                    isChecked = false;
                                }else{
                                    showOverlayPermissionDialog(item,holder);
                                    if (!"oppo".equalsIgnoreCase(Build.MANUFACTURER) && !"vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                                        showFloatWindowGuide(item, holder, false);
                                    }
                                    // Only the last argument is set here; the first two are passed
                                    // as -1 and the type 5 path sets them instead.
                                    uploadGameSwitch(-1, -1, 1);
                                }
                            }
                            else
                            {
                                uploadGameSwitch(-1, -1, 0);
                                // The helper service is stopped only when the type 5 switch is
                                // also off, since either feature may still use it.
                                if(!PluginPrefs.isSwitchOn("game_player_info"))
                                {
                                    Intent helpIntent = new Intent(context, HelperService.class);
                                    context.stopService(helpIntent);
                                }
                            }
                            AuxiliaryConfig.setAuxiliaryFlag(context, "hero_jiadian", isChecked);
                            AuxiliaryConfig.setAuxiliaryFlag(context, "hero_chuzhao", isChecked);
                            AuxiliaryConfig.setAuxiliaryFlag(context, "hero_chuzhuang", isChecked);
                        }
                        // Same flow as type 6 for the type 5 switch, using playerInfoRequestCode
                        // and the first two upload arguments.
                        if (item.type == 5) {
                            if(isChecked)
                            {
                                if(!PluginManager.canDrawOverlays(context))
                                {
                                    requestOverlayPermission(playerInfoRequestCode);
                                    isChecked = false;
                                }else{
                                    showOverlayPermissionDialog(item,holder);
                                    if (!"vivo".equalsIgnoreCase(Build.MANUFACTURER) && !"oppo".equalsIgnoreCase(Build.MANUFACTURER)) {
                                        showFloatWindowGuide(item, holder, false);
                                    }
                                    // Turning type 5 on also stores player_privacy_info as 1 in
                                    // the global preferences; turning it off does not change it.
                                    GlobalPrefs.getInstance().putInt("player_privacy_info",1);
                                    uploadGameSwitch(1, 1, -1);
                                }
                            }
                            else
                            {
                                uploadGameSwitch(0, -1, -1);
                                if(!PluginPrefs.isSwitchOn("against_skill"))
                                {
                                    Intent helpIntent = new Intent(context, HelperService.class);
                                    context.stopService(helpIntent);
                                }
                            }
                        }

                        // 设置开关状态
                        item.userSwitchStatus = isChecked;
                        // The final value is then drawn, stored and reported; for the
                        // permission-denied cases above that value is off.
                        refreshSwitchState(item, holder);

                        // 保存开关状态
                        applySwitchSetting(item);

                        reportSwitchStatistics(item.type, isChecked);
                    }
                }
            };

            // The listener must be attached before refreshSwitchState, which reads it back through
            // reflection and reattaches it after setting the checked state.
            holder.func_switch.setOnCheckedChangeListener(changeListener);
            // With accessibility enabled the type 3 switch is hidden but keeps its space; its
            // click then opens the shielded app list.
            if (item.type == 3 && isAccessibilityEnabled()) {
                holder.switch_layout.setVisibility(View.INVISIBLE);
            } else {
                holder.switch_layout.setVisibility(View.VISIBLE);
            }

            // 刷新开关状态
            item.refreshUserSwitch();
            // The item reloads its stored switch state before the switch is drawn, so a reused
            // holder shows this item's state.
            refreshSwitchState(item, holder);


            // A tap on the cell opens the page for the type; types without a branch do nothing.
            holder.func_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 0 opens a deep link built only from a scheme and authority through
                    // ACTION_VIEW, then reports the click.
                    if (item.type == 0) {
                        Intent intent = new Intent("android.intent.action.VIEW");
                        Uri.Builder builder = new Uri.Builder();
                        builder.scheme("mgpage").authority("pubg_profile");
                        intent.setData(builder.build());
                        context.startActivity(intent);
                        StatUtil.report("HONOR_IMAGE_SHOW_CLICK", true);
                    } else if (item.type == 3) {
                        if (isAccessibilityEnabled()) {
                            ShieldAppListActivity.launch(context);
                        }
                    } else if (item.isShieldSMS()) {
                        RejectRecodActivity.startMessageReject(context);
                    } else if (item.type == 2) {
                        RejectRecodActivity.startPhoneReject(context);
                    } else if(item.type == 5){
                        // Types 5 and 6 open the same web page activity with a different page and
                        // title, adding the current game id only when a game is selected.
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("open_url", "https://guide.example/app/yxzj/gl/know");
                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        if (gameItem != null) {
                            intent.putExtra("game_ID", gameItem.f_gameId);
                        }
                        intent.putExtra("key_webview_title", "对局先知");
                        context.startActivity(intent);
                    }else if(item.type == 6){
                        Intent intent = new Intent(context, WebViewActivity.class);
                        intent.putExtra("open_url", "https://guide.example/app/yxzj/gl/skill");
                        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
                        if (gameItem != null) {
                            intent.putExtra("game_ID", gameItem.f_gameId);
                        }
                        intent.putExtra("key_webview_title", "对局技巧");
                        context.startActivity(intent);
                    }else if(item.type == 7){
                        // Type 7 shows the overlay permission guide until the permission is
                        // granted, and after that opens the region map.
                        if(!PluginManager.canDrawOverlays(context)){
                            AuxiliaryFragment.showOverlayPermissionGuide((Activity)context);
                        }else{
                            RegionMapActivity.start((Activity)context, 1);
                        }
                    }

                }
            });
        }
    }

    /**
     * Opens the system overlay permission screen for this package; the result returns to the
     * activity with requestCode. Any exception while starting it is caught and ignored, and then
     * no toast is shown.
     */
    public void requestOverlayPermission(int requestCode)
    {
        Intent intent;
        try {
            intent = new Intent(
                    Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName()));
            ((Activity)context).startActivityForResult(intent, requestCode);
            // The toast names the switch as it is labelled on the phone's settings screen, which
            // differs for one manufacturer.
            if("xiaomi".equalsIgnoreCase(Build.MANUFACTURER)){
                TGTToast.showToast("请打开\"显示悬浮窗\"的开关");
            }else{
                TGTToast.showToast("请打开\"允许出现在其他应用上\"的开关");
            }
        } catch (Exception e) {
        }
    }

    /**
     * True when any one of the three permission checkers reports support; type 2 recovery runs
     * only then.
     */
    private boolean isFeatureSupported(Context context) {
        return FloatPermissionChecker.isSupported() || DevicePermissionChecker.isSupported(context) || AccessibilityHelper.isSupported(context);
    }

    /**
     * Maps a type and its on/off state to one of two event ids, sent as strings. Types 1, 7 and
     * any others report nothing.
     */
    public static void reportSwitchStatistics(int type, boolean isOn) {
        switch (type) {
            case 0: // 截图
                EventReporter.reportEvent530Plain(isOn ? EventReporter.EVENT_22509 + "" : EventReporter.EVENT_22510 + "");
                break;

            case 2: // 拒来电
                EventReporter.reportEvent530Plain(isOn ? EventReporter.EVENT_22501 + "" : EventReporter.EVENT_22502 + "");
                break;
            case 3: // 拒推送
                EventReporter.reportEvent530Plain(isOn ? EventReporter.EVENT_22505 + "" : EventReporter.EVENT_22506 + "");
                break;
            case 4: // 拒陌生人短信
                EventReporter.reportEvent530Plain(isOn ? EventReporter.EVENT_22503 + "" : EventReporter.EVENT_22504 + "");
                break;
            case 5: // 对局先知
                EventReporter.reportEvent530Plain(isOn ? EventReporter.EVENT_22507 + "" : EventReporter.EVENT_22508 + "");
                break;
            case 6: //对局技巧
                EventReporter.reportEvent530Plain(isOn ? EventReporter.EVENT_22518 + "" : EventReporter.EVENT_22519 + "");
                break;
        }
    }

    /**
     * Explains screen capture and asks the user to allow it; isChecked is only logged.
     */
    private void showCapturePermissionDialog(final Activity context, final boolean isChecked) {
        TLog.i(TAG, "HonorPicSet onCheckedChanged isChecked=" + isChecked + ", sdkint:" + Build.VERSION.SDK_INT);
        // Devices below API 21 get a toast and no dialog.
        if (Build.VERSION.SDK_INT < 21) {
            TGTToast.showToast(this.context, "您的手机系统低于android5.0,暂不支持该功能", Toast.LENGTH_SHORT);
            return;
        } else {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.layout_dialog_cap_demo, null);

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    TLog.i(TAG, "HonorPicSet showCustomViewDialog which=" + which);
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        // The positive button starts capture with request code 100; a false return
                        // shows a toast. Both buttons dismiss the dialog.
                        boolean startCaptureOK = PluginManager.startCapture(context, 100);
                        if (!startCaptureOK) {
                            TGTToast.showToast(context, "您当前系统不支持截图", Toast.LENGTH_SHORT);
                        }
                    }
                    dialog.dismiss();
                }
            };
            Dialog dlg = DialogHelper.showCustomDialog(context, view,
                    "游戏截图须授权",
                    "取消", "授权",
                    listener);

            dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {

                }
            });
        }
    }

    /**
     * 更新开关状态
     */
    private void refreshSwitchState(AuxiliaryItem item, FunctionHolder holder) {
        // Each call first resets enabled state, visibility and the hint, because the holder may
        // still show settings from another item.
        boolean isSystemException = item.isException(context);
        int txtColor = 0;
        CheckBox switchView = (CheckBox) holder.func_switch;
        // The current listener is read back and detached so setChecked below does not fire it and
        // change userSwitchStatus while the cell is redrawn.
        CompoundButton.OnCheckedChangeListener changeListener = getCheckedChangeListener(switchView);
        if (changeListener != null) {
            // 刷新条目时CheckBox触发checked事件,导致user_switch状态改变
            switchView.setOnCheckedChangeListener(null);
        }
        switchView.setEnabled(true);
        Resources resources = context.getResources();
        switchView.setVisibility(View.VISIBLE);
        holder.hint_text.setVisibility(View.GONE);

        // Four states: exception gives colour c9 and a deactivated switch; on gives c3; off while
        // the system is not ready hides the switch and shows the hint in c5; off while ready gives
        // an activated switch in c3.
        if (isSystemException) {
            txtColor = resources.getColor(R.color.c9);
            switchView.setActivated(false);
        } else {
            if (item.userSwitchStatus) {
                txtColor = resources.getColor(R.color.c3);
            } else {
                if (!item.sysOk) {
                    txtColor = resources.getColor(R.color.c5);
                    switchView.setEnabled(item.sysOk);
                    switchView.setVisibility(View.GONE);
                    holder.hint_text.setVisibility(View.VISIBLE);
                } else {
                    switchView.setActivated(true);
                    txtColor = resources.getColor(R.color.c3);
                }
            }
        }

        // A switch in exception is drawn unchecked even when the stored status is on.
        switchView.setChecked(item.userSwitchStatus && !isSystemException);

        if (changeListener != null) {
            switchView.setOnCheckedChangeListener(changeListener);
        }

        holder.func_desc.setTextColor(txtColor);
        // The exception icon is the only visible sign of the exception state apart from the text
        // colour.
        holder.exception_icon.setVisibility(isSystemException ? View.VISIBLE : View.GONE);
    }

    /**
     * CompoundButton has no public getter for its checked-change listener, so the field is read by
     * reflection; null is returned when there is no listener or access fails with
     * IllegalAccessException.
     */
    private CompoundButton.OnCheckedChangeListener getCheckedChangeListener(CheckBox switchView) {
        CompoundButton.OnCheckedChangeListener changeListener = null;
        try {
            Field field = ViewInjector.findDeclaredField(CheckBox.class, "mOnCheckedChangeListener");
            field.setAccessible(true);
            changeListener = (CompoundButton.OnCheckedChangeListener) field.get(switchView);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return changeListener;
    }

    /**
     * Stores the type 0 state in four places: the AuxiliaryConfig field, the config saved under
     * the current open id, the cap_game_event plugin switch and the HONOR_IMAGE_SAVE_OPEN open
     * state. The other setters below follow the same pattern with their own keys.
     */
    public void setHonorPicEnabled(boolean enabled) {
        TLog.i(TAG, "saveHonorPicStatus isChecked=" + enabled);
        AuxiliaryConfig.honorImageSaveSwitch = enabled;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("cap_game_event", Boolean.valueOf(enabled));
        AuxiliaryData.saveOpenState("HONOR_IMAGE_SAVE_OPEN", enabled);
    }

    /**
     * Besides the against_skill switch, sets the three hero flags to the same value, as the type 6
     * listener branch does.
     */
    public void setAgainstSkillEnabled(boolean enabled) {
        TLog.i(TAG, "saveHonorPicStatus isChecked=" + enabled);
        AuxiliaryConfig.againstSkill = enabled;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("against_skill", Boolean.valueOf(enabled));
        AuxiliaryConfig.setAuxiliaryFlag(context, "hero_jiadian", enabled);
        AuxiliaryConfig.setAuxiliaryFlag(context, "hero_chuzhao", enabled);
        AuxiliaryConfig.setAuxiliaryFlag(context, "hero_chuzhuang", enabled);
        AuxiliaryData.saveOpenState("AGAINST_SKILL", enabled);
    }

    private void setPhoneRejectEnabled(final boolean isChecked) {
        AuxiliaryConfig.rejectPhone = isChecked;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("shield_phone", Boolean.valueOf(isChecked));
        AuxiliaryData.saveOpenState("PHONE_REJECT_OPEN", isChecked);
    }

    /**
     * The type 4 value is kept in AuxiliaryConfig.accessibilityService and the shield_sms switch.
     */
    private void setSmsRejectEnabled(final boolean isChecked) {
        AuxiliaryConfig.accessibilityService = isChecked;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("shield_sms", Boolean.valueOf(isChecked));
        AuxiliaryData.saveOpenState("PHONE_MSG_REJECT_OPEN", isChecked);
    }

    private void setNotifyRejectEnabled(final boolean isChecked) {
        AuxiliaryConfig.rejectNotify = isChecked;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("shield_notification", Boolean.valueOf(AuxiliaryConfig.rejectNotify));
        AuxiliaryData.saveOpenState("NOTIFY_REJECT_OPEN", isChecked);
    }

    /**
     * Stores the item's current userSwitchStatus through the setter for its type; type 1 and
     * unknown types store nothing.
     */
    public void applySwitchSetting(AuxiliaryItem item) {
        switch (item.type) {
            case 0:
                // Type 0 is stored as off while the item reports an exception, even if its status
                // is on; the other types store the raw status.
                setHonorPicEnabled(item.userSwitchStatus && !item.isException(context));
                break;

            case 2: // 拒接电话
                setPhoneRejectEnabled(item.userSwitchStatus);
                break;
            case 4:// 拒接短信
                setSmsRejectEnabled(item.userSwitchStatus);
                break;
            case 3:// 拒收推送
                setNotifyRejectEnabled(item.userSwitchStatus);
                break;
            case 5:// 对局先知
                setPlayerInfoEnabled(item.userSwitchStatus);
                break;
            case 6:// 对局技巧
                setAgainstSkillEnabled(item.userSwitchStatus);
                break;
            case 7:// 附近开黑
                setPlayTogetherEnabled(item.userSwitchStatus);
                break;
        }
    }

    private void setPlayTogetherEnabled(final boolean usrSwitchStatus) {
        AuxiliaryConfig.playTogether = usrSwitchStatus;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("play_together", Boolean.valueOf(AuxiliaryConfig.playTogether));
        AuxiliaryData.saveOpenState("PLAY_TOGETHER", usrSwitchStatus);
    }

    private void setPlayerInfoEnabled(boolean usrSwitchStatus) {
        AuxiliaryConfig.gamePlayerInfo = usrSwitchStatus;
        AuxiliaryConfig.saveConfig(context, getCurrentOpenId());
        PluginPrefs.setSwitch("game_player_info", Boolean.valueOf(AuxiliaryConfig.gamePlayerInfo));
        AuxiliaryData.saveOpenState("GAME_PLAYER_INFO", usrSwitchStatus);
    }

    /**
     * Uses an empty open id when no main role exists for the selected game; the main role is
     * looked up twice.
     */
    private String getCurrentOpenId() {
        return getMainRole() == null ? "" : getMainRole().f_openId;
    }

    private Role getMainRole() {
        // The game id comes from the user config, so the role, and with it the key used by
        // saveConfig, follows the game currently selected.
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        return RoleManager.getInstance().getMainRoleByGameId(gameId);
    }
    /**
     * 显示功能说明的悬浮窗
     */
    public void  showFloatWindowGuide(final AuxiliaryItem item, final FunctionHolder holder, final boolean isPlayNow){

        // A new FloatWindow replaces the field on every call; the dismiss callback below closes
        // the permission dialog along with it.
        floatWindow = new FloatWindow(context);
        View view = LayoutInflater.from(context).inflate(R.layout.check_float_window_fail, null);

        TextView tipView = (TextView)view.findViewById(R.id.tv_tip);
        // 设置内容文本
        if(item.type == 5){
            tipView.setText("开启“对局先知”后，\n在对局加载时获取以下信息:\n段位、英雄场次、胜率、社区认证妹子");
        }else if(item.type == 6){
            tipView.setText("开启“对局技巧”后，\n在对局中将获取以下信息:\n英雄技能加点、出招方案、出装方案");
        }else if(item.type == 7){
            tipView.setText("开启“附近开黑”后，\n和附近的人一起开黑");
        }

        // Only the single confirm button is kept; the cancel button and the middle view are
        // hidden.
        view.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
        view.findViewById(R.id.middle).setVisibility(View.GONE);
        Button cancelBtn = (Button) view.findViewById(R.id.bt_strategy);
        // isPlayNow only changes the button text and whether the game is launched after
        // confirming.
        if(isPlayNow)
        {
            cancelBtn.setText("  启动游戏");
        }
        else
        {
            cancelBtn.setText("    确认");
        }
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming records that the user has seen the guide, turns the item on and
                // stores it, so closing the guide this way always leaves the feature on.
                GlobalPrefs.getInstance().putBoolean("HAS_CLICK_BATTLE_INFO_CONFIRM", true);
                floatWindow.dismiss(false);
                item.userSwitchStatus = true;
                refreshSwitchState(item, holder);
                applySwitchSetting(item);
                if(isPlayNow)
                {
                    PluginManager.launchGame((Activity)context, null, null);
                }
            }
        });
        view.setFocusable(true);

        floatWindow.setView(view);
        floatWindow.setCloseOnHome(true);
        // The guide can close by its button or by the Home key; either way a permission dialog
        // still showing is dismissed with it.
        floatWindow.setDismissListener(new FloatWindow.DismissListener() {
            @Override
            public void onDismiss(FloatContent content, boolean isDismissByHome) {
                if (failDialog != null && failDialog.isShowing()) {
                    failDialog.dismiss();
                }
            }
        });
        // The window is 330 by 200 dp, centred and raised by 12 dp. At density 3 on a 1080 by 1920
        // screen: width 990, height 600, x (1080-990)/2 = 45, y (1920-600)/2 - 36 = 624.
        int width = DensityUtil.dp2px(context, 330.0F);
        int height = DensityUtil.dp2px(context, 200.0F);
        int x = (ScreenUtil.getScreenWidth(context) - width) / 2 ;
        int y = (ScreenUtil.getScreenHeight(context) - height) / 2 - DensityUtil.dp2px(context, 12.0F);
        floatWindow.show(width, height, x, y);
    }

    /**
     * Shows a modal dialog asking for overlay permission, with tip text chosen by type; types
     * other than 5, 6 and 7 keep the layout's default text.
     */
    public void showOverlayPermissionDialog(final AuxiliaryItem item, final FunctionHolder holder) {

        // The view and failDialog are built anew on each call, so the tip text and the button's
        // handler follow the item and holder passed in.
        floatView = null;
        failDialog = null;
        if(floatView == null)
        {
            floatView = LayoutInflater.from(context).inflate(R.layout.check_float_window_fail, null);

            TextView tipView = (TextView)floatView.findViewById(R.id.tv_tip);
            if(item.type == 5){
                tipView.setText("使用“对局先知”功能，\n需要允许王者荣耀助手，\n使用悬浮窗权限");
            }else if(item.type == 6){
                tipView.setText("使用“对局技巧”功能，\n需要允许王者荣耀助手，\n使用悬浮窗权限");
            }else if(item.type == 7){
                tipView.setText("使用“附近开黑”功能，\n需要允许王者荣耀助手，\n使用悬浮窗权限");
            }

            floatView.findViewById(R.id.bt_cancel).setVisibility(View.GONE);
            floatView.findViewById(R.id.middle).setVisibility(View.GONE);
            Button cancelBtn = (Button) floatView.findViewById(R.id.bt_strategy);
            cancelBtn.setText("悬浮窗设置");
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button turns the item on and stores it before sending the user to
                    // settings, so the switch reads on even if the permission is not granted.
                    item.userSwitchStatus = true;
                    refreshSwitchState(item, holder);
                    applySwitchSetting(item);
                    failDialog.dismiss();
                    openAppPermissionSettings();
                    // On the two manufacturers where the floating guide is skipped, this button
                    // also records the confirmation that the guide's button records elsewhere.
                    if ("oppo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
                        GlobalPrefs.getInstance().putBoolean("HAS_CLICK_BATTLE_INFO_CONFIRM", true);
                    }
                }
            });
        }
        if(failDialog == null)
        {
            // setCancelable(false) means Back does not close the dialog; it closes through its
            // button or when the floating guide is dismissed.
            failDialog = new Dialog(context, R.style.loading_dialog);
            failDialog.setContentView(floatView);
            failDialog.setCancelable(false);

        }
        failDialog.show();
    }

    /**
     * Opens this app's details screen and, 400 ms later, a transparent guide on top of it; the two
     * listed manufacturers, or a failure to start the screen, go to the in-app permission guide
     * instead.
     */
    private void openAppPermissionSettings() {
        if ("oppo".equalsIgnoreCase(Build.MANUFACTURER) || "vivo".equalsIgnoreCase(Build.MANUFACTURER)) {
            openFallbackSettings();
            return;
        }
        try {
            Uri packageUri = Uri.parse("package:" + context.getPackageName());
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
            context.startActivity(intent);
            // The delay gives the settings screen time to open before the transparent guide is
            // shown over it.
            MainThreadHandler.getInstance().postDelayed(new Runnable() {
                @Override
                public void run() {
                    TransparentGuid.show(context, 0);
                }
            }, 400);
        } catch (Exception e) {
            openFallbackSettings();
        }
    }

    /**
     * Opens the in-app permission guide with mode 3 and the player_info key.
     */
    private void openFallbackSettings() {
        AuxiliaryFragment.openPermissionGuide(context, 3, "player_info");
    }

    /**
     * 上传游戏内悬浮窗开关
     */
    public static void uploadGameSwitch(int keyShow, int costShow, int skillShow){
        // Without a current game or platform account nothing is uploaded.
        GameItem gameItem = AccountMgr.getInstance().getCurrentGameInfo();
        AccountMgr.PlatformAccountInfo accountInfo = AccountMgr.getInstance().getPlatformAccountInfo();
        if (gameItem == null || accountInfo == null) {
            return;
        }
        //上传服务器
        SetSmobaAssistsScene scene = new SetSmobaAssistsScene(gameItem.f_gameId, accountInfo.userId, keyShow, costShow, skillShow, skillShow, skillShow, skillShow);
        // skillShow fills the last four scene arguments, so those four always get the same value;
        // the request is sent asynchronously and no result is handled here.
        SceneCenter.getInstance().sendAsync(scene);
    }

}
