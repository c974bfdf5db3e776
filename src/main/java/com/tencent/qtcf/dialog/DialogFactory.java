package com.tencent.qtcf.dialog;

import android.content.Context;

import com.tencent.qt.sns.R;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

/**
 * Confirmation dialog with a title (tv_title), an amount (tv_count), an optional line about the
 * receiving role (tv_role, hidden until shown) and a confirm button (tv_confirm). The caller fills
 * the views and shows it.
 */
public class DialogFactory {
    public static CommonDialog create(Context context) {
        CommonDialog dialog = new CommonDialog(context);
        dialog.setContentView(R.layout.dialog_cf_confirm);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }
}
