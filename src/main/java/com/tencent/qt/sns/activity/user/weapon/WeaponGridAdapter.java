/*
 * Grid adapter that draws PCWeaponItem cells into MobileWareHouseViewHolder views for one wealth
 * type. The constructor works out a top-area height from the screen width for a two-column grid,
 * and an icon padding that is zero for the role type. bindView applies those sizes, a count or
 * expiry label, hero or normal styling, and the item image built from wealthType and the item
 * code. setItems clears the current entries before adding the new ones.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.qt.sns.mobile.warehouse.MobileWareHouseViewHolder;
import com.tencent.qt.sns.utils.TimeFormatUtils;
import com.tencent.wegame.common.imageloader.WGImageLoader;

import java.util.List;

/**
 * 武器列表适配器
 *
 */
public class WeaponGridAdapter extends ListAdapterEx<MobileWareHouseViewHolder, PCWeaponItem> {

    private Activity activity;
    private int itemHeight;
    private int itemPadding;

    /**
     * Fixed per adapter. It decides the icon padding and is passed to WealthImageUrls to build
     * every image URL.
     */
    private int wealthType;

    public WeaponGridAdapter(Activity activity, int wealthType) {
        this.activity = activity;
        this.wealthType = wealthType;

        // Half of the screen width left after 25dp. For example, a 1080px screen at density 3
        // gives (1080 − 75) / 2 = 502.5px, and the height becomes (int)(502.5 × 160 / 350) =
        // 229px.
        float gridItemWidth = (DisplayUtils.getScreenWidth(activity) - DisplayUtils.dp2px(activity, 25f)) / 2f;

        itemHeight = (int) (gridItemWidth * 160f / 350f);

        // Role images use no icon margin; every other type gets a 5dp margin on all four sides.
        if(wealthType == wealth_types.WEALTH_TYPE_D_JUESE.getValue()) {
            itemPadding = 0;
        }
        else{
            itemPadding = DisplayUtils.dp2px(activity, 5f);
        }
    }

    @Override
    public void setItems(List<PCWeaponItem> items) {
        // The existing list, if any, is emptied before addItems receives the new entries.
        if (this.items != null)
            this.items.clear();

        addItems(items);
    }

    @Override
    public void bindView(MobileWareHouseViewHolder holder, PCWeaponItem item, int position) {

        // INVISIBLE rather than GONE keeps the empty cell's space, so the grid stays aligned.
        if (item == null) {
            holder.mobile_weapon_item.setVisibility(View.INVISIBLE);
            return;
        }
        holder.mobile_weapon_item.setVisibility(View.VISIBLE);

        holder.tvName.setText(item.getName());

        // Holders are recycled, so the click listener and the tvAll label are reset on every bind.
        holder.bottomContainer.setOnClickListener(null);
        holder.tvAll.setVisibility(View.INVISIBLE);


        // A count above 1 shows "共N个". Otherwise an expire time of 0, which is also what a
        // non-numeric value gives if toLong falls back to 0, shows the permanent label; any other
        // value is shown formatted as hours.
        if(item.getCount() > 1){
            holder.tvDesc.setText(String.format("共%d个", NumberUtils.toInt(item.getCount())));
        }
        else{
            if (NumberUtils.toLong(item.getExpireTime()) == 0) {
                holder.tvDesc.setText("永久");
            } else {
                holder.tvDesc.setText(TimeFormatUtils.formatHours(NumberUtils.toLong(item.getExpireTime())));
            }

        }

        FrameLayout.LayoutParams topLP = (FrameLayout.LayoutParams)holder.topContainer.getLayoutParams();
        // The top height and the bottom container's top margin are updated together, and only when
        // the height differs from itemHeight. A recycled holder that already has the right height
        // is left alone.
        if(topLP.height != itemHeight){
            topLP.height = itemHeight;

            FrameLayout.LayoutParams bottomLP = (FrameLayout.LayoutParams)holder.bottomContainer.getLayoutParams();
            bottomLP.topMargin = itemHeight;

        }

        {
            FrameLayout.LayoutParams iconLP = (FrameLayout.LayoutParams)holder.ivIcon.getLayoutParams();

            // All four margins are set to the same value, so comparing leftMargin alone tells
            // whether they need updating.
            if(iconLP.leftMargin != itemPadding){
                iconLP.setMargins(itemPadding, itemPadding, itemPadding, itemPadding);
            }
        }

        holder.ivMasterLevel.setVisibility(View.GONE);

        int defaultIconId = R.drawable.cf_ware_house_logo_gray;

        // Each branch sets the hero logo, the CF logo and both backgrounds, so a recycled holder
        // never keeps the other style. Hero items also get the yellow placeholder icon.
        if(item.isHero()) {
            holder.ivHeroLogo.setVisibility(View.VISIBLE);
            holder.ivCfLogo.setImageResource(R.drawable.cf_logo_yellow);
            holder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_yellow));
            holder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_top_bg_yellow));
            defaultIconId = R.drawable.cf_ware_house_logo_yellow;
        }
        else {
            holder.ivHeroLogo.setVisibility(View.INVISIBLE);
            holder.ivCfLogo.setImageResource(R.drawable.cf_logo_gray);
            holder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_gray));
            holder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }

        // The placeholder is set before the asynchronous load, so a recycled cell does not show
        // the previous item's image while the new one loads.
        holder.ivIcon.setImageResource(defaultIconId);
        WGImageLoader.displayImage(WealthImageUrls.buildImageUrl(wealthType, item.getCode()), holder.ivIcon);

    }
}
