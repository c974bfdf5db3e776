package com.tencent.gamehelper.ui.auxiliary;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.common.log.TLog;
import com.tencent.game.pluginmanager.PluginManager;
import com.tencent.game.pluginmanager.PluginPrefs;
import com.tencent.game.pluginmanager.accessibility.checker.FloatPermissionChecker;
import com.tencent.game.pluginmanager.accessibility.v2.AccessibilityChecker;
import com.tencent.game.pluginmanager.activity.TransparentGuid;
import com.tencent.game.pluginmanager.notification.NotificationMonitorService;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.manager.RoleManager;
import com.tencent.gamehelper.manager.UserConfigManager;
import com.tencent.gamehelper.model.Role;
import com.tencent.gamehelper.ui.main.BaseContentFragment;
import com.tencent.gamehelper.view.TGTToast;
import com.tencent.honor_img.AuxiliaryAdapter;
import com.tencent.honor_img.AuxiliaryConfig;
import com.tencent.honor_img.AuxiliaryItem;

import java.util.ArrayList;
import java.util.List;

import permissions.dispatcher.PermissionUtils;

/**
 * 游戏助手: the grid of assistant features (AuxiliaryAdapter) under the network and online friend
 * panel (AuxiliaryNetworkMonitor). The static helpers open the permission guides the features need.
 */
public class AuxiliaryFragment extends BaseContentFragment {

    private static final String TAG = "AuxiliaryFragment";

    /** The only request code PermissionResultHandler handles. */
    private static final int REQUEST_READ_CONTACTS = 3;

    private AuxiliaryAdapter adapter;
    private AuxiliaryNetworkMonitor networkMonitor;

    /**
     * Opens the permission setting guide; guideType is a PermissionGuideProvider type (3 floating
     * window, 4 phone) and comes back as the request code.
     */
    public static void launch(Activity activity, int guideType, String from) {
        TLog.i(TAG, "permission guide " + guideType + " from " + from);
        PermissionSettingGuidActivity.launch(activity, guideType);
    }

    public static void openPermissionGuide(Context context, int guideType, String from) {
        if (context instanceof Activity) {
            launch((Activity) context, guideType, from);
        } else {
            Intent intent = new Intent(context, PermissionSettingGuidActivity.class);
            intent.putExtra("reqCode", guideType);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Opens the system floating window setting with the see-through tips over it; where the system
     * has no such setting, or it can't be opened, the permission guide opens instead.
     */
    public static void showOverlayPermissionGuide(Activity activity) {
        if (FloatPermissionChecker.isSupported()) {
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, AuxiliaryAdapter.skillRequestCode);
                TransparentGuid.show(activity, 0);
                return;
            } catch (Exception e) {
                TLog.e(TAG, "overlay setting", e);
            }
        }
        openPermissionGuide(activity, 3, "overlay");
    }

    /**
     * Called once the accessibility service is on: turns notification shielding on and lets the
     * notification service read the switch again. item is the shield notification entry, if any.
     */
    public static void startAutoShieldSetting(AuxiliaryItem item, Activity activity) {
        AuxiliaryConfig.rejectNotify = true;
        AuxiliaryConfig.saveConfig(activity, "");
        PluginPrefs.setSwitch("shield_notification", Boolean.TRUE);
        NotificationMonitorService.loadShieldSetting();
        if (item != null) {
            item.userSwitchStatus = true;
        }
        TGTToast.showToast("已开启通知屏蔽");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_auxiliary, container, false);
        Role role = getMainRole();
        AuxiliaryConfig.loadAuxiliary(getActivity(), role == null ? "" : role.f_openId);
        adapter = new AuxiliaryAdapter(getActivity());
        adapter.setItems(createItems());
        ((GridView) view.findViewById(R.id.gridview)).setAdapter(adapter);

        networkMonitor = new AuxiliaryNetworkMonitor(this, view);
        networkMonitor.checkNetworkStatus();
        networkMonitor.startTimer();
        checkReadContacts();
        return view;
    }

    @Override
    public void initViews() {
    }

    private List<AuxiliaryItem> createItems() {
        List<AuxiliaryItem> items = new ArrayList<>();
        items.add(createItem(0, "荣誉截图", PluginManager.isPluginEnabled(getActivity())));
        items.add(createItem(2, "屏蔽电话", true));
        items.add(createItem(3, "屏蔽通知", AccessibilityChecker.requiresNotificationPermission()));
        items.add(createItem(4, "屏蔽短信", true));
        items.add(createItem(5, "对局先知", true));
        items.add(createItem(6, "对局技巧", true));
        items.add(createItem(7, "附近开黑", true));
        return items;
    }

    private static AuxiliaryItem createItem(int type, String desc, boolean sysOk) {
        AuxiliaryItem item = new AuxiliaryItem();
        item.type = type;
        item.desc = desc;
        item.sysOk = sysOk;
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();
        networkMonitor.setActive(true);
        // Back from a settings screen: switches and permission states are read again on bind.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        networkMonitor.setActive(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        networkMonitor.release();
    }

    public Role getMainRole() {
        int gameId = UserConfigManager.getInstance().getInt("key_current_selected_game_id");
        return RoleManager.getInstance().getMainRoleByGameId(gameId);
    }

    /** Phone shielding reads the contacts, so the permission is asked for while it is on. */
    private void checkReadContacts() {
        if (AuxiliaryConfig.rejectPhone
                && !PermissionUtils.hasSelfPermissions(getActivity(), Manifest.permission.READ_CONTACTS)) {
            requestPermissions(new String[]{Manifest.permission.READ_CONTACTS}, REQUEST_READ_CONTACTS);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionResultHandler.handlePermissionResult(this, requestCode, grantResults);
    }

    void onReadContactsGranted() {
        TLog.i(TAG, "read contacts granted");
    }

    void onReadContactsDenied() {
        TGTToast.showToast("屏蔽电话需要读取通讯录权限");
    }

    void onReadContactsNeverAskAgain() {
        TGTToast.showToast("请在系统设置中允许读取通讯录");
    }
}
