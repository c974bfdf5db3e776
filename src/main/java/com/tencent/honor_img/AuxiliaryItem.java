package com.tencent.honor_img;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;

/**
 * One feature of the in-game assistant list. type: 0 honor screenshots, 2 reject calls, 3 block
 * notifications, 4 block stranger SMS, 5 battle preview, 6 battle tips, 7 play together.
 */
public class AuxiliaryItem {
    public int type;
    public String desc;
    /**
     * Icon urls (List of String) shown beside the play-together feature.
     */
    public Object extra;
    /**
     * Whether the user turned the feature on.
     */
    public boolean userSwitchStatus;
    /**
     * Whether the system can run the feature at all.
     */
    public boolean sysOk = true;

    public boolean isShieldSMS() {
        return type == 4;
    }

    /**
     * Reads the user's switch of this feature from AuxiliaryConfig.
     */
    public void refreshUserSwitch() {
        switch (type) {
            case 0:
                userSwitchStatus = AuxiliaryConfig.honorImageSaveSwitch;
                break;
            case 2:
                userSwitchStatus = AuxiliaryConfig.rejectPhone;
                break;
            case 3:
                userSwitchStatus = AuxiliaryConfig.rejectNotify;
                break;
            case 4:
                userSwitchStatus = AuxiliaryConfig.accessibilityService;
                break;
            case 5:
                userSwitchStatus = AuxiliaryConfig.gamePlayerInfo;
                break;
            case 6:
                userSwitchStatus = AuxiliaryConfig.againstSkill;
                break;
            case 7:
                userSwitchStatus = AuxiliaryConfig.playTogether;
                break;
            default:
                break;
        }
    }

    /**
     * True when the feature is on but the permission it needs has been taken away.
     */
    public boolean isException(Context context) {
        if (!userSwitchStatus) {
            return false;
        }
        switch (type) {
            case 0:
                return !granted(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case 2:
                return !granted(context, Manifest.permission.READ_PHONE_STATE);
            case 3:
                return !NotificationManagerCompat.getEnabledListenerPackages(context).contains(context.getPackageName());
            case 4:
                return !granted(context, Manifest.permission.RECEIVE_SMS);
            case 5:
            case 6:
            case 7:
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(context);
            default:
                return false;
        }
    }

    private static boolean granted(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }
}
