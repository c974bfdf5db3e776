/*
 * Opens the system app-details settings page of the caller's package from any Context.
 */
package com.tencent.wegame.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

public final class SettingsUtils {

    private SettingsUtils() {
    }

    /** Opens the system page of this app's details, where its permissions are set. */
    public static void openAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        // Starting an activity from a context that isn't an Activity, such as the application,
        // requires the new-task flag or the start fails.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
