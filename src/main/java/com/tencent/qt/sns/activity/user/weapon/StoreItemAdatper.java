/*
 * Turns a list of PCWeaponItem objects into rows for a storehouse screen and tracks which item is
 * selected and which are disabled, keyed by each item's unique id. Callers mark items disabled
 * with addDisabledItem and read the current pick with findSelectedItem. bindView fills each
 * recycled row and installs a click listener that calls back into setItemSelected, which refreshes
 * the whole list. At most one id is selected at a time, and a disabled item can never become
 * selected.
 */
package com.tencent.qt.sns.activity.user.weapon;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.base.ui.InflatedViewHolder;
import com.tencent.base.ui.ListAdapterEx;
import com.tencent.bible.utils.NumberUtils;
import com.tencent.protocol.cf_data_proxy_extra_protos.wealth_types;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.gamehelper.R;
import com.tencent.qt.sns.activity.info.ex.framework.ImageUtils;
import com.tencent.qt.sns.mobile.v3.WealthImageUrls;
import com.tencent.qt.sns.mobile.v3.item.PCWeaponItem;
import com.tencent.qt.sns.utils.TimeFormatUtils;

import java.util.HashSet;

public class StoreItemAdatper extends ListAdapterEx<StoreItemAdatper.DataViewHolder, PCWeaponItem> {
    /**
     * Holds at most one id, because selecting an item replaces the set's contents.
     */
    private HashSet<String> selectedIds = new HashSet<>();
    /**
     * Ids are only added here; this class never removes them.
     */
    private HashSet<String> disabledIds = new HashSet<>();
    private Activity activity;
    /**
     * Pixel height of each row's top area, computed once in the constructor from the screen width.
     */
    private int itemHeight;
    private int itemMargin;
    private int wealthType;// 物品的类型
    /**
     * When true, a click selects the row (never deselects it) and opens ActorImageSelectActivity.
     * When false, a click toggles the selection.
     */
    private boolean selectMode = false;

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public StoreItemAdatper(Activity activity, int wealthType) {
        this.activity = activity;
        this.wealthType = wealthType;
        // Two columns share the screen width less 25dp, and the top area keeps a 160:350
        // height-to-width ratio. For a 1080px screen where 25dp is 75px: (1080 - 75) / 2 = 502.5,
        // times 160 / 350 = 229.7, truncated to 229.
        itemHeight = (int) (((DisplayUtils.getScreenWidth(activity) - DisplayUtils.dipToPx(activity, 25f)) / 2f) * 160 / 350);
        itemMargin = DisplayUtils.dipToPx(activity, 5f);
    }

    /**
     * Scans the current rows in order and returns the first selected item. Returns null when
     * nothing is selected or when the selected id is no longer in the list.
     */
    public PCWeaponItem findSelectedItem() {
        for (int i = 0, count = getCount(); i < count; i++) {
            PCWeaponItem item = getItem(i);
            if (isItemSelected(item)) {
                return item;
            }
        }
        return null;
    }

    public void setItemSelected(PCWeaponItem item, boolean selected) {
        // Returns early when the state already matches, so repeated calls do not trigger a
        // refresh.
        if (item == null || isItemSelected(item) == selected) {
            return;
        }
        String id = item.getUniqueId();
        if (id != null) {
            if (selected) {
                // A disabled item is refused silently, with no refresh.
                if (isItemDisabled(item)) {
                    return;
                } else {
                    // Clearing first keeps the selection single: picking a second item drops the
                    // first.
                    selectedIds.clear();
                    selectedIds.add(id);
                }
            } else {
                selectedIds.remove(id);
            }
            // Only an item with a non-null id reaches this refresh; a null id changes nothing.
            notifyDataSetChanged();
        }
    }

    public boolean isItemSelected(PCWeaponItem item) {
        return item != null && selectedIds.contains(item.getUniqueId());
    }

    public void addDisabledItem(PCWeaponItem item) {
        if (item != null) {
            String id = item.getUniqueId();
            if (id != null) {
                disabledIds.add(id);
            }
        }
    }

    public boolean isItemDisabled(PCWeaponItem item) {
        if (item != null) {
            String id = item.getUniqueId();
            return id != null && disabledIds.contains(id);
        }
        return false;
    }

