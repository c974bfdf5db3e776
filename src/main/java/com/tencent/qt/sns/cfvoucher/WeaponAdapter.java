/*
 * Binds VoucherItem data into WeaponViewHolder cells for the voucher grids: the image from
 * getImageUrl, the name, the price with a currency suffix and an optional tag badge. All cells
 * share one image height, computed from the screen width when the adapter is created.
 */
package com.tencent.qt.sns.cfvoucher;

import android.view.View;
import android.widget.LinearLayout;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class WeaponAdapter extends ListAdapterEx<WeaponViewHolder, VoucherItem> {

    private int imageHeight;

    public WeaponAdapter() {
        // The height is half the screen width less 25dp, scaled by 160/350: a 1080 px screen at 3x
        // (75 px) gives (1080 - 75) / 2 × 160 / 350 ≈ 229.7, truncated to 229 px.
        super();

        // 图片高度
        imageHeight = (int) ((DisplayUtils.getScreenWidth(AppContextHolder.getContext())
                - DisplayUtils.dp2px(AppContextHolder.getContext(), 25)) / 2f*160 / 350);
    }

    @Override
    public void bindItem(WeaponViewHolder viewHolder, VoucherItem item, int i) {
        try {
            // An OutOfMemoryError while loading falls back to the gray placeholder instead of
            // ending the bind.
            WGImageLoader.displayImage(item.getImageUrl(), viewHolder.ivIcon, R.drawable.cf_ware_house_logo_gray);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            viewHolder.ivIcon.setImageResource(R.drawable.cf_ware_house_logo_gray);
        }
        viewHolder.tvName.setText(item.name);
        viewHolder.tvPrice.setText(item.price + "火线币");

        // Recycled cells need the explicit GONE branch, or an old badge would stay visible.
        if (item.tag == VoucherConstants.TAG_NEW) {
            viewHolder.ivTag.setImageResource(R.drawable.tag_new_goods);
            viewHolder.ivTag.setVisibility(View.VISIBLE);
        } else if (item.tag == VoucherConstants.TAG_EXPIRE_SOON) {
            viewHolder.ivTag.setImageResource(R.drawable.tag_expire_soon);
            viewHolder.ivTag.setVisibility(View.VISIBLE);
        } else {
            viewHolder.ivTag.setVisibility(View.GONE);
        }

        // 设置图片高度
        LinearLayout.LayoutParams pamImg = (LinearLayout.LayoutParams) viewHolder.ivIcon.getLayoutParams();
        // Every cell gets the same imageHeight from the constructor.
        if (pamImg.height != imageHeight) {
            pamImg.height = imageHeight;
        }
    }
}
