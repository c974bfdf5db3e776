/*
 * Builds the ordered list of PermissionItem entries for PermissionSettingGuidActivityFragment,
 * each holding a title, a description and a numeric type from 1 to 5. getPermissionGuides always
 * adds the honour screenshot, block call and preview entries. It puts the screenshot entry first
 * and the notification entry last only when AccessibilityChecker reports that they are needed, so
 * the list holds three to five items.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.app.Application;

import com.tencent.game.pluginmanager.accessibility.v2.AccessibilityChecker;
import com.tencent.gamehelper.MainApplication;
import com.tencent.gamehelper.R;
import com.tencent.gamehelper.ui.auxiliary.PermissionSettingGuidActivityFragment.PermissionItem;

import java.util.ArrayList;
import java.util.List;

public class PermissionGuideProvider {
    /**
     * Resolved when the provider is constructed; only createScreenshotGuide uses it, to read that
     * entry's description from string resources.
     */
    private Application application = MainApplication.getMainApplication().getApplication();

    public List<PermissionItem> getPermissionGuides() {
        List<PermissionItem> guideList = new ArrayList<>();
        // Either startup check is enough to put the screenshot entry at the front of the list.
        if (AccessibilityChecker.requiresStartupPermission() || AccessibilityChecker.requiresBindStartup()) {
            guideList.add(createScreenshotGuide());
        }
        guideList.add(createHonorScreenshotGuide());
        guideList.add(createBlockCallGuide());
        guideList.add(createPreviewGuide());
        if (AccessibilityChecker.requiresNotificationPermission()) {
            guideList.add(createNotifyGuide());
        }
        return guideList;
    }

    /**
     * Each entry has its own type (1 screenshot, 2 honour screenshot, 3 preview, 4 block call, 5
     * notify), so callers can tell entries apart by type even though list order differs from type
     * order.
     */
    public PermissionItem createScreenshotGuide() {
        PermissionItem screenShotItem = new PermissionItem();
        screenShotItem.title = "对局先知/屏蔽电话/截图";
        screenShotItem.description = application.getResources().getString(R.string.bind_start_up_tips);
        screenShotItem.type = 1;
        return screenShotItem;
    }

    public PermissionItem createHonorScreenshotGuide() {
        PermissionItem screenShotItem = new PermissionItem();
        screenShotItem.title = "荣誉截图";
        screenShotItem.description = "需要打开自启动权限";
        screenShotItem.type = 2;
        return screenShotItem;
    }

    public PermissionItem createPreviewGuide() {
        PermissionItem previewItem = new PermissionItem();
        previewItem.title = "对局先知";
        previewItem.description = "需要开启悬浮框权限";
        previewItem.type = 3;
        return previewItem;
    }

    public PermissionItem createBlockCallGuide() {
        PermissionItem blockItem = new PermissionItem();
        blockItem.title = "屏蔽电话";
        blockItem.description = "需要开启拨打电话权限";
        blockItem.type = 4;
        return blockItem;
    }

    public PermissionItem createNotifyGuide() {
        PermissionItem notify = new PermissionItem();
        notify.title = "上线通知/活动通知";
        notify.description = "需要开启通知权限";
        notify.type = 5;
        return notify;
    }
}
