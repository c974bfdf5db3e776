/*
 * Holds at most one dialog. show closes any earlier dialog and remembers the context, which
 * showFailure then uses for the toast.
 */
package com.tencent.wegame.common.ui;

import android.content.Context;

/**
 * A progress dialog with a message; a failure closes it and shows its message as a toast.
 */
public class LoadingDialog {
    protected Context context;
    private WGProgressDialog dialog;

    public LoadingDialog() {
    }

    public LoadingDialog(Context context) {
        this.context = context;
    }

    public void show(String message) {
        show(context, message);
    }

    public void show(Context context, String message) {
        // Closing the earlier dialog first keeps two from being open at once.
        dismiss();
        this.context = context;
        dialog = WGProgressDialog.show(context, message);
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        dialog = null;
    }

    public void showFailure(String message) {
        dismiss();
        // With no context, from the empty constructor before any show, the dialog is closed and no
        // toast appears.
        if (context != null) {
            ToastUtils.show(context, message);
        }
    }
}
