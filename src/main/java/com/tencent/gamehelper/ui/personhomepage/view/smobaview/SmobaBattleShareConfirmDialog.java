/*
 * Shows a yes/no dialog over the given activity and turns the pressed button into a single
 * onConfirm call: true for the share button and false for cancel. The listener is read when a
 * button is pressed, so it can be set after show.
 */
package com.tencent.gamehelper.ui.personhomepage.view.smobaview;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Asks whether the battle screenshot just taken should be shared; the answer goes to the
 * listener once.
 */
public class SmobaBattleShareConfirmDialog {

    public interface OnConfirmListener {
        void onConfirm(boolean confirm);
    }

    private Activity activity;
    private OnConfirmListener listener;

    public SmobaBattleShareConfirmDialog(Activity activity) {
        this.activity = activity;
    }

    public void setOnConfirmListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A null or finishing activity makes show do nothing, so no dialog is built for a window
        // that is going away, and the listener is never called.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("是否分享本局战绩截图？")
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyConfirm(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        notifyConfirm(false);
                    }
                })
                .setCancelable(false)
                .show();
    }

    /**
     * A null listener drops the answer.
     */
    private void notifyConfirm(boolean confirm) {
        if (listener != null) {
            listener.onConfirm(confirm);
        }
    }
}
