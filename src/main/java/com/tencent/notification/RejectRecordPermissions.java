/*
 * Decides, for a RejectRecordFragment, whether contacts can be read now, need a rationale first,
 * or must be requested, and routes the system's answer back to the fragment.
 * checkReadContactsPermission starts the flow, and the fragment must pass its permission results
 * to handlePermissionResult, which ignores any other request code. The rationale callback holds
 * the fragment only weakly, so a fragment gone before the user proceeds gets no request.
 */
package com.tencent.notification;

import android.Manifest;

import com.tencent.gamehelper.permissions.PermissionCallback;
import com.tencent.gamehelper.permissions.PermissionUtil;

import java.lang.ref.WeakReference;

/**
 * READ_CONTACTS flow of RejectRecordFragment (request code 12), which names blocked numbers from the
 * contacts.
 */
final class RejectRecordPermissions {

    private static final int REQUEST_READ_CONTACTS = 12;

    private static final String[] READ_CONTACTS_PERMISSIONS = new String[]{
            Manifest.permission.READ_CONTACTS};

    private RejectRecordPermissions() {
    }

    static void checkReadContactsPermission(RejectRecordFragment fragment) {
        // An existing grant calls back at once; a rationale is shown only when PermissionUtil says
        // one is due, and the request then waits until the user proceeds.
        if (PermissionUtil.hasPermissions(fragment.getActivity(), READ_CONTACTS_PERMISSIONS)) {
            fragment.onReadContactsGranted();
        } else if (PermissionUtil.shouldShowRationale(fragment.getActivity(), READ_CONTACTS_PERMISSIONS)) {
            fragment.showReadContactsRationale(new ReadContactsRationaleCallback(fragment));
        } else {
            fragment.requestPermissions(READ_CONTACTS_PERMISSIONS, REQUEST_READ_CONTACTS);
        }
    }

    static void handlePermissionResult(RejectRecordFragment fragment, int requestCode, int[] grantResults) {
        if (requestCode != REQUEST_READ_CONTACTS) {
            return;
        }
        // A grant calls back at once; a refusal with no rationale due any more is treated as
        // never-ask-again, and any other refusal as a plain denial.
        if (PermissionUtil.allGranted(grantResults)) {
            fragment.onReadContactsGranted();
        } else if (!PermissionUtil.shouldShowRationale(fragment.getActivity(), READ_CONTACTS_PERMISSIONS)) {
            fragment.onReadContactsNeverAskAgain();
        } else {
            fragment.onReadContactsDenied();
        }
    }

    private static final class ReadContactsRationaleCallback implements PermissionCallback {
        private final WeakReference<RejectRecordFragment> fragmentRef;

        private ReadContactsRationaleCallback(RejectRecordFragment fragment) {
            this.fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void proceed() {
            RejectRecordFragment fragment = fragmentRef.get();
            if (fragment != null) {
                fragment.requestPermissions(READ_CONTACTS_PERMISSIONS, REQUEST_READ_CONTACTS);
            }
        }
    }
}
