package com.tencent.qtcf.dialog;

import android.app.Activity;

import com.tencent.qt.sns.R;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

/**
 * The lottery page's dialogs, built empty: the page fills their views, sets their buttons and
 * shows them.
 */
public class LotteryDialogHelper {

    /** Asks to buy draws: tv_hint, tv_coin, tv_area_info, iv_close, btn_cancel, btn_ok. */
    public static CommonDialog createPurchaseDialog(Activity activity) {
        return create(activity, R.layout.dialog_lottery_purchase, true);
    }

    /**
     * Shows what a draw won: iv_prize, tv_prize, iv_weapon, tv_weapon_tips, gv_prize, tv_coin,
     * iv_close, btn_share, btn_once_more.
     */
    public static CommonDialog createPrizeDialog(Activity activity) {
        return create(activity, R.layout.dialog_lottery_prize, false);
    }

    /** The chest (chest_view, iv_chest) shown while a draw opens. */
    public static CommonDialog createChestDialog(Activity activity) {
        return create(activity, R.layout.dialog_lottery_chest, false);
    }

    private static CommonDialog create(Activity activity, int layoutId, boolean cancelOutside) {
        CommonDialog dialog = new CommonDialog(activity);
        dialog.setContentView(layoutId);
        dialog.setCanceledOnTouchOutside(cancelOutside);
        return dialog;
    }
}
