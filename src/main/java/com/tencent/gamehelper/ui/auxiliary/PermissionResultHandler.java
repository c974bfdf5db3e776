/*
 * Sends the result of the READ_CONTACTS permission request to the matching AuxiliaryFragment
 * callback; request codes other than 3 are ignored.
 */
package com.tencent.gamehelper.ui.auxiliary;

import android.Manifest;
import android.content.Context;

import permissions.dispatcher.PermissionUtils;

final class PermissionResultHandler {

    private static final String[] requiredPermissions = {
        Manifest.permission.READ_CONTACTS
    };

    static void handlePermissionResult(AuxiliaryFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            // When the target SDK is below 23 and the permission is still missing, grantResults is
            // not read and the request is treated as denied.
            case 3: {

                // 版本低于23，并且无权限
                if (PermissionUtils.getTargetSdkVersion(fragment.getActivity()) < 23 &&
                    !PermissionUtils.hasSelfPermissions(fragment.getActivity(),
                        requiredPermissions)) {

                    // 直接当作授权失败处理
                    fragment.onReadContactsDenied();
                    return;
                }

                if (PermissionUtils.verifyPermissions(grantResults)) {
                    fragment.onReadContactsGranted();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(fragment.getActivity(),
                    requiredPermissions)) {
                    // A refusal with no rationale to show means the system will not prompt again,
                    // so this case gets its own callback.
                    fragment.onReadContactsNeverAskAgain();
                } else {
                    fragment.onReadContactsDenied();
                }

                break;
            }
            default: {
                break;
            }
        }
    }
}
