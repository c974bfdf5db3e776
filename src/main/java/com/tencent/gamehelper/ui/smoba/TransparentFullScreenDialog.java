/*
 * A dialog on an activity that uses the smoba_dialog style and sets the dialog_full_screen layout
 * as its content when constructed.
 */
package com.tencent.gamehelper.ui.smoba;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.gamehelper.R;

public class TransparentFullScreenDialog extends Dialog {
    public TransparentFullScreenDialog(Activity activity) {
        super(activity, R.style.smoba_dialog);
        setContentView(R.layout.dialog_full_screen);
    }

}
