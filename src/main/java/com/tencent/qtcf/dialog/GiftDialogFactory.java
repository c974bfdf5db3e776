package com.tencent.qtcf.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

/**
 * Dialog that asks to claim a gift: it names the gift and the role it goes to. Cancel closes it;
 * the caller handles btn_confirm and shows it.
 */
public class GiftDialogFactory {
    public static CommonDialog createGiftDialog(Context context, String content, UserMobileZoneContextEx zoneContext) {
        final CommonDialog dialog = new CommonDialog(context);
        dialog.setContentView(R.layout.dialog_collector_gift);
        ((TextView) dialog.findViewById(R.id.tv_content)).setText(content);
        TextView roleView = (TextView) dialog.findViewById(R.id.tv_role);
        if (zoneContext != null) {
            roleView.setText(String.format("发放到：%s(%s)", zoneContext.userName, zoneContext.areaName));
        } else {
            roleView.setVisibility(View.GONE);
        }
        dialog.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return dialog;
    }
}
