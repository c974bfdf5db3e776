/*
 * Represents one weapon card in the wiki grid and reads all of its data from the extras map by
 * string keys such as name, gtype, level and times. A click opens a link when openUrl handles it;
 * otherwise it toggles the check box in edit mode or launches the weapon detail screen.
 * bindSlideView sizes the card from the screen width, colours it by level, shows the tag and hero
 * badges, and loads the weapon image over a placeholder icon.
 */
package com.tencent.qt.sns.mobile.wiki;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.util.NumberUtils;
import com.tencent.qt.alg.util.DisplayUtils;
import com.tencent.qt.sns.R;
import com.tencent.qt.sns.activity.collector.UserMobileZoneContextEx;
import com.tencent.qt.sns.activity.info.ex.framework.MapUtils;
import com.tencent.qt.sns.activity.info.ex.framework.ViewHolder;
import com.tencent.qt.sns.activity.info.ex.pc_cf.CFBaseInfoItem;
import com.tencent.wegame.common.context.AppContextHolder;
import com.tencent.wegame.common.imageloader.WGImageLoader;

public class MobileWeaponWikiItem extends CFBaseInfoItem {
    private final String logTag = "MobileWeaponWikiItem";

    public MobileWeaponWikiItem() {
    }

    @Override
    public String getItemId() {
        return MapUtils.getString(extras, "id");
    }

    public String getSvrTime() {
        return MapUtils.getString(extras, "svr_time");
    }

    public String getName() {
        return MapUtils.getString(extras, "name");
    }

    public String getGType() {
        return MapUtils.getString(extras, "gtype");
    }

    public String getTag() {
        return MapUtils.getString(extras, "tag");
    }

    public String getEndDate() {
        return MapUtils.getString(extras, "end_date");
    }

    /**
     * The level is stored as a string and converted by NumberUtils.parseInt; bindSlideView treats
     * 4 and 3 specially and all other values alike.
     */
    public int getLevel() {
        return NumberUtils.parseInt(MapUtils.getString(extras, "level"));
    }

    /**
     * Only the exact string "1" counts as hero; any other value, or a missing key, gives false.
     */
    public boolean isHero() {
        return "1".equals(MapUtils.getString(extras, "hero"));
    }

    public String getTimes() {
        return MapUtils.getString(extras, "times");
    }

    public UserMobileZoneContextEx getUserExtra() {
        return (UserMobileZoneContextEx) MapUtils.getObject(extras, "userExtra");
    }

    @Override
    public void onClick(Context context) {
        // openUrl is tried first; the edit-mode and detail branches run only when it returns
        // false.
        if (!openUrl(context)) {
            if (isEditMode()) {
                dispatchEvent("EVENTID_TRIGER_CHECK_BOX", null);
            } else {
                // When no activity is attached, the click has no effect.
                if (getActivity() != null) {
                    MobileWeaponWikiDetailActivity.launch(getActivity(), getUserExtra(), getItemId(), "火线百科");
                }
            }
        }
    }

    @Override
    protected boolean isEditMode() {
        return (Boolean) MapUtils.getBoolean(extras, "edit_mode", false);
    }

    @Override
    public String getReportId() {
        return null;
    }

