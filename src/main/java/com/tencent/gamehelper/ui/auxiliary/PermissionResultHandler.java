package com.tencent.gamehelper.ui.auxiliary;

import android.Manifest;
import android.content.Context;

import b.a.c_2;

final class PermissionResultHandler {

    private static final String[] requiredPermissions = {
        Manifest.permission.READ_CONTACTS
    };

    /**
     * Only request code 3 is handled. Every outcome ends in exactly one of the granted, denied or
     * never-ask-again callbacks.
     */
    static void handlePermissionResult(AuxiliaryFragment fragment, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case 3: {

                // 版本低于23，并且无权限
                if (c_2.a(fragment.getActivity()) < 23 &&
                    !c_2.a((Context) fragment.getActivity(),
                        requiredPermissions)) {

                    // 直接当作授权失败处理
                    fragment.onReadContactsDenied();
                    return;
                }

                // The grant results are examined only when the check above did not already report
                // a denial.
                if (c_2.a(grantResults)) {
                    fragment.onReadContactsGranted();
                } else if (!c_2.a(fragment.getActivity(),
                    requiredPermissions)) {
                    fragment.onReadContactsNeverAskAgain();
                } else {
                    fragment.onReadContactsDenied();
                }

                break;
            }
            default: {
                // Other request codes are ignored.
                break;
            }
        }
    }
}
