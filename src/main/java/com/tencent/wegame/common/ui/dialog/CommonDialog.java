package com.tencent.wegame.common.ui.dialog;

import android.content.Context;

/**
 * The same dialog as {@link com.tencent.base.dialog.CommonDialog}, under the name some callers import.
 */
public class CommonDialog extends com.tencent.base.dialog.CommonDialog {

    public CommonDialog(Context context) {
        super(context);
    }

    public CommonDialog(Context context, int theme) {
        super(context, theme);
    }
}
