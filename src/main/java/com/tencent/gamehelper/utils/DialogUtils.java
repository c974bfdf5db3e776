/*
 * Builds a themed confirmation dialog whose positive button shows the given text in red and runs
 * the caller's listener, while the cancel button only closes it.
 */
package com.tencent.gamehelper.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;

import com.tencent.gamehelper.R;

/**
 * 显示dialog
 */
public class DialogUtils {

    public static AlertDialog createConfirmDialog(Context context, String switchText, String message, DialogInterface.OnClickListener listener) {
        Spannable msg = new SpannableString(switchText);
        // Colours the whole of switchText opaque red (ARGB 0xFFFF0000); that spanned text becomes
        // the positive button's label.
        msg.setSpan(new ForegroundColorSpan(0xFFFF0000), 0, switchText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(context, R.style.AppBaseTheme));
        builder.setMessage(message);
        // The empty listener works because AlertDialog dismisses itself after any button click.
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setPositiveButton(msg, listener);
        // The dialog is built but not shown; the caller must call show().
        AlertDialog dialog = builder.create();
        return dialog;
    }

}
