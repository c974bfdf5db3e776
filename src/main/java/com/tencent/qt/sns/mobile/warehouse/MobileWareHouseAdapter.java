/*
 * Turns warehouse records from two protocol packages into list rows and binds each row into a card
 * view. WareHouseItem copies one protocol record into plain fields and tags it with a kind.
 * bindView uses that kind to pick bindItem or bindWeaponInfo. Both binders fill the same view
 * holder in the same order: name, then a count or duration line, then a quality color scheme, then
 * a placeholder drawable, then an icon loaded from a URL built from iconId. Row height and icon
 * margin are computed once in the constructor from the screen width and the warehouse type, and
 * every bind reuses them.
 */
package com.tencent.qt.sns.mobile.warehouse;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.base.ui.ListAdapterEx;
import com.tencent.common.util.NumberUtils;
import com.tencent.common.util.StatUtil;
import com.tencent.protocol.cfm_game_proxy_protos.wealth_type;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.mobile.battle.BattleImageUrls;
import com.tencent.qt.sns.mobile.wiki.MobileWeaponWikiDetailActivity;
import com.tencent.qt.sns.mobile.wiki.MobileWikiItemDetailActivity;
import com.tencent.qt.sns.utils.TimeFormatUtils;
import com.tencent.wegame.common.imageloader.WGImageLoader;
import com.tencent.wegame.common.utils.StringUtils;

import java.util.List;

public class MobileWareHouseAdapter extends ListAdapterEx<MobileWareHouseViewHolder, MobileWareHouseAdapter.WareHouseItem> {
    /**
     * Flat copy of one warehouse record. NumberUtils.toPrimitive and StringUtils.safeString turn
     * the protocol's boxed values into plain int, long and String fields.
     */
    public static class WareHouseItem {
        /**
         * Selects the binder in bindView: 0x01 goes to bindItem and 0x02 to bindWeaponInfo. Only
         * the two constructors set it.
         */
        private int itemKind;
        public int count;
        public long itemId;
        public String name;
        public long iconId;
        public int expireTime;
        public int quality;
        public int heroFlag;
        public int masterLevel;
        public int componentNum;
        public int totalComponentNum;

        /**
         * Builds a kind 0x01 item from the cfm_game_proxy_protos record. That record also carries
         * the hero flag, master level and component counts, which only bindItem reads.
         */
        public WareHouseItem(com.tencent.protocol.cfm_game_proxy_protos.ItemInfo itemInfo) {
            itemKind = 0x01;
            this.count = NumberUtils.toPrimitive(itemInfo.item_num);
            this.itemId = NumberUtils.toPrimitive(itemInfo.item_id);
            this.name = StringUtils.safeString(itemInfo.item_name);
            this.iconId = NumberUtils.toPrimitive(itemInfo.item_icon_id);
            this.expireTime = NumberUtils.toPrimitive(itemInfo.expire_time);
            this.quality = NumberUtils.toPrimitive(itemInfo.quality_level);
            this.heroFlag = NumberUtils.toPrimitive(itemInfo.is_hero_type);
            this.masterLevel = NumberUtils.toPrimitive(itemInfo.master_level);
            this.componentNum = NumberUtils.toPrimitive(itemInfo.component_num);
            this.totalComponentNum = NumberUtils.toPrimitive(itemInfo.total_component_num);
        }


        /**
         * Builds a kind 0x02 item from the cfw_game_proxy_protos record. heroFlag, masterLevel and
         * both component counts stay 0, and quality is read from an enum's getValue rather than
         * from a number field.
         */
        public WareHouseItem(com.tencent.protocol.cfw_game_proxy_protos.ItemInfo itemInfo) {
            itemKind = 0x02;
            this.count = NumberUtils.toPrimitive(itemInfo.item_num);
            this.itemId = NumberUtils.toPrimitive(itemInfo.item_id);
            this.name = StringUtils.safeString(itemInfo.item_name);
            this.iconId = NumberUtils.toPrimitive(itemInfo.item_icon_id);
            this.expireTime = NumberUtils.toPrimitive(itemInfo.expire_time);
            this.quality = NumberUtils.toPrimitive(itemInfo.quality.getValue());
        }
    }

