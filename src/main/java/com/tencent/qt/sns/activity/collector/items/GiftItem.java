/*
 * Renders one series gift row and its claim dialog. bindContent sets the title, description, icon
 * and a claim button whose label and enabled state come from gift.status. A click opens a dialog
 * built by GiftDialogFactory. Confirming it dismisses the dialog and sends action code 2 to the
 * listener.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.SafeClickListener;
import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.qt.base.common.StringUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.pojo.SeriesGift;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.ui.dialog.CommonDialog;

public class GiftItem extends BaseListItem {

    /**
     * Holds the single open claim dialog so that a new one can dismiss it first.
     */
    CommonDialog dialog;
    private UserMobileZoneContextEx mobileZoneContext;

    public GiftItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
    }

    @Override
    public void onAttach(Context context) {
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        final SeriesGift gift = (SeriesGift) data;

        viewHolder.getRoot().setBackgroundColor(context.getResources().getColor(R.color.white));

        viewHolder.setText(R.id.tv_title, "礼包：" + gift.name);
        // An empty description is written as "" so a recycled row drops any earlier text.
        if (!TextUtils.isEmpty(gift.description)) {
            viewHolder.setText(R.id.tv_desc, gift.description);
        } else {
            viewHolder.setText(R.id.tv_desc, "");
        }
        ImageView icon = (ImageView) viewHolder.findView(R.id.iv_icon);
        // The default icon is set before the optional load, so a gift without an image URL still
        // shows a placeholder.
        icon.setImageResource(R.drawable.image_default_icon);

        if (!TextUtils.isEmpty(gift.image_url)) {
            WGImageLoader.displayImage(gift.image_url, (ImageView) viewHolder.findView(R.id.iv_icon));
        }

        final TextView actionView = (TextView) viewHolder.findView(R.id.btn_action);
        // Status 1 is already claimed and status 2 is claimable; any other value shows as locked.
        // Only status 2 leaves the button enabled, and a disabled view delivers no clicks.
        if (gift.status == 1) {
            actionView.setText("已领取");
            actionView.setEnabled(false);
        } else if (gift.status == 2) {
            actionView.setText("领取");
            actionView.setEnabled(true);
        } else {
            actionView.setText("未解锁");
            actionView.setEnabled(false);
        }
        actionView.setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View view) {
                // A null gift name becomes an empty string before it is used as the dialog
                // content.
                String content = StringUtils.nullToEmpty(gift.name);
                showClaimDialog(content);
            }
        });
    }


    public void showClaimDialog(String content) {
        // Any dialog still open from an earlier click is closed first, so at most one is on
        // screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
        dialog = com.tencent.qtcf.dialog.GiftDialogFactory.createGiftDialog(context, content, mobileZoneContext);
        dialog.findViewById(R.id.btn_confirm).setOnClickListener(new SafeClickListener() {
            @Override
            protected void onClicked(View view) {
                // The dialog is dismissed before the listener is told, so the listener acts with
                // it already gone.
                dialog.dismiss();
                notifyListener(2);
            }
        });
        dialog.show();
    }
}
