/*
 * Renders one weapon cell in the collector grid and opens the weapon's wiki detail page in
 * onAttach. bindContent sets the name, type label, hero flag and ownership opacity. bindQuality
 * picks colors, logo and placeholder from the badge style for the quality level, and grid padding
 * is applied last from the cell position.
 */
package com.tencent.qt.sns.activity.collector.items;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.dslist.BaseListItem;
import com.tencent.dslist.ItemMetaData;
import com.tencent.dslist.ViewHolder;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.BadgeUtil;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.collector.pojo.Weapon;
import com.tencent.qt.sns.mobile.battle.BattleDisplayUtils;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponWikiDetailActivity;
import com.tencent.qt.sns.mobile.wiki.WikiHelper;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class WeaponItem extends BaseListItem {
    public WeaponItem(Context context, Bundle bundle, Object data, ItemMetaData itemMetaData, int position, String itemKey) {
        super(context, bundle, data, itemMetaData, position, itemKey);
    }

    @Override
    protected void bindContent(ViewHolder viewHolder, int position, int dataCount, boolean isFirst) {
        final Weapon weapon = (Weapon) data;

        viewHolder.setText(R.id.title_view, weapon.getWeaponName());
        // The numeric weapon type is turned into a string and passed to WikiHelper.weaponName to
        // get the label shown in count_view.
        viewHolder.setText(R.id.count_view, WikiHelper.weaponName(String.valueOf(weapon.getWeaponType())));
        viewHolder.setVisibility(R.id.hero_flag_view, weapon.isHeroGrade() ? View.VISIBLE : View.GONE);

        bindQuality(viewHolder, weapon);

        // Weapons the user does not have are drawn at half opacity.
        viewHolder.findView(R.id.pic_view).setAlpha(weapon.isGet() ? 1f : 0.5f);

        // Grid padding uses the same shared config as the series cells, so both grids line up.
        BadgeUtil.getGridConfig().applyPadding(viewHolder.getRoot(), position, dataCount);
    }

    private void bindQuality(ViewHolder viewHolder, final Weapon weapon) {
        // One style lookup per quality level sets the placeholder, the bottom logo and both
        // container colors, so they always match.
        BadgeUtil.BadgeStyle style = BadgeUtil.getStyle(weapon.getQualityLevel());

        String url = BattleImageUrls.weaponImageUrl(weapon.getWeaponId());
        ImageView pic_view = (ImageView) viewHolder.findView(R.id.pic_view);
        // The style's house logo is the loader's placeholder for the weapon image.
        WGImageLoader.displayImage(url, pic_view, style.houseLogoRes);

        viewHolder.setImageResource(R.id.bottom_cf_logo_view, style.logoRes);
        viewHolder.setBackgroundColor(R.id.top_container_view, style.getTopColor(context));
        viewHolder.setBackgroundColor(R.id.bottom_container_view, style.getBgColor(context));
    }

    @Override
    public void onAttach(Context context) {
        final Weapon weapon = (Weapon) data;

        // The wiki page opens only when the bundle holds a zone context; the source tag is
        // "collector".
        UserMobileZoneContextEx zoneContext = BattleDisplayUtils.getMobileZoneContextEx(bundle);
        if (null != zoneContext) {
            MobileWeaponWikiDetailActivity.launch(context, zoneContext, weapon.getWeaponId(), "collector");
        }
    }

}