    /**
     * Used to launch detail screens and to read colors and drawables while binding.
     */
    private Activity activity;
    /**
     * A wealth_type value that chooses the icon margin, what a tap on the top area opens, and
     * whether icons use the weapon or the tool URL.
     */
    private int warehouseType;
    private UserMobileZoneContextEx zoneContext;
    /**
     * Height in pixels of every row's top container, and also the top margin of its bottom
     * container.
     */
    private int itemHeight;
    /**
     * Margin applied to all four sides of the icon.
     */
    private int itemMargin;

    public MobileWareHouseAdapter(Activity activity, int type, UserMobileZoneContextEx itemContext) {
        this.activity = activity;
        this.warehouseType = type;
        zoneContext = itemContext;
        // Takes half of the screen width left after 25dp and scales it by 160/350. For example, on
        // a 1080px screen where 25dp is 75px: (1080 − 75) / 2 = 502.5, then × 160 / 350 ≈ 229.7,
        // which the cast truncates to 229.
        itemHeight = (int) ((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dip2px(activity, 25.0F)) / 2.0F * 160.0F / 350.0F);
        // Role rows get no icon margin; every other type gets 5dp on each side.
        if (warehouseType == wealth_type.ROLE_TYPE.getValue()) {
            itemMargin = 0;
        } else {
            itemMargin = DisplayUtils.dip2px(activity, 5.0F);
        }
    }

    @Override
    public void setItems(List<WareHouseItem> list) {
        if (items != null) {
            items.clear();
        }
        addItems(list);
    }

    @Override
    public void bindView(MobileWareHouseViewHolder viewHolder, WareHouseItem item, int position) {
        // Only the two kinds set by the constructors are handled; any other value leaves the view
        // unchanged.
        switch (item.itemKind) {
            case 0x01:
                bindItem(viewHolder, item);
                break;

            case 0x02:
                bindWeaponInfo(viewHolder, item);
                break;

            default:
                break;
        }
    }

