package com.tencent.gamehelper.ui.smoba;

import android.app.Activity;
import android.app.Dialog;

import com.tencent.gamehelper.AppResources;

/**
 * Dialog that uses the smoba_dialog style and shows the full-screen layout as soon as it is built.
 */
public class TransparentFullScreenDialog extends Dialog {
    public TransparentFullScreenDialog(Activity activity) {
        super(activity, AppResources.StyleRes.smoba_dialog);
        setContentView(AppResources.LayoutIds.dialog_full_screen);
    }

}