    @Override
    public String getReportTitle() {
        return null;
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void bindSlideView(ViewHolder viewHolder, int position, int viewType, boolean reuse) {
        bindCheckBox(viewHolder, position, viewType, reuse);

        ImageView select = (ImageView) viewHolder.findView(R.id.iv_select);
        ImageView iv_icon = (ImageView) viewHolder.findView(R.id.iv_icon);
        ImageView iv_tag = (ImageView) viewHolder.findView(R.id.iv_tag);
        ImageView iv_master_level = (ImageView) viewHolder.findView(R.id.iv_master_level);
        ImageView iv_hero_logo = (ImageView) viewHolder.findView(R.id.iv_hero_logo);
        ImageView iv_cf_logo = (ImageView) viewHolder.findView(R.id.iv_cf_logo);
        TextView tv_name = (TextView) viewHolder.findView(R.id.tv_name);
        TextView tv_desc = (TextView) viewHolder.findView(R.id.tv_desc);
        TextView tv_all = (TextView) viewHolder.findView(R.id.tv_all);
        View topContainer = (View)viewHolder.findView(R.id.top_container);
        View bottomContainer = (View)viewHolder.findView(R.id.bottom_container);

        // These are reset on every bind because the row view may be reused from another item.
        tv_all.setVisibility(View.GONE);
        iv_master_level.setVisibility(View.GONE);

        tv_name.setText(getName());
        iv_tag.setVisibility(View.INVISIBLE);
        // The tag badge shows only when tag is "1" and end_date is later than svr_time; for
        // example, svr_time 100 with end_date 200 shows it, and equal values keep it hidden.
        if (this.getTag().equals("1")) {
            long cur_time = NumberUtils.parseLong(this.getSvrTime());
            long end_time = NumberUtils.parseLong(this.getEndDate());
            if (end_time > cur_time) {
                iv_tag.setVisibility(View.VISIBLE);
            }
        }

        Context context = AppContextHolder.getAppContext();

        final int padding = 25;
        final float line_width = 2f;

        // Two cards per row; the top frame keeps a 160:350 height-to-width ratio
        float card_width = (DisplayUtils.getScreenWidth(context) - DisplayUtils.dp2px(context, padding)) / line_width;
        int default_padding_v = (int) DisplayUtils.dp2px(context, 5f);
        // Example: on a 1080 px screen where 25 dp is 75 px, card_width is (1080 - 75) / 2 = 502.5
        // and frameHeight is (int)(502.5 * 160 / 350) = 229.
        final int frameHeight = (int) ((card_width * 160f) / 350f);

        FrameLayout.LayoutParams layout = (FrameLayout.LayoutParams) topContainer.getLayoutParams();

        // Params are rewritten only when the height differs, so reused rows of the right size skip
        // this step. The bottom part starts at frameHeight, and the select mark sits 3 dp above
        // the frame's lower edge.
        if(layout.height != frameHeight){
            layout.height = frameHeight;
            FrameLayout.LayoutParams bottomLayout = (FrameLayout.LayoutParams) bottomContainer.getLayoutParams();
            bottomLayout.topMargin = frameHeight;

            FrameLayout.LayoutParams selectLayout = (FrameLayout.LayoutParams) select.getLayoutParams();
            selectLayout.topMargin = frameHeight - selectLayout.height - (int) DisplayUtils.dp2px(context, 3f);
        }

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) iv_icon.getLayoutParams();
        // Only the left margin is checked; once it equals 5 dp, later binds leave all four margins
        // alone.
        if(param.leftMargin != default_padding_v){
            param.setMargins(default_padding_v, default_padding_v, default_padding_v, default_padding_v);
        }

        tv_desc.setText(WikiHelper.weaponName(getGType()));
        if (isHero()) {
            iv_hero_logo.setVisibility(View.VISIBLE);
        } else {
            iv_hero_logo.setVisibility(View.INVISIBLE);
        }

        // Defaults to the gray icon. Level 4 gives yellow, level 3 gives purple, and any other
        // level gives gray with a white top area.
        int shouTypeIco = R.drawable.cf_ware_house_logo_gray;
        int level = getLevel();
        if (level == 4) {
            iv_cf_logo.setImageResource(R.drawable.cf_logo_yellow);
            shouTypeIco = R.drawable.cf_ware_house_logo_yellow;
            bottomContainer.setBackgroundColor(context.getResources().getColor(R.color.mobile_ware_house_bg_yellow));
            topContainer.setBackgroundColor(context.getResources().getColor(R.color.mobile_ware_house_top_bg_yellow));
        } else if (level == 3) {
            iv_cf_logo.setImageResource(R.drawable.cf_logo_purple);
            shouTypeIco = R.drawable.cf_ware_house_logo_purple;
            bottomContainer.setBackgroundColor(context.getResources().getColor(R.color.mobile_ware_house_bg_purple));
            topContainer.setBackgroundColor(context.getResources().getColor(R.color.mobile_ware_house_top_bg_purple));
        } else {
            iv_cf_logo.setImageResource(R.drawable.cf_logo_gray);
            bottomContainer.setBackgroundColor(context.getResources().getColor(R.color.mobile_ware_house_bg_gray));
            topContainer.setBackgroundColor(context.getResources().getColor(R.color.white));
        }

        // The level icon shows as a placeholder until the image loader replaces it with the weapon
        // image built from the id and times.
        iv_icon.setImageResource(shouTypeIco);

        WGImageLoader.displayImage(WikiHelper.weaponImageUrl(this.getItemId(), this.getTimes()), iv_icon);
    }

    @Override
    public void bindDetailView(ViewHolder viewHolder, int position, int viewType, boolean reuse) {

    }

    @Override
    protected void bindCheckBox(ViewHolder viewHolder, int position, int viewType, boolean reuse) {
        // Returns without change when the layout has no iv_select view.
        ImageView iv_select = (ImageView) viewHolder.findView(R.id.iv_select);
        if (iv_select == null)
            return;
        if (isEditMode()) {
            iv_select.setVisibility(View.VISIBLE);
            if (!isSelected()) {
                iv_select.setBackgroundResource(R.drawable.chat_checkbox_unchecked);
            } else {
                iv_select.setBackgroundResource(R.drawable.role_select_icon);
            }
        } else {
            iv_select.setVisibility(View.GONE);
        }
    }
}
