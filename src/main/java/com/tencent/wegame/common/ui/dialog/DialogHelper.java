package com.tencent.wegame.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialogs of {@link com.tencent.base.dialog.DialogHelper}, under the names some callers use.
 */
public final class DialogHelper {

    private DialogHelper() {
    }

    /** The listener hears BUTTON_POSITIVE for the confirm text and BUTTON_NEGATIVE for the cancel text. */
    public static com.tencent.base.dialog.CommonDialog showConfirmDialog(Context context, String title, CharSequence message,
                                                                        CharSequence cancelText, CharSequence confirmText,
                                                                        DialogInterface.OnClickListener listener) {
        return com.tencent.base.dialog.DialogHelper.showNormalDialog(context, title, message, confirmText, cancelText, listener);
    }
}