    /**
     * Binds a kind 0x01 item. The bottom text and its click target depend on the count, and a tap
     * on the top area opens a wiki detail page. The hero badge, master-level badge and quality
     * colors come from the item's fields.
     */
    private void bindItem(MobileWareHouseViewHolder viewHolder, final WareHouseItem item) {
        if (item == null) {
            viewHolder.mobile_weapon_item.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mobile_weapon_item.setVisibility(View.VISIBLE);
            viewHolder.tvName.setText(item.name);
            // With more than one copy, the tag is shown and a tap on the bottom area opens the
            // per-copy detail screen with the item's id, count, name and the zone. The text shows
            // the total count.
            if (item.count > 1) {
                viewHolder.tvAll.setVisibility(View.VISIBLE);
                viewHolder.bottomContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MobileWareHouseDetailActivity.start(activity, item.itemId, item.count, item.name, zoneContext);
                    }
                });
                viewHolder.tvDesc.setText(String.format("共%d件", item.count));
            } else {
                // The listener is cleared because row views are reused and an earlier row may have
                // set one.
                viewHolder.bottomContainer.setOnClickListener(null);
                viewHolder.tvAll.setVisibility(View.INVISIBLE);
                // The text falls through in this order: component progress when a total is known,
                // then a component count above 1, then the permanent label when expireTime is 0,
                // and otherwise the formatted hours. For example, componentNum 3 with
                // totalComponentNum 10 shows "3/10件".
                if (item.totalComponentNum > 0) {
                    viewHolder.tvDesc.setText(String.format("%d/%d件", item.componentNum, item.totalComponentNum));
                } else if (item.componentNum > 1) {
                    viewHolder.tvDesc.setText(String.format("共%d个", item.componentNum));
                } else {
                    if (item.expireTime == 0) {
                        viewHolder.tvDesc.setText("永久");
                    } else {
                        viewHolder.tvDesc.setText(TimeFormatUtils.formatHours(item.expireTime));
                    }
                }
            }
            viewHolder.topContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the event on every tap, before the id is checked.
                    StatUtil.reportEvent("手游仓库_查看详情");
                    String itemId = String.valueOf(item.itemId);
                    if (!TextUtils.isEmpty(itemId)) {
                        // In the weapon warehouse, ids longer than 8 digits lose their last 3
                        // digits before the weapon wiki lookup: 123456789 becomes "123456", while
                        // 12345678 is passed unchanged. Other types pass the full id and the
                        // warehouse type to the item wiki page.
                        if (warehouseType == wealth_type.WEAPON_TYPE.getValue()) {
                            if (itemId.length() > 8) {
                                itemId = itemId.substring(0, itemId.length() - 3);
                            }
                            MobileWeaponWikiDetailActivity.launch(activity, zoneContext, itemId, "仓库");
                        } else {
                            MobileWikiItemDetailActivity.start(activity, itemId, warehouseType);
                        }
                    }
                }
            });
            //调整view 高度和边距
            FrameLayout.LayoutParams topContainerrp = (FrameLayout.LayoutParams) viewHolder.topContainer.getLayoutParams();
            // The bottom container's top margin follows itemHeight so that it starts right under
            // the top container. Rows already at that height skip the change.
            if (topContainerrp.height != itemHeight) {
                topContainerrp.height = itemHeight;
                FrameLayout.LayoutParams bottomContainerrp = (FrameLayout.LayoutParams) viewHolder.bottomContainer.getLayoutParams();
                bottomContainerrp.topMargin = itemHeight;
            }
            viewHolder.topContainer.setLayoutParams(topContainerrp);
            FrameLayout.LayoutParams ivIconrp = (FrameLayout.LayoutParams) viewHolder.ivIcon.getLayoutParams();
            // Only leftMargin is compared because this adapter always sets all four margins
            // together to itemMargin.
            if (ivIconrp.leftMargin != itemMargin) {
                ivIconrp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            }

            //设置英雄 标签
            if (item.heroFlag == 1) {
                viewHolder.ivHeroLogo.setVisibility(View.VISIBLE);
            } else {
                viewHolder.ivHeroLogo.setVisibility(View.INVISIBLE);
            }

            //设置大师 标签
            int masterLevel = item.masterLevel;
            // Levels 1 to 5 map to drawables named master_level_1 to master_level_5, looked up by
            // name. If no such drawable exists, the id is 0 and the badge's visibility and image
            // are left as they were.
            if (masterLevel > 0 && masterLevel <= 5) {
                int levelResId = activity.getResources().getIdentifier(String.format("master_level_%d", masterLevel), "drawable", activity.getPackageName());
                if (levelResId > 0) {
                    viewHolder.ivMasterLevel.setVisibility(View.VISIBLE);
                    viewHolder.ivMasterLevel.setImageResource(levelResId);
                }
            } else {
                viewHolder.ivMasterLevel.setVisibility(View.INVISIBLE);
            }

            //设置品质
            int defaultImage = R.drawable.cf_ware_house_logo_gray;
            // Quality 4 gives the yellow scheme and 3 the purple one. Every other value gets gray
            // with a white top. defaultImage keeps the placeholder that matches the scheme.
            int quality = item.quality;
            if (quality == 4) {
                viewHolder.ivCfLogo.setImageResource(R.drawable.cf_logo_yellow);
                viewHolder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_yellow));
                viewHolder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_top_bg_yellow));
                defaultImage = R.drawable.cf_ware_house_logo_yellow;
            } else if (quality == 3) {
                viewHolder.ivCfLogo.setImageResource(R.drawable.cf_logo_purple);
                viewHolder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_purple));
                viewHolder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_top_bg_purple));
                defaultImage = R.drawable.cf_ware_house_logo_purple;
            } else {
                viewHolder.ivCfLogo.setImageResource(R.drawable.cf_logo_gray);
                viewHolder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_gray));
                viewHolder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
            }
            // The quality placeholder replaces the previous row's icon before the URL load starts.
            viewHolder.ivIcon.setImageResource(defaultImage);
            // Weapon warehouse icons come from the weapon URL builder and all other types from the
            // tool URL builder, both keyed by iconId.
            if (warehouseType == wealth_type.WEAPON_TYPE.getValue()) {
                WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(item.iconId), viewHolder.ivIcon);
            } else {
                WGImageLoader.displayImage(BattleImageUrls.toolImageUrl(item.iconId), viewHolder.ivIcon);
            }
        }
    }

    /**
     * Binds a kind 0x02 item with the same card layout as bindItem. It has no component text and
     * no top-area click, hides both badges, and uses its own quality scale.
     */
    private void bindWeaponInfo(MobileWareHouseViewHolder viewHolder, WareHouseItem item) {
        if (item == null) {
            viewHolder.mobile_weapon_item.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.mobile_weapon_item.setVisibility(View.VISIBLE);
            viewHolder.tvName.setText(item.name);
            // With more than one copy the tag is shown with the total count. Otherwise the text
            // shows the permanent label for expireTime 0, or else the formatted hours.
            if (item.count > 1) {
                viewHolder.tvAll.setVisibility(View.VISIBLE);
                viewHolder.bottomContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                viewHolder.tvDesc.setText(String.format("共%d件", item.count));
            } else {
                viewHolder.bottomContainer.setOnClickListener(null);
                viewHolder.tvAll.setVisibility(View.INVISIBLE);
                if (item.expireTime == 0) {
                    viewHolder.tvDesc.setText("永久");
                } else {
                    viewHolder.tvDesc.setText(TimeFormatUtils.formatHours(item.expireTime));
                }
            }

            //调整view 高度和边距
            FrameLayout.LayoutParams topContainerrp = (FrameLayout.LayoutParams) viewHolder.topContainer.getLayoutParams();
            if (topContainerrp.height != itemHeight) {
                topContainerrp.height = itemHeight;
                FrameLayout.LayoutParams bottomContainerrp = (FrameLayout.LayoutParams) viewHolder.bottomContainer.getLayoutParams();
                bottomContainerrp.topMargin = itemHeight;
            }
            FrameLayout.LayoutParams ivIconrp = (FrameLayout.LayoutParams) viewHolder.ivIcon.getLayoutParams();
            if (ivIconrp.leftMargin != itemMargin) {
                ivIconrp.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
            }
            // Both badges are hidden because this item kind carries no hero flag or master level.
            viewHolder.ivHeroLogo.setVisibility(View.INVISIBLE);
            viewHolder.ivMasterLevel.setVisibility(View.INVISIBLE);
            int defaultImage = R.drawable.cf_ware_house_logo_gray;
            // This scale differs from bindItem: 5 shows yellow, 4 purple, and other values fall to
            // gray.
            switch (item.quality) {
                case 5: {
                    defaultImage = R.drawable.cf_ware_house_logo_yellow;
                    viewHolder.ivCfLogo.setImageResource(R.drawable.cf_logo_yellow);
                    viewHolder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_top_bg_yellow));
                    viewHolder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_yellow));
                }
                break;
                case 4: {
                    defaultImage = R.drawable.cf_ware_house_logo_purple;
                    viewHolder.ivCfLogo.setImageResource(R.drawable.cf_logo_purple);
                    viewHolder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_top_bg_purple));
                    viewHolder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_purple));
                }
                break;
                case 3:
                case 2:
                default: {
                    defaultImage = R.drawable.cf_ware_house_logo_gray;
                    viewHolder.ivCfLogo.setImageResource(R.drawable.cf_logo_gray);
                    viewHolder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
                    viewHolder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_gray));
                }
                break;
            }
            // As in bindItem, the placeholder goes in first and the URL image is then requested
            // for the same view.
            viewHolder.ivIcon.setImageResource(defaultImage);
            if (warehouseType == wealth_type.WEAPON_TYPE.getValue()) {
                WGImageLoader.displayImage(BattleImageUrls.weaponImageUrl(item.iconId), viewHolder.ivIcon);
            } else {
                WGImageLoader.displayImage(BattleImageUrls.toolImageUrl(item.iconId), viewHolder.ivIcon);
            }
        }
    }
}
