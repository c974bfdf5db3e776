/*
 * Progress dialog with a transparent dialog style and a layout holding a loading-tip text. Static
 * helpers build and show it in one call. Both helpers stop the dialog from closing on an outside
 * touch; the first always allows cancelling, and the second lets the caller choose and attach a
 * cancel listener.
 */
package com.tencent.wegame.common.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.tencent.gamehelper.R;

public class WGProgressDialog extends Dialog {
    private TextView mContentView;

    public WGProgressDialog(Context context, int theme) {
        // This constructor sets no content view, so mContentView stays null.
        super(context, theme);
    }

    public WGProgressDialog(Context context, String message) {
        super(context, R.style.transparent_dialog);
        setContentView(R.layout.dialog_progress);
        mContentView = (TextView) findViewById(R.id.tv_loading_tips);
        // A null message leaves the layout's default tip text in place.
        if (message != null) {
            mContentView.setText(message);
        }
    }

    public static WGProgressDialog show(Context context, String message) {
        WGProgressDialog dialog = new WGProgressDialog(context, message);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    public static WGProgressDialog show(Context context, String message, boolean cancel, DialogInterface.OnCancelListener listener) {
        WGProgressDialog dialog = new WGProgressDialog(context, message);
        dialog.setCancelable(cancel);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(listener);
        dialog.show();
        return dialog;
    }
}