    @Override
    public void bindView(DataViewHolder holder, final PCWeaponItem item, int position) {
        // Clearing the image first stops a recycled row from showing the previous item's picture.
        holder.ivIcon.setImageDrawable(null);

        if (wealthType == wealth_types.WEALTH_TYPE_W_WUQI.getValue()) { // 武器
            holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else {
            holder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        holder.tv_name.setText(TextUtils.isEmpty(item.getName()) ? "" : item.getName());
        // Stacked items show their count. A single item shows the permanent label when its expire
        // time converts to 0, and otherwise the remaining time formatted in hours.
        if (item.getCount() > 1) {
            holder.tv_desc.setText(String.format("共%d个", NumberUtils.toInt(item.getCount())));
        } else {
            if (NumberUtils.toLong(item.getExpireTime()) == 0) {
                holder.tv_desc.setText("永久");
            } else {
                holder.tv_desc.setText(TimeFormatUtils.formatHours(NumberUtils.toLong(item.getExpireTime())));
            }
        }

        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.topContainer.getLayoutParams();
        // Layout params are rewritten only when they differ, so recycled rows that are already
        // sized are left alone. The bottom container's top margin is kept equal to the top area's
        // height, so it starts directly below it.
        if (params.height != itemHeight) {
            params.height = itemHeight;
            ((FrameLayout.LayoutParams) holder.bottomContainer.getLayoutParams()).topMargin = itemHeight;
        }
        params = (FrameLayout.LayoutParams) holder.ivIcon.getLayoutParams();
        if (params.leftMargin != itemMargin) {
            params.setMargins(itemMargin, itemMargin, itemMargin, itemMargin);
        }
        int defaultLogoId = R.drawable.cf_ware_house_logo_gray;
        if (item.isHero()) {
            holder.ivHeroLogo.setVisibility(View.VISIBLE);
            holder.ivCfLogo.setImageResource(R.drawable.cf_logo_yellow);
            holder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_yellow));
            holder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_top_bg_yellow));
            defaultLogoId = R.drawable.cf_ware_house_logo_yellow;
        } else {
            holder.ivHeroLogo.setVisibility(View.INVISIBLE);
            holder.ivCfLogo.setImageResource(R.drawable.cf_logo_gray);
            holder.bottomContainer.setBackgroundColor(activity.getResources().getColor(R.color.mobile_ware_house_bg_gray));
            holder.topContainer.setBackgroundColor(activity.getResources().getColor(R.color.white));
        }
        // The default logo stays visible until the remote icon loaded below replaces it, and stays
        // if no icon URL is built.
        holder.ivIcon.setImageResource(defaultLogoId);

        final String iconUrl = WealthImageUrls.buildImageUrl(wealthType, item.getCode());
        if (!TextUtils.isEmpty(iconUrl)) {
            ImageUtils.loadIcon(iconUrl, holder.ivIcon);
        }
        // selected is captured at bind time. After a click changes the selection,
        // notifyDataSetChanged rebinds the rows, so each listener gets fresh values.
        final boolean selected = isItemSelected(item);
        final boolean disabled;
        // Selected is checked before disabled, so an item that is selected and later disabled
        // still shows as selected and stays clickable.
        if (selected) {
            holder.icon_select_tag.setVisibility(View.VISIBLE);
            holder.icon_select_tag.setImageResource(R.drawable.role_select_icon);
            disabled = false;
        } else if (isItemDisabled(item)) {
            holder.icon_select_tag.setVisibility(View.VISIBLE);
            holder.icon_select_tag.setImageResource(R.drawable.disable_select_icon);
            disabled = true;
        } else {
            holder.icon_select_tag.setVisibility(View.VISIBLE);
            holder.icon_select_tag.setImageResource(R.drawable.unselect_icon_red);
            disabled = false;
        }
        if (!disabled) {
            holder.topContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectMode) {
                        if (!selected) {
                            setItemSelected(item, true);
                        }
                        ActorImageSelectActivity.start(activity, item.getId());
                    } else {
                        setItemSelected(item, !isItemSelected(item));
                    }
                }
            });
        } else {
            // Rows are recycled, so without this a disabled item would keep the click handler of
            // the item previously bound to that view.
            holder.topContainer.setOnClickListener(null);
        }
    }

    /**
     * Row view holder for the listitem_storehouse2 layout; the matching binding class fills its
     * fields.
     */
    public static class DataViewHolder extends InflatedViewHolder {

        @BindView(R.id.iv_icon)
        ImageView ivIcon;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_desc)
        TextView tv_desc;

        @BindView(R.id.top_container)
        FrameLayout topContainer;

        @BindView(R.id.icon_select_tag)
        ImageView icon_select_tag;

        @BindView(R.id.iv_hero_logo)
        public ImageView ivHeroLogo;

        @BindView(R.id.bottom_container)
        public View bottomContainer;

        @BindView(R.id.iv_cf_logo)
        public ImageView ivCfLogo;

        @Override
        public int getLayoutResId() {
            return R.layout.listitem_storehouse2;
        }
    }
}
