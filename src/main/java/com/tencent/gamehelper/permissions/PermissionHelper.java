/*
 * Shows AlertDialogs about permissions. The central showPermissionDialog builds either a
 * rationale, whose confirm button runs a callback, or a denial notice, whose button opens the
 * app's settings page; which one depends only on whether a callback is given. The many wrappers
 * pass through to it with a tip or a callback, or with neither. The last two methods show fixed
 * non-cancelable dialogs for the app's storage and phone permissions, and they hand the button
 * choice to View.OnClickListeners.
 */
package com.tencent.gamehelper.permissions;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.tencent.wegame.common.utils.AppSettingsUtil;

/**
 * Permission dialogs: a rationale that continues the request, and a denial notice that can open the
 * app's system settings.
 */
public class PermissionHelper {

    /**
     * Implemented by the caller to continue the permission request when the rationale's continue
     * button is pressed.
     */
    public interface PermissionRationaleCallback {
        void onProceed();
    }

    /**
     * Joins desc and tip into the message text. For example, desc "相机" with an empty tip gives
     * "需要相机权限"; with tip "用于拍照" it gives "需要相机权限，用于拍照".
     */
    private static String message(String desc, String tip) {
        String msg = "需要" + desc + "权限";
        // A null tip counts as empty, so no trailing separator is added.
        return TextUtils.isEmpty(tip) ? msg : msg + "，" + tip;
    }

    /** A denial notice offering the app's settings page. */
    public static void showPermissionDialog(Context context, String desc, String[] permissions) {
        // No tip and no callback, so this is always the denial-notice form.
        showPermissionDialog(context, desc, permissions, null);
    }

    public static void showPermissionDialog(Context context, String desc, String[] permissions, String tip) {
        showPermissionDialog(context, desc, permissions, tip, null);
    }

    /** With a callback this is a rationale whose confirm button calls it; without, a denial notice. */
    public static void showPermissionDialog(final Context context, String desc, String[] permissions, String tip,
                                            final PermissionRationaleCallback callback) {
        // A null context shows nothing and returns quietly, with no callback run.
        if (context == null) {
            return;
        }
        // The message and positive button depend on callback. The denial form adds a hint to
        // enable the permission in system settings; the negative button only dismisses the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage(callback != null ? message(desc, tip) : message(desc, tip) + "，请在系统设置中开启")
                .setNegativeButton("取消", null);
        // The same listener serves both forms, checking callback again when clicked to either
        // continue or open the settings.
        builder.setPositiveButton(callback != null ? "继续" : "去设置", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.onProceed();
                } else {
                    AppSettingsUtil.openAppSettings(context);
                }
            }
        });
        // show() must run on the UI thread with a context that can host a dialog, such as an
        // Activity.
        builder.show();
    }

    public static void requestPermission(Context context, String desc, String[] permissions, String tip) {
        showPermissionDialog(context, desc, permissions, tip);
    }

    public static void requestPermission(Context context, String desc, String[] permissions) {
        showPermissionDialog(context, desc, permissions);
    }

    public static void requestPermission(Context context, String desc, String[] permissions, String tip,
                                         PermissionRationaleCallback callback) {
        showPermissionDialog(context, desc, permissions, tip, callback);
    }

    public static void requestWithRationale(Context context, String desc, String[] permissions, String tip,
                                            PermissionRationaleCallback callback) {
        showPermissionDialog(context, desc, permissions, tip, callback);
    }

    public static void showRationaleDialog(Context context, String desc, String[] permissions, String tip,
                                           PermissionRationaleCallback callback) {
        showPermissionDialog(context, desc, permissions, tip, callback);
    }

    public static void showPermissionRationale(Context context, String desc, String[] permissions, String tip,
                                               PermissionRationaleCallback callback) {
        showPermissionDialog(context, desc, permissions, tip, callback);
    }

    public static void showPermissionTip(Context context, String desc, String[] permissions, String tip) {
        showPermissionDialog(context, desc, permissions, tip);
    }

    public static void showDeniedTip(Context context, String desc, String[] permissions, String tip) {
        showPermissionDialog(context, desc, permissions, tip);
    }

    public static void showDeniedTip(Context context, String desc) {
        // Passes only desc, so the result is the denial notice with no tip.
        showPermissionDialog(context, desc, null);
    }

    public static void showPermissionDeniedTip(Context context, String desc) {
        showPermissionDialog(context, desc, null);
    }

    public static void showNeverAskTip(Context context, String desc, String[] permissions) {
        showPermissionDialog(context, desc, permissions);
    }

    public static void showPermissionDenied(Context context, String desc, String[] permissions) {
        showPermissionDialog(context, desc, permissions);
    }

    /** The app's required permissions: a general rationale whose button continues the request. */
    public static void showRationaleDialog(Context context, final View.OnClickListener onProceed) {
        // A null context returns without showing anything, and onProceed is never called.
        if (context == null) {
            return;
        }
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("需要存储和电话权限才能正常使用")
                .setCancelable(false)
                .setPositiveButton("继续", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // No view exists here, so the listener gets null and must not depend on
                        // its argument.
                        onProceed.onClick(null);
                    }
                })
                .show();
    }

    /** The app's required permissions were refused: leave, or retry / open settings. */
    public static void showPermissionDeniedDialog(Context context, final View.OnClickListener onExit,
                                                  final View.OnClickListener onRetry) {
        if (context == null) {
            return;
        }
        // Also not cancelable, so the user must choose either exit or enable.
        new AlertDialog.Builder(context)
                .setTitle("权限申请")
                .setMessage("缺少存储和电话权限，应用无法正常使用")
                .setCancelable(false)
                .setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Called with a null view, like every listener in these dialogs.
                        onExit.onClick(null);
                    }
                })
                .setPositiveButton("去开启", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The caller decides what enable means, for example asking again or
                        // opening the settings.
                        onRetry.onClick(null);
                    }
                })
                .show();
    }
}
